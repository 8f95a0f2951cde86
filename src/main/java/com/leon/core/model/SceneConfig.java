package com.leon.core.model;

/**
 * One scene setting. Type and scene type pick what it drives (scene type 1 popup, 2 float,
 * 3 fixed menu); benefit is in hours, interval and remain time in seconds.
 */
public class SceneConfig {

    private String id;
    private int status;
    private int benefit;
    private int frequency;
    private int intervalTime;
    private int remainTime;
    private int type;
    private int sceneType;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getBenefit() {
        return benefit;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getType() {
        return type;
    }

    public int getSceneType() {
        return sceneType;
    }
}
