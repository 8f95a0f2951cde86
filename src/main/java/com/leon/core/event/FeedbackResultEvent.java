/*
 * Immutable pair of success flag and message, set once in the constructor and read by subscribers
 * through getters.
 */
package com.leon.core.event;

/**
 * 意见反馈结果
 */
public class FeedbackResultEvent {

    private boolean isSuccess;
    private String message;

    public FeedbackResultEvent(boolean isSuccess, String message) {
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
