// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the "close this ad" callback of a feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        /**
         * 用户关闭了广告；position、value 是所选的关闭理由，enforce 表示须立即移除
         */
        void onSelected(int position, String value, boolean enforce);
    }
}
