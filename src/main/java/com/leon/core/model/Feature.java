package com.leon.core.model;

/**
 * One feature switch: the scene it belongs to and whether it is on.
 */
public class Feature {

    private int scene;
    private boolean show;

    public int getScene() {
        return scene;
    }

    public boolean isShow() {
        return show;
    }
}
