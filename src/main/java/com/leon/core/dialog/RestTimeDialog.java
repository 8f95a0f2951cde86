/*
 * Bottom dialog for choosing a rest time from 10 to 50 on a wheel, stored under "workout_rest".
 * The constructor reads the stored value into count and reports it to the listener at once. init
 * fills the 41 entries, selects the entry equal to count, and updates count on every wheel change.
 * confirmClick saves count and reports it again before dismissing; cancel only dismisses.
 */
package com.leon.core.dialog;

import android.content.Context;
import android.graphics.Color;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrivio.wheelview.WheelView;
import com.obrivio.wheelview.adapter.WheelViewAdapter;
import com.obrivio.wheelview.adapter.WheelViewConfig;
import com.obrivio.wheelview.listener.OnSelectChangedListener;
import com.leon.core.base.BaseBottomDialog;
import com.leon.core.listener.OnRestTimeDialogListener;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;

import java.util.ArrayList;
import java.util.List;

public class RestTimeDialog extends BaseBottomDialog {

    @BindView(R.id.wv)
    WheelView wv;

    private List<String> list = new ArrayList<>();

    /**
     * Holds the stored rest time until the wheel reports a new choice, and is the value
     * confirmClick saves.
     */
    private int count;

    private Mypreference mypreference;

    // 用于回传休息时间
    private OnRestTimeDialogListener onRestTimeDialogListener;

    public RestTimeDialog(Context context, OnRestTimeDialogListener onRestTimeDialogListener) {
        super(context);
        this.onRestTimeDialogListener = onRestTimeDialogListener;
        initRestTime();
    }

    // 获取休息时间
    private void initRestTime() {
        mypreference = new Mypreference(getContext());
        // Read in the constructor, so the listener gets the stored value even if the dialog is
        // never shown.
        count = mypreference.getInt("workout_rest");
        if (onRestTimeDialogListener != null) {
            onRestTimeDialogListener.onRestTime(String.valueOf(count));
        }

    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_rest_time;
    }

    @Override
    protected void init() {
        initData();
        WheelViewConfig wheelViewConfig = new WheelViewConfig();
        wheelViewConfig.setItemHeight((int) getContext().getResources().getDimension(R.dimen.height_item_view))
                .setFocusColor(Color.parseColor("#7C65F3"))
                .setCenterLineWidth(3)
                .setLinePercentage(0.8f)
                .setTextColor(getContext().getResources().getColor(R.color.color_101010))
                .setTextSize(16f)
                .setCenterLineWidth(0.5f)
                .setShowPaddingView(true)
                .setPageCount(5);
        WheelViewAdapter wheelViewAdapter = new WheelViewAdapter(wheelViewConfig);
        wv.setWheelViewAdapter(wheelViewAdapter);
        wheelViewAdapter.refreshList(list);
        // Linear search for the entry equal to count; if none matches, e.g. a stored 5 or 60, the
        // wheel stays at position 0, which shows 10.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(String.valueOf(count))) {
                position = i;
            }
        }
        wv.setSelection(position);
        wv.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selection) {
                // Entries are plain numbers, so parsing the selected text gives the value
                // directly, e.g. index 5 gives 15.
                count = Integer.parseInt(list.get(selection));
            }
        });
    }

    private void initData() {
        // Inclusive bounds give 41 entries, and index i holds 10 + i.
        for (int i = 10; i <= 50; i++) {
            list.add(String.valueOf(i));
        }
    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirmClick() {
        mypreference.setInt("workout_rest", count);
        if (onRestTimeDialogListener != null) {
            onRestTimeDialogListener.onRestTime(String.valueOf(count));
        }
        dismiss();
    }

}
