package com.obrivio.wheelview.adapter;

import android.graphics.Color;

/**
 * How a WheelView looks: row height (px), rows shown, text size (sp) and colours, focus colour of
 * the middle row and its two centre lines (width in dp, spanning linePercentage of the width).
 * Every setter returns the config so calls can be chained.
 */
public class WheelViewConfig {

    // 0 means the library's default, R.dimen.height_item_view.
    private int itemHeight;
    private int focusColor = Color.BLACK;
    private float centerLineWidth = 1f;
    private float linePercentage = 1f;
    private int textColor = Color.GRAY;
    private float textSize = 16f;
    private boolean showPaddingView = true;
    private int pageCount = 5;

    public WheelViewConfig setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public WheelViewConfig setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    public WheelViewConfig setCenterLineWidth(float centerLineWidth) {
        this.centerLineWidth = centerLineWidth;
        return this;
    }

    public WheelViewConfig setLinePercentage(float linePercentage) {
        this.linePercentage = linePercentage;
        return this;
    }

    public WheelViewConfig setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public WheelViewConfig setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public WheelViewConfig setShowPaddingView(boolean showPaddingView) {
        this.showPaddingView = showPaddingView;
        return this;
    }

    public WheelViewConfig setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getFocusColor() {
        return focusColor;
    }

    public float getCenterLineWidth() {
        return centerLineWidth;
    }

    public float getLinePercentage() {
        return linePercentage;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Blank rows before the first and after the last item: half the page, so both ends can reach
     * the middle row; none when padding is off.
     */
    public int getPaddingCount() {
        return showPaddingView ? pageCount / 2 : 0;
    }
}
