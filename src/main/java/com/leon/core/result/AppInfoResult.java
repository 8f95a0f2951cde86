/*
 * Envelope whose data object holds one registration code. data itself is null when the answer
 * lacks it.
 */
package com.leon.core.result;

/**
 * 应用信息，带备案号
 */
public class AppInfoResult extends BaseResult {

    private AppInfo data;

    public AppInfo getData() {
        return data;
    }

    public static class AppInfo {

        private String registerCode;

        public String getRegisterCode() {
            return registerCode;
        }
    }
}
