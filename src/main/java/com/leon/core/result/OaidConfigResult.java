/*
 * Envelope whose data wraps one url string. Both data and url can be null, so each level needs a
 * check.
 */
package com.leon.core.result;

/**
 * OAID 配置，带证书内容地址
 */
public class OaidConfigResult extends BaseResult {

    private OaidConfig data;

    public OaidConfig getData() {
        return data;
    }

    public static class OaidConfig {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
