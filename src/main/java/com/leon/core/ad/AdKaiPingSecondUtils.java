/*
 * Shows a second splash ad inside a caller's FrameLayout and tells the caller when that step ends.
 * showAd builds a slot with splash preload enabled and screen dimensions from ScreenUtils. It
 * recreates the two listeners around the container, then loads with a 3500 timeout. On render, the
 * ad's view replaces the container's contents and the interaction listener is attached. A load
 * failure, a render failure and a close each call onAdClose on the static listener. onDestroy
 * frees the last ad that rendered.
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
import com.leon.core.listener.OnAdKaiPingSecondListener;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

/**
 * 第二个开屏广告
 */
public class AdKaiPingSecondUtils {
    private final String TAG = "splash_second";

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private static AdKaiPingSecondUtils utils;
    /**
     * Shared by the one instance and replaced on every getInstance call, so callbacks go to the
     * most recent caller; null silences them.
     */
    private static OnAdKaiPingSecondListener onAdKaiPingSecondListener;

    /**
     * A new instance is made only while none exists; every call still swaps in the given listener.
     */
    public static AdKaiPingSecondUtils getInstance(OnAdKaiPingSecondListener listener) {
        onAdKaiPingSecondListener = listener;
        if (utils == null) {
            synchronized (AdKaiPingSecondUtils.class) {
                utils = new AdKaiPingSecondUtils();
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

        // Has to run before loadSplashAd, which is passed the listener field this creates;
        // rebuilding per call keeps each request tied to its own container.
        initListeners(container);

        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500  /**超时时间*/);
    }

    private void initListeners(final FrameLayout container) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");

                // Kept so onDestroy can release this ad; only a successful render sets it, so an
                // ad that fails to load or render never lands here.
                mCsjSplashAd = csjSplashAd;

                //获取SplashView
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();

                Log.d("ad_kp", "width " + container.getWidth() + " , height " + container.getHeight());

                // Detaching first avoids adding a view that still has a parent, which Android
                // rejects; removeAllViews then leaves the splash alone in the container.
                UIUtils.removeFromParent(splashView);
                container.removeAllViews();
                container.addView(splashView);

                // Measured before layout runs on the new parent, so the logged size is the view's
                // previous one, or 0 for a fresh view.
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
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // Render failure is treated like a close, so the caller moves on even though
                // nothing was displayed.
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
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
                if (onAdKaiPingSecondListener != null) {
                    onAdKaiPingSecondListener.onAdClose();
                }
            }
        };
    }

    public void onDestroy() {
        // Nothing to release when no ad has rendered yet.
        if (mCsjSplashAd != null) {
            //调用销毁广告的代码如下
            mCsjSplashAd.getMediationManager().destroy();
        }
    }
}
