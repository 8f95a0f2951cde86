/*
 * Base screen for full-screen video ads. It registers with the App through addToApp and loads one
 * video ad for the subclass's slot. It shows that ad and finishes when the ad closes, when loading
 * fails, or when the slot is switched off or shielded. Subclasses supply four hooks: registration,
 * unregistration, the show switch and the ad id. mTTFullScreenVideoAd holds the ad that was shown,
 * so a repeat callback for it is ignored and onDestroy can release it; onDestroy also unregisters
 * from the App.
 */
package com.leon.core.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.calmenex.hfjrzfyj.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.shield.ShieldUtils;

/**
 * 全屏广告页面：App 持有本页面，全屏展示广告，广告关闭（或加载失败、广告未开启）即关闭页面
 */
public abstract class FullScreenAdActivity extends BaseActivity {
    private final String TAG = "full_screen_ad_aty";

    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    @Override
    protected int getViewId() {
        return R.layout.activity_full_screen_ad;
    }

    @Override
    protected void initViews() {
        // App 持有本页面，好评去广告等场景由 App.finishAdActivity 关闭
        addToApp();
        Log.d(TAG, "ad_show " + isAdShow());
        if (isAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()) {
            loadAd(getAdId());
        } else {
            finish();
        }
    }

    private void loadAd(String ad_id) {
        Log.d("ad_gromore", "全屏广告位id " + ad_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad_id)
                //全屏视频type可设置横屏或者竖屏，1 为竖屏
                .setOrientation(1)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The load callback and the cached callback that carries an ad both route to showAd; the
        // cached callback without an ad only logs.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "onFullScreenVideoAdLoad");
                showAd(ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "onFullScreenVideoCached");
                showAd(ad);
            }
        });
    }

    private void showAd(TTFullScreenVideoAd ad) {
        // 加载和缓存两个回调给的是同一个广告，只展示一次；页面已关闭则直接释放
        if (ad == mTTFullScreenVideoAd) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            // The screen is already closing, so the ad is released instead of shown.
            ad.getMediationManager().destroy();
            return;
        }
        // Stored before showing, so a second callback with the same ad returns at the reference
        // check above.
        mTTFullScreenVideoAd = ad;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick");
            }

            //广告关闭，页面随之关闭
            @Override
            public void onAdClose() {
                Log.d(TAG, "全屏广告关闭");
                // finish leads to onDestroy, which unregisters the screen and releases the ad.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }
        });
        ad.showFullScreenVideoAd(this);
    }

    @Override
    protected void shieldCloseAd() {
        // Overrides the base shield hook by closing the whole screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeFromApp();
        // Still null when no ad was shown, for example when the switch was off or loading failed.
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

    protected abstract void addToApp();

    protected abstract void removeFromApp();

    protected abstract boolean isAdShow();

    protected abstract String getAdId();
}
