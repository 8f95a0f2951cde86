package com.leon.core.model;

/**
 * One ad slot: its position, ad space id, on/off switch, and the timings some slots use.
 */
public class AdConfig {

    private int position;
    private String adSpaceId;
    private boolean adShow;
    private int showTime;
    private int adOpenTimeSeconds;

    public int getPosition() {
        return position;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getAdOpenTimeSeconds() {
        return adOpenTimeSeconds;
    }
}
