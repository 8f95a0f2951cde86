/*
 * Immutable success flag and message, set once by the constructor, with no setters afterwards.
 */
package com.leon.core.event;

/**
 * 注销账号结果
 */
public class LogoffResultEvent {

    private boolean isSuccess;
    private String message;

    public LogoffResultEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
