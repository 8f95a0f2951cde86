/*
 * Envelope whose data holds an app id, app secret and product id. When data is null none of the
 * three is available, so data must be checked before reading them.
 */
package com.leon.core.result;

/**
 * 微信配置
 */
public class WechatConfigResult extends BaseResult {

    private WechatConfig data;

    public WechatConfig getData() {
        return data;
    }

    public static class WechatConfig {

        private String appId;
        private String appSecret;
        private String productId;

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getProductId() {
            return productId;
        }
    }
}
