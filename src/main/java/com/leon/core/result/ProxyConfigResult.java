/*
 * Envelope with one string payload; data is null when the answer omits it.
 */
package com.leon.core.result;

/**
 * 协议页面，data 为页面地址
 */
public class ProxyConfigResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }
}
