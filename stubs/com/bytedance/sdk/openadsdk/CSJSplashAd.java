// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded splash ad; tapping its placeholder closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {

    /** onSplashAdClose 的关闭类型：用户点了跳过 */
    public static final int CLOSE_TYPE_CLICK_SKIP = 1;

    private final MediationAdManager mediationManager = new MediationAdManager();
    private SplashAdListener splashAdListener;
    private boolean closed;

    CSJSplashAd(Context context, String codeId) {
        final View view = AdPlaceholder.create(context, codeId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 只报一次展示
                view.removeOnAttachStateChangeListener(this);
                if (splashAdListener != null && !mediationManager.isDestroyed()) {
                    splashAdListener.onSplashAdShow(CSJSplashAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // A tap here reports a skip close and never calls onSplashAdClick, unlike the real SDK,
        // where tapping the ad reports a click and the ad also closes on its own countdown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed || mediationManager.isDestroyed()) {
                    return;
                }
                closed = true;
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_CLICK_SKIP);
                }
            }
        });
        mediationManager.setAdView(view);
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * 占位开屏视图；destroy 之后为 null
     */
    public View getSplashView() {
        return mediationManager.getAdView();
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClick(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType);
    }
}
