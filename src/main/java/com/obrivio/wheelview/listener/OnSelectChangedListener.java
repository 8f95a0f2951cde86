package com.obrivio.wheelview.listener;

/**
 * Hears the row that sits in the middle of a WheelView: an index into the adapter's list
 * (padding rows not counted).
 */
public interface OnSelectChangedListener {

    void onSelectChanged(int selection);
}
