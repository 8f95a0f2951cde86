/*
 * Carries one boolean, set at construction and changeable through the setter.
 */
package com.leon.core.event;

/**
 * 进出前台
 */
public class BackGroundEvent {

    private boolean isBackground;

    public BackGroundEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

}
