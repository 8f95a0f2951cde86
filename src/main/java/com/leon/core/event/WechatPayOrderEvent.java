/*
 * Immutable pay-order result: success flag, message and the payment parameters, all fixed at
 * construction.
 */
package com.leon.core.event;

import com.leon.core.result.WxPayInfoResult;

/**
 * 微信支付下单结果
 */
public class WechatPayOrderEvent {

    private boolean isSuccess;
    private String message;
    /**
     * Uses the nested type from WxPayInfoResult, so a change to that class's fields changes what
     * subscribers receive here.
     */
    private WxPayInfoResult.WxPayInfo payInfo;

    public WechatPayOrderEvent(boolean isSuccess, String message, WxPayInfoResult.WxPayInfo payInfo) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.payInfo = payInfo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public WxPayInfoResult.WxPayInfo getPayInfo() {
        return payInfo;
    }
}
