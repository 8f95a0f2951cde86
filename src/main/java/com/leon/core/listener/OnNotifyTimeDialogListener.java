package com.leon.core.listener;

public interface OnNotifyTimeDialogListener {
    /**
     * The reminder's hour and minute as text, each padded to two digits.
     */
    void onNotifyTime(String hour, String minute);
}
