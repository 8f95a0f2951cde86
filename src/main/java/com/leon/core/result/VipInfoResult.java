/*
 * Envelope whose data holds the membership flag and the expiry time. time is kept as a string, so
 * any date parsing is left to callers.
 */
package com.leon.core.result;

/**
 * 会员信息：是否会员及到期时间
 */
public class VipInfoResult extends BaseResult {

    private VipInfo data;

    public VipInfo getData() {
        return data;
    }

    public static class VipInfo {

        private boolean member;
        private String time;

        public boolean isMember() {
            return member;
        }

        public String getTime() {
            return time;
        }
    }
}
