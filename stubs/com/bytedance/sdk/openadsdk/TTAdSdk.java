// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init keeps the settings, start reports on the main thread.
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
     * 启动：已 init 且应用id不为空即成功，否则失败；结果投递到主线程
     */
    public static void start(final Callback callback) {
        final TTAdConfig startConfig = config;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (startConfig == null) {
                    callback.fail(4000, "广告SDK未初始化，请先调用init");
                } else if (AdPlaceholder.isEmpty(startConfig.appId)) {
                    callback.fail(4001, "应用id为空，广告SDK启动失败");
                } else {
                    callback.success();
                }
            }
        });
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
