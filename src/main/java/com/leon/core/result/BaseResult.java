package com.leon.core.result;

/**
 * Common envelope of every backend answer: a code (0 means success for most calls, 200 for the
 * pay-order calls) and a message.
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
