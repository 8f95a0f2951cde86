/*
 * One callback that passes a time as a single string.
 */
package com.leon.core.listener;

public interface OnRestTimeDialogListener {
    void onRestTime(String time);
}
