/*
 * Immutable pair of success flag and link, both fixed at construction, with no setters.
 */
package com.leon.core.event;

/**
 * 引导页链接请求结果
 */
public class GuideEvent {

    private boolean isSuccess;
    private String link;

    public GuideEvent(boolean isSuccess, String link) {
        this.isSuccess = isSuccess;
        this.link = link;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getLink() {
        return link;
    }
}
