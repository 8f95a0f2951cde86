/*
 * Requests a splash-style ad for a given slot id and, once it renders, places its view inside a
 * caller-supplied FrameLayout. showAd builds a slot with splash preload enabled, sized from
 * ScreenUtils. It then rebuilds the listeners around the container and starts the load. A load
 * failure, a render failure and a close all end in the same onAdClose call on the static listener.
 * The caller therefore gets that callback whether or not the ad was ever seen. The listener
 * notified is the one passed to the latest getInstance call.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.leon.core.listener.OnAdKaiPingExitAppListener;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

/**
 * 退出App的广告
 */
public class AdKaiPingExitAppUtils {
    private final String TAG = "ad_exit_app";

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private static AdKaiPingExitAppUtils utils;
    /**
     * Static and overwritten on every getInstance call, so the single instance reports to the most
     * recent caller; a null listener is allowed and just silences the callbacks.
     */
    private static OnAdKaiPingExitAppListener onAdKaiPingExitAppListener;

    /**
     * The listener is assigned before the null check, so it is kept on the first call as well as
     * on later ones, which reuse the existing instance.
     */
    public static AdKaiPingExitAppUtils getInstance(OnAdKaiPingExitAppListener listener) {
        onAdKaiPingExitAppListener = listener;
        if (utils == null) {
            synchronized (AdKaiPingExitAppUtils.class) {
                utils = new AdKaiPingExitAppUtils();
            }
        }
        return utils;
    }

    public void showAd(Context context, String ad_id, final FrameLayout container) {
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setSplashPreLoad(true)
                .build();
        Log.d(TAG, "ad_id " + ad_id);
        Log.d("ad_gromore", "启动页广告位id " + ad_id);
        // The accepted image size is the width and real height that ScreenUtils reports for this
        // context, so the creative is requested at full-screen size.
        AdSlot adSlot = new AdSlot.Builder()
                //开屏广告id,必传
                .setCodeId(ad_id)
                //合并Gromore后，必须配好MediationAdSlot
                .setMediationAdSlot(mediationAdSlot)
                //接下来设置图片广告样式
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getScreenRealHeight(context))
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回来的开屏广告进行展示
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Must come before the load: it creates the listener handed to loadSplashAd and the
        // interaction listener that the render callback attaches later; each call replaces both,
        // bound to this call's container.
        initListeners(container);

        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500  /**超时时间*/);
    }

    private void initListeners(final FrameLayout container) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");

                mCsjSplashAd = csjSplashAd;

                //获取SplashView
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();

                Log.d("ad_kp", "width " + container.getWidth() + " , height " + container.getHeight());

                // A view that already has a parent cannot be added to another, so it is detached
                // first; clearing the container then leaves the splash as its only child.
                UIUtils.removeFromParent(splashView);
                container.removeAllViews();
                container.addView(splashView);

                // Read right after addView and before a layout pass, so these show the view's
                // earlier laid-out size, or 0 if it was never measured.
                int adWidth = splashView.getWidth();
                int adHeight = splashView.getHeight();
                Log.d("ad_kp", "adWidth " + adWidth + " , adHeight " + adHeight);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "onSplashLoadFail " + csjAdError.getCode() + " , " + csjAdError.getMsg());
                // A failed load still ends the ad step, so it is reported through the same
                // callback as a close.
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d(TAG, "onSplashAdClose");
                if (onAdKaiPingExitAppListener != null) {
                    onAdKaiPingExitAppListener.onAdClose();
                }
            }
        };
    }
}
