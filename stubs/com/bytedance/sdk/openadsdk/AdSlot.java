// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the request for one ad slot.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    String codeId;
    /** 信息流模板广告的期望宽高（dp），0 表示铺满 / 自适应 */
    float expressViewWidth;
    float expressViewHeight;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        // 占位广告总是铺满所给的容器，以下尺寸、方向和聚合设置不影响它
        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        /**
         * The size is dropped in this stub; the real builder keeps it on the slot for the ad
         * request.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        /**
         * 信息流模板广告的期望宽高（dp），宽 0 表示铺满容器，高 0 表示按内容自适应
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
