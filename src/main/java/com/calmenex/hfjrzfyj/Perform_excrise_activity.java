/*
 * Runs a timed sequence of exercises. One Runnable, posted once a second on a main-thread Handler,
 * decrements count; at zero it either starts the next exercise after a rest or calls
 * exerciseFinish. startCount is the single entry to the timer: it sets isRest and count, removes
 * any pending tick and posts a fresh one, so at most one tick is queued. exerciseFinish ends the
 * activity after the last item, starts a rest countdown in automatic mode, or waits for the next
 * button in manual mode. Durations and mode come from Mypreference; the list and starting index
 * come from the launching intent.
 */
package com.calmenex.hfjrzfyj;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leon.core.base.BaseActivity;
import com.leon.core.widget.MyToast;
import com.calmenex.hfjrzfyj.helper.Youga_helper;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;

import java.util.ArrayList;

/**
 * 练习页面：倒计时当前练习；自动模式倒计时休息后进入下一个，手动模式等用户点击下一个；最后一个结束后退出
 */
public class Perform_excrise_activity extends BaseActivity implements View.OnClickListener {

    private TextView name_tv, state_tv, time_tv, next_tv;
    private ImageView image_iv;
    private ArrayList<Youga_helper> youga_helpers;
    /**
     * Zero-based index into youga_helpers; the state text shows it plus one.
     */
    private int current_position;
    private int workoutSecond, restSecond, count;
    private boolean isAutomatic, isRest;
    private Handler handler = new Handler();

    // 每秒倒计时一次，到 0 时结束当前练习或休息
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With count 3, the ticks show 2, 1 and 0. At 0 no further tick is posted and the
            // phase ends, so an N-second phase ends N ticks after startCount.
            count--;
            time_tv.setText(String.valueOf(count));
            if (count > 0) {
                handler.postDelayed(this, 1000);
            } else if (isRest) {
                // A rest is only started when the current item is not the last, so the next index
                // is always in range here.
                showExercise(current_position + 1);
            } else {
                exerciseFinish();
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_perform_excrise;
    }

    @Override
    protected void initViews() {
        name_tv = findViewById(R.id.name_tv);
        image_iv = findViewById(R.id.image_iv);
        state_tv = findViewById(R.id.state_tv);
        time_tv = findViewById(R.id.time_tv);
        next_tv = findViewById(R.id.next_tv);
        next_tv.setOnClickListener(this);

        Mypreference mypreference = new Mypreference(this);
        // 未设置时：练习 20 秒，休息 10 秒，自动模式
        workoutSecond = mypreference.getInt("workout_second") == 0 ? 20 : mypreference.getInt("workout_second");
        restSecond = mypreference.getInt("workout_rest") == 0 ? 10 : mypreference.getInt("workout_rest");
        // Any value other than exactly Menualy, including the unset empty string, selects
        // automatic mode.
        isAutomatic = !mypreference.getString("excerise_option").equals("Menualy");

        youga_helpers = (ArrayList<Youga_helper>) getIntent().getSerializableExtra("youga_helpers");
        current_position = getIntent().getIntExtra("current_position", 0);
        // The first exercise's name and image come from their own extras, not from the list entry
        // at current_position; the list is used from the next exercise on and for the total in the
        // state text.
        name_tv.setText(getIntent().getStringExtra("excerise_name"));
        image_iv.setImageResource(getIntent().getIntExtra("excerise_image", 0));
        startCount(workoutSecond, false);
    }

    private void showExercise(int position) {
        current_position = position;
        name_tv.setText(youga_helpers.get(position).getYouganame());
        image_iv.setImageResource(youga_helpers.get(position).getYougaimage());
        startCount(workoutSecond, false);
    }

    private void startCount(int second, boolean rest) {
        isRest = rest;
        count = second;
        // For example, index 0 in a five-item list shows 练习中 1/5.
        state_tv.setText(rest ? "休息" : "练习中 " + (current_position + 1) + "/" + youga_helpers.size());
        time_tv.setText(String.valueOf(count));
        // The next button is hidden whenever a countdown starts and is shown only by the
        // manual-mode wait in exerciseFinish.
        next_tv.setVisibility(View.GONE);
        // Dropping any pending tick first keeps two countdowns from running at once.
        handler.removeCallbacks(countDown);
        handler.postDelayed(countDown, 1000);
    }

    private void exerciseFinish() {
        // The last index is size - 1: with five items, index 4 shows the toast and finishes.
        if (current_position >= youga_helpers.size() - 1) {
            MyToast.show(this, "太棒了，本次练习已完成！");
            finish();
        } else if (isAutomatic) {
            startCount(restSecond, true);
        } else {
            state_tv.setText("完成，准备好后点击下一个");
            next_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_tv) {
            // The button is visible only in the manual wait, which exerciseFinish reaches only
            // when the current item is not the last, so the next index exists.
            showExercise(current_position + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending tick so the Runnable cannot touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
