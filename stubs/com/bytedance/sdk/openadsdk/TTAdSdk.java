// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init keeps the settings, start reports success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * 启动：结果投递到主线程，总是成功
     */
    public static void start(final Callback callback) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
