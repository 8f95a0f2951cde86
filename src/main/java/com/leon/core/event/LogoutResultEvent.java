/*
 * Immutable success flag with its message, both fixed in the constructor and read through getters.
 */
package com.leon.core.event;

/**
 * 退出登录结果
 */
public class LogoutResultEvent {

    private boolean isSuccess;
    private String message;

    public LogoutResultEvent(boolean isSuccess, String message) {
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
