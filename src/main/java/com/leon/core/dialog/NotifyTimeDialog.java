/*
 * Bottom dialog for picking a daily reminder time, with an hour wheel from 00 to 23 and a minute
 * wheel from 00 to 59. The constructor loads the stored reminder timestamp into a Calendar and may
 * report its time to the listener before the dialog is shown. init builds both wheels and selects
 * the stored hour and minute, and each wheel change writes its value into that same Calendar.
 * confirmClick saves the Calendar's millisecond time as the reminder, turns the daily flag on, and
 * passes the chosen strings to the listener.
 */
package com.leon.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrivio.wheelview.WheelView;
import com.obrivio.wheelview.adapter.WheelViewAdapter;
import com.obrivio.wheelview.adapter.WheelViewConfig;
import com.obrivio.wheelview.listener.OnSelectChangedListener;
import com.leon.core.base.BaseBottomDialog;
import com.leon.core.listener.OnNotifyTimeDialogListener;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.utils.AppPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotifyTimeDialog extends BaseBottomDialog {
    @BindView(R.id.left_wv)
    WheelView left_wv;

    @BindView(R.id.right_wv)
    WheelView right_wv;

    private List<String> leftList = new ArrayList<>();

    private List<String> rightList = new ArrayList<>();

    /**
     * Shared by the constructor, both wheel listeners and confirmClick; its date stays that of the
     * stored timestamp, and only the hour, minute and second are changed.
     */
    private Calendar calendar;

    private OnNotifyTimeDialogListener onNotifyTimeDialogListener;

    /**
     * Set only in the wheel listeners, as zero-padded text taken straight from the lists.
     */
    private String hourStr, minuteStr;

    private int hour, minute;

    private int hourOfDay, minuteOfHour;


    public NotifyTimeDialog(Context context, OnNotifyTimeDialogListener onNotifyTimeDialogListener) {
        super(context);
        this.onNotifyTimeDialogListener = onNotifyTimeDialogListener;
        // Runs in the constructor, before init, so hourOfDay and minuteOfHour are ready when the
        // wheels are selected.
        initCalendar();
    }

    private void initCalendar(){
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppPref.getReminderTime(getContext()));
        // Seconds are zeroed so the saved reminder falls on the start of a minute; milliseconds
        // are left as loaded.
        calendar.set(Calendar.SECOND, 0);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);                  //得到小时
        minuteOfHour = calendar.get(Calendar.MINUTE);                        //得到分钟
        // The listener is told only when the hour or the minute is above 1: 07:05 reports "07" and
        // "05", while 00:00 or 01:01 reports nothing.
        if (hourOfDay > 1 || minuteOfHour > 1) {
            if (onNotifyTimeDialogListener != null) {
                // Single digits get a leading zero, so 7 becomes "07" and 15 stays "15".
                onNotifyTimeDialogListener.onNotifyTime(hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay, minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour);
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_notify_time;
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

        // Both adapters share one config object, so the two wheels look the same.
        WheelViewAdapter leftWheelViewAdapter = new WheelViewAdapter(wheelViewConfig);
        WheelViewAdapter rightWheelViewAdapter = new WheelViewAdapter(wheelViewConfig);

        left_wv.setWheelViewAdapter(leftWheelViewAdapter);
        right_wv.setWheelViewAdapter(rightWheelViewAdapter);

        leftWheelViewAdapter.refreshList(leftList);
        rightWheelViewAdapter.refreshList(rightList);
        // The list index equals the value, because item i is i padded.
        left_wv.setSelection(hourOfDay);
        right_wv.setSelection(minuteOfHour);

        left_wv.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selection) {
                // The list text is parsed back to an int, e.g. "08" gives 8, and written into the
                // Calendar so that confirm saves it.
                hourStr = leftList.get(selection);
                hour = Integer.parseInt(hourStr);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                Log.d("time_dialog", "hour "+hour);
            }
        });

        right_wv.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selection) {
                minuteStr = rightList.get(selection);
                minute = Integer.parseInt(minuteStr);
                calendar.set(Calendar.MINUTE, minute);
                Log.d("time_dialog", "minute "+minute);
            }
        });
    }

    private void initData() {
        for (int i = 0; i < 24; i++) {
            // Entries are zero-padded to two characters: 0 gives "00", 9 gives "09", 10 gives
            // "10".
            leftList.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            rightList.add(i < 10 ? "0" + i : "" + i);
        }

    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirmClick() {

        // Saves the full timestamp, date included, and sets the daily flag before the listener
        // runs.
        AppPref.setReminderTime(getContext(),calendar.getTimeInMillis());
        AppPref.setDAILY(getContext(),true);

        if (onNotifyTimeDialogListener != null) {
            // The listener receives the strings last reported by the wheels, not values read back
            // from the Calendar.
            onNotifyTimeDialogListener.onNotifyTime(hourStr, minuteStr);
        }
        dismiss();
    }

}
