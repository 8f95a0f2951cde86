// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the mediation part of an ad slot.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private MediationAdSlot() {
    }

    public static class Builder {

        // 占位开屏广告本就即时加载，预加载开关不改变什么
        public Builder setSplashPreLoad(boolean splashPreLoad) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
