/*
 * Loads a full-screen video ad for a given slot id and plays it as soon as the SDK hands it back,
 * using one shared instance. showAD stores the id, then loadInterstitialFullAd builds the slot,
 * recreates both listeners around the passed activity and starts the load. The load listener keeps
 * the returned ad in mTTFullScreenVideoAd and calls showInterstitialFullAd, which attaches the
 * interaction listener and plays the ad. A load error is only logged, so nothing is shown, and
 * onDestory releases the last kept ad.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 广告插屏
 */
public class AdChaPingUtils {
    private final String TAG = "ad_cha_ping_utils";

    private String mMediaId;
    /**
     * Last ad handed over by a load or cache callback; it stays null until one arrives, which is
     * what showInterstitialFullAd checks.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private static AdChaPingUtils utils;

    /**
     * The first call creates the instance and later calls return the same object, so every caller
     * shares the stored ad and listeners.
     */
    public static AdChaPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdChaPingUtils.class) {
                utils = new AdChaPingUtils();
            }
        }
        return utils;
    }

    public void showAD(Activity activity, String ad_id) {
        // Set first because loadInterstitialFullAd reads the slot id from this field, not from a
        // parameter.
        mMediaId = ad_id;
        loadInterstitialFullAd(activity);
    }

    private void loadInterstitialFullAd(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                //全屏视频type可设置横屏或者竖屏，1 为竖屏
                .setOrientation(1)
                .build();

        //创建广告请求对象，加载全屏视频广告
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Runs before the load so the listener handed over on the next call is not null; each call
        // replaces both listener fields with new objects bound to this activity.
        initListeners(activity);

        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd(Activity activity) {
        // Reached if show runs before any ad arrived, for example after onError; it logs and
        // returns without showing.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        //在获取到广告后展示
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        // The interaction listener is attached just above so the show, click, skip and close
        // callbacks are logged for this playback.
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    private void initListeners(Activity activity) {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The load failed: nothing is stored or shown, and no caller hears of it beyond
                // this log entry.
                Log.e(TAG, "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                // Stored before showing, since showInterstitialFullAd reads the field and would
                // otherwise stop at its null check.
                mTTFullScreenVideoAd = ad;

                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                // The SDK sends this after the load callback for the same ad, which that callback
                // has already shown; only an ad that it did not bring is stored and shown here.
                if (mTTFullScreenVideoAd == ad) {
                    return;
                }
                mTTFullScreenVideoAd = ad;

                showInterstitialFullAd(activity);
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            //视频广告点击回调
            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            //视频广告关闭回调
            @Override
            public void onAdClose() {
                Log.d(TAG, "首页插图广告关闭");
            }

            //视频广告播放完成回调
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            //视频广告跳过回调
            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }

    public void onDestory() {
        if (mTTFullScreenVideoAd != null) {
            // Does nothing if no ad was ever received; otherwise releases the ad through its
            // mediation manager.
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
