/*
 * Holds an exercise's name and drawable resource id, set once in the constructor and exposed only
 * through getters. It is Serializable so lists of it can travel in Bundles and intent extras
 * between screens.
 */
package com.calmenex.hfjrzfyj.helper;

import java.io.Serializable;

/**
 * 一个练习：名称与图片资源
 */
public class Youga_helper implements Serializable {

    private String youganame;
    private int yougaimage;

    public Youga_helper(String youganame, int yougaimage) {
        this.youganame = youganame;
        this.yougaimage = yougaimage;
    }

    public String getYouganame() {
        return youganame;
    }

    public int getYougaimage() {
        return yougaimage;
    }
}
