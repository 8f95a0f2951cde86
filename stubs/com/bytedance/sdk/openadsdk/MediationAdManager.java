// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): what getMediationManager() returns; destroy() releases the ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class MediationAdManager {
    private View adView;
    private boolean destroyed;

    MediationAdManager() {
    }

    void setAdView(View adView) {
        this.adView = adView;
    }

    View getAdView() {
        return adView;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 释放广告：占位视图从父布局移除，之后不再回调
     */
    public void destroy() {
        destroyed = true;
        // Only a view inside a ViewGroup is detached; repeating destroy is harmless.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
