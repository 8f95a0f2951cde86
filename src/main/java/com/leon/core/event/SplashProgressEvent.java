/*
 * Mutable holder for one progress integer, set before posting; it starts at zero.
 */
package com.leon.core.event;

/**
 * 启动页进度
 */
public class SplashProgressEvent {

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
