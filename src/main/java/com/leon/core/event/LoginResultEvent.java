/*
 * Immutable pair of success flag and message, fixed at construction and read through getters only.
 */
package com.leon.core.event;

/**
 * 微信登录结果
 */
public class LoginResultEvent {

    private boolean isSuccess;
    private String message;

    public LoginResultEvent(boolean isSuccess, String message) {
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
