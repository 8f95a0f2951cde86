/*
 * Loads native express feed ads through the ad SDK and places the rendered view into a caller's
 * FrameLayout. showAd builds the slot and requests ads; the first ad loaded goes to renderAd,
 * which sets the interaction and dislike listeners before calling render, and the view is added
 * only in onRenderSuccess. A load error, an empty list, a render failure or a user dislike each
 * empty the container, so it holds either one ad or nothing. The singleton keeps no per-ad state,
 * since each call captures its own activity, ad and container.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

import java.util.List;

/**
 * 信息流广告
 */
public class AdXinXiLiuUtils {
    private final String TAG = "ad_xin_xi_liu_utils";

    private static AdXinXiLiuUtils utils;

    /**
     * Creates the shared instance on first use.
     */
    public static AdXinXiLiuUtils getInstance() {
        if (utils == null) {
            synchronized (AdXinXiLiuUtils.class) {
                utils = new AdXinXiLiuUtils();
            }
        }
        return utils;
    }

    /**
     * 加载一条信息流广告，渲染成功后放进 container；加载失败、渲染失败或用户关闭时清空 container。
     * 监听都在本次调用里新建，同一实例可同时给多个容器加载广告
     */
    public void showAd(final Activity activity, String ad_id, final FrameLayout container) {
        Log.d(TAG, "ad_id " + ad_id);
        Log.d("ad_gromore", "信息流广告位id " + ad_id);
        // 宽度取屏幕宽度（dp），高度传 0 表示按内容自适应
        float density = activity.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                //信息流广告id,必传
                .setCodeId(ad_id)
                .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidth(activity) / density, 0)
                .build();

        //请求广告，对请求回来的信息流广告进行渲染和展示
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, "onNativeExpressAdLoad " + (ads == null ? 0 : ads.size()));
                if (ads == null || ads.isEmpty()) {
                    container.removeAllViews();
                    return;
                }
                // Only the first ad is used; any others in the list are not rendered.
                renderAd(activity, ads.get(0), container);
            }
        });
    }

    private void renderAd(final Activity activity, final TTNativeExpressAd ad, final FrameLayout container) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "onRenderSuccess width " + width + " , height " + height);
                // 页面已关闭就不再展示，直接释放
                if (activity.isFinishing() || activity.isDestroyed()) {
                    ad.getMediationManager().destroy();
                    return;
                }
                // 先从原父布局移除再添加，容器里只留这一条广告
                View adView = ad.getExpressAdView();
                // Detaching first matters because addView fails for a view that already has a
                // parent, for example after a repeated render.
                UIUtils.removeFromParent(adView);
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "onRenderFail code = " + code + " msg = " + msg);
                container.removeAllViews();
            }
        });

        //用户关闭广告：清空容器并释放广告
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d(TAG, "信息流广告关闭 " + value);
                container.removeAllViews();
                // The container is cleared before the ad is released, so no released view stays on
                // screen.
                ad.getMediationManager().destroy();
            }
        });

        // Called last so the listeners are in place before any render result arrives.
        ad.render();
    }
}
