/*
 * Envelope with one string payload, read through getData.
 */
package com.leon.core.result;

/**
 * 引导页链接，data 为页面地址
 */
public class GuideConfigResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }
}
