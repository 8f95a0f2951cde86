/*
 * Immutable order-placement result: the success flag, the message and the order string are fixed
 * in the constructor and exposed only through getters.
 */
package com.leon.core.event;

/**
 * 支付宝下单结果
 */
public class AliPayOrderEvent {

    private boolean isSuccess;
    private String message;
    private String orderInfo;

    public AliPayOrderEvent(boolean isSuccess, String message, String orderInfo) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.orderInfo = orderInfo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
