package com.leon.core.listener;

public interface OnNotifyTimeDialogListener {
    /**
     * Both values are plain strings, and the caller chooses their format.
     */
    void onNotifyTime(String time, String content);
}
