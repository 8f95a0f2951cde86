/*
 * Envelope adding a single string payload, read through getData.
 */
package com.leon.core.result;

/**
 * 支付宝下单结果，data 为订单串
 */
public class AliPayResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }
}
