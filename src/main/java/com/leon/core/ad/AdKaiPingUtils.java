/*
 * Shows the launch splash ad inside a caller's FrameLayout and announces its end by posting a
 * SplashAdEvent on the default EventBus, not by calling a listener. showAd builds a preloading
 * slot at screen size, recreates both listeners around the container, and requests the ad with a
 * 3500 timeout. A successful render swaps the container's contents for the splash view and
 * attaches the interaction listener. A load failure, a render failure and a close each post one
 * new event, so a subscriber learns of the end however it happened.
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
import com.leon.core.event.SplashAdEvent;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏广告
 */
public class AdKaiPingUtils {
    private final String TAG = "ad_kai_ping_utils";

    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private static AdKaiPingUtils utils;

    /**
     * Lazily creates the one shared instance; later calls return it, so the rendered ad and
     * listeners live in a single object.
     */
    public static AdKaiPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdKaiPingUtils.class) {
                utils = new AdKaiPingUtils();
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

        // Must precede the load, because the listener field it assigns is the one passed to
        // loadSplashAd; repeat calls replace both listeners with ones bound to the new container.
        initListeners(container);

        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500  /**超时时间*/);
    }

    private void initListeners(final FrameLayout container) {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashRenderSuccess");

                // Held only so onDestroy can release it; set on render success alone.
                mCsjSplashAd = csjSplashAd;

                //获取SplashView
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();

                Log.d("ad_kp", "width " + container.getWidth() + " , height " + container.getHeight());

                // Android refuses to add a view that already has a parent, so it is detached
                // before the container is emptied and the splash becomes its single child.
                UIUtils.removeFromParent(splashView);
                container.removeAllViews();
                container.addView(splashView);

                // These run before a layout pass, so they log the view's earlier size, or 0 if it
                // has never been measured.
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
                // Posting on a failed load, as on close, lets whatever waits for the event carry
                // on when no ad can be shown.
                EventBus.getDefault().post(new SplashAdEvent());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                EventBus.getDefault().post(new SplashAdEvent());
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
                // Built the same way as on the two failure paths, so the event does not itself say
                // whether the ad was shown before it ended.
                EventBus.getDefault().post(new SplashAdEvent());
                Log.d(TAG, "onSplashAdClose");
            }
        };
    }

    public void onDestroy() {
        // Skipped when no splash has rendered; otherwise the last rendered ad is released through
        // its mediation manager.
        if (mCsjSplashAd != null) {
            //调用销毁广告的代码如下
            mCsjSplashAd.getMediationManager().destroy();
        }
    }
}
