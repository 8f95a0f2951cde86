// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): loads ads; an empty ad id fails, any other loads a placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * 广告加载：不联网，结果投递到主线程
 */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * 开屏广告：加载成功后随即渲染成功；本地即时应答，不会超时
     */
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.isEmpty(adSlot.codeId)) {
                    listener.onSplashLoadFail(new CSJAdError(AdPlaceholder.ERROR_EMPTY_CODE_ID, AdPlaceholder.ERROR_EMPTY_CODE_ID_MSG));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(context, adSlot.codeId);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    /**
     * 全屏（插屏）广告：先报加载，再报缓存完成，两次给的是同一个广告
     */
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.ERROR_EMPTY_CODE_ID, AdPlaceholder.ERROR_EMPTY_CODE_ID_MSG);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.codeId);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /**
     * 信息流模板广告：加载一条，渲染由调用方 render() 触发
     */
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.isEmpty(adSlot.codeId)) {
                    listener.onError(AdPlaceholder.ERROR_EMPTY_CODE_ID, AdPlaceholder.ERROR_EMPTY_CODE_ID_MSG);
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(
                        context, adSlot.codeId, adSlot.expressViewWidth, adSlot.expressViewHeight)));
            }
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd csjSplashAd);

        void onSplashLoadFail(CSJAdError csjAdError);

        void onSplashRenderSuccess(CSJSplashAd csjSplashAd);

        /**
         * This stub never calls this method: a non-empty id always renders, whereas the real SDK
         * reports render failures here.
         */
        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
