/*
 * Immutable page-address result carrying title, url, success flag and message. The flag is the
 * third constructor argument, so positional calls must follow exactly this order.
 */
package com.leon.core.event;

/**
 * 协议页面地址请求结果
 */
public class ProxyEvent {

    private String title;
    private String url;
    private boolean isSuccess;
    private String message;

    public ProxyEvent(String title, String url, boolean isSuccess, String message) {
        this.title = title;
        this.url = url;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
