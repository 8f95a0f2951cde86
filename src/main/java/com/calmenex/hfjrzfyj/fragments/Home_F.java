/*
 * Shows a home screen whose list previews the first three exercises passed in through the
 * arguments, and opens Perform_excrise_activity either from a tapped row or with a random set of
 * ten. setArguments stores the full list and fills the preview list that initViews gives to
 * Excerise_list_adapter, so the arguments are expected before the views are built. Two ad frames
 * are filled in initViews when their SPUtils flags allow it and no shield close-ad flag is set.
 * They are hidden again by shieldCloseAd, or by hideAd on each resume.
 */
package com.calmenex.hfjrzfyj.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseFragment;
import com.leon.core.event.FavEvent;
import com.leon.core.shield.ShieldUtils;
import com.leon.core.utils.SPUtils;
import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.Perform_excrise_activity;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.adapters.Excerise_list_adapter;
import com.calmenex.hfjrzfyj.adapters.ViewItemclicklistener;
import com.calmenex.hfjrzfyj.helper.Youga_helper;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Home_F extends BaseFragment implements View.OnClickListener {

    private RecyclerView listview;
    private Excerise_list_adapter adapter;
    private TextView start_tv;
    /**
     * Full exercise list from the arguments; both row taps and the random start index into it.
     */
    private ArrayList<Youga_helper> yougahelpers = new ArrayList<>();
    private FrameLayout bottom_ad_layout;
    private FrameLayout ad_layout;
    /**
     * Preview list shared by reference with the adapter, so the entries added here are what the
     * rows show.
     */
    private ArrayList<Youga_helper> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        yougahelpers = (ArrayList<Youga_helper>) args.getSerializable("yoga_helper");
        // The preview list gets the first three entries when at least three arrive; with fewer it
        // stays empty.
        if (yougahelpers != null && yougahelpers.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                list.add(yougahelpers.get(i));
            }
        }

    }

    @Override
    protected void initViews() {
        start_tv = getFragmentView().findViewById(R.id.start_tv);
        start_tv.setOnClickListener(this);
        bottom_ad_layout = getFragmentView().findViewById(R.id.bottom_ad_layout);
        ad_layout = getFragmentView().findViewById(R.id.ad_layout);

        listview = getFragmentView().findViewById(R.id.list_view);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        listview.setLayoutAnimation(controller);
        adapter = new Excerise_list_adapter(getActivity(), list);
        listview.setAdapter(adapter);
        // Only onClick acts; each of the other callbacks just writes a log line.
        adapter.setItemclickListener(new ViewItemclicklistener() {
            @Override
            public void currentprogress(int id, int progress) {
                Log.d("", "ssd");
            }

            @Override
            public void delete(String excersisename, int noofexercis) {
                Log.d("", "dsd");
            }

            @Override
            public void save(String excersisename, String status, String date) {
                Log.d("", "dsd");
            }

            @Override
            public void update(String excersisename, int noofexercis, boolean notcomplete, String date) {
                Log.d("", "dsd");
            }

            @Override
            public void viewaction(int id) {
                Log.d("", "ssd");
            }

            @Override
            public void onClick(View view, int position) {
                // Row positions match yougahelpers indices because the preview list holds its
                // first three entries in order; the whole list and the tapped position are passed
                // as extras.
                Intent intent = new Intent(getActivity(), Perform_excrise_activity.class);
                intent.putExtra("excerise_name", yougahelpers.get(position).getYouganame());
                intent.putExtra("excerise_image", yougahelpers.get(position).getYougaimage());
                intent.putExtra("youga_helpers", yougahelpers);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });


        // Each frame is filled only when its own show flag is on and the shield close-ad flag is
        // off, using the ad id stored beside that flag.
        if (SPUtils.getInstance(getContext()).getHomeBottomAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getHomeBottomAdId(), bottom_ad_layout);
        }
        if (SPUtils.getInstance(getContext()).getHomeBannerAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getHomeBannerAdId(), ad_layout);
        }
    }

    @Override
    protected void shieldCloseAd() {
        ad_layout.setVisibility(View.GONE);
        bottom_ad_layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, so a flag set while the fragment was paused hides both
        // frames when it comes back.
        if (SPUtils.getInstance(getContext()).getMarketCommented() || ShieldUtils.getInstance().getShieldCloseAd()) {
            hideAd();
        }
    }

    public void hideAd() {
        // Besides hiding both frames, this asks the app to finish its ad activity.
        App.app.finishAdActivity();
        ad_layout.setVisibility(View.GONE);
        bottom_ad_layout.setVisibility(View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_home_;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_tv) {
            // Collects ten distinct indices into yougahelpers, which therefore needs at least ten
            // entries for the loop to finish.
            ArrayList<Integer> randomise_numbers = new ArrayList<>();
            while ( randomise_numbers.size() != 10) {
                // Example: with 12 entries, getnumber(0, 11) returns a value from 0 to 11; a
                // repeated value is dropped and the loop draws again.
                int rand = getnumber(0, yougahelpers.size()-1);
                boolean value = false;
                // A linear scan marks rand as already chosen, so no exercise appears twice in the
                // set.
                for (int nums = 0; nums < randomise_numbers.size(); nums++) {
                    int val = randomise_numbers.get(nums);
                    if (val == rand) {
                        value = true;
                        break;
                    }
                }
                if (!value) {
                    randomise_numbers.add(rand);
                }
            }
            ArrayList<Youga_helper> randomise_helpers = new ArrayList<>();
            for (int i = 0; i < randomise_numbers.size(); i++) {
                Log.d("TAG", "Randomise Numbers: " + randomise_numbers.get(i));
                // Indices map to helpers in the order drawn, so the first drawn index supplies the
                // name and image sent below.
                randomise_helpers.add(yougahelpers.get(randomise_numbers.get(i)));
            }
            Intent intent = new Intent(getActivity(), Perform_excrise_activity.class);
            intent.putExtra("excerise_name", randomise_helpers.get(0).getYouganame());
            intent.putExtra("excerise_image", randomise_helpers.get(0).getYougaimage());
            intent.putExtra("youga_helpers", randomise_helpers);
            // The session starts at position 0 of the random list, not of yougahelpers.
            intent.putExtra("current_position", 0);
            startActivity(intent);
        } else if (view.getId() == R.id.fav_iv) {
            // Posts a FavEvent on the default EventBus for its subscribers to handle.
            EventBus.getDefault().post(new FavEvent());
        }
    }

    /**
     * Returns a uniform int from min to max inclusive: range is max - min + 1, so getnumber(0, 11)
     * gives nextInt(12) + 0, which is one of 0 to 11.
     */
    public int getnumber(int min, int max) {
        Random rn = new Random();
        int range = max - min + 1;
        int randomNum = rn.nextInt(range) + min;
        return randomNum;
    }
}
