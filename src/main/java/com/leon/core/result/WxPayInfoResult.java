/*
 * Envelope whose data holds the parameters used to start a payment: app id, partner id, prepay id,
 * package value, nonce, timestamp and signature, all kept as strings.
 */
package com.leon.core.result;

/**
 * 微信下单结果，data 为调起支付所需的参数
 */
public class WxPayInfoResult extends BaseResult {

    private WxPayInfo data;

    public WxPayInfo getData() {
        return data;
    }

    public static class WxPayInfo {

        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * package is a reserved word in Java, so a field cannot take that name.
         */
        private String packageValue;
        private String nonceStr;
        /**
         * Held as a string rather than a number.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
