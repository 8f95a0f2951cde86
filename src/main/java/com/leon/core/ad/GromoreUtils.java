/*
 * Initializes and starts the ad SDK with the app id stored in SPUtils, then signals the result
 * over EventBus. Both outcomes post the same argument-free GromoreInitEvent, so subscribers
 * continue either way.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告SDK（GroMore）初始化
 */
public class GromoreUtils {
    private final String TAG = "ad_gromore";

    private static GromoreUtils utils;

    public static GromoreUtils getInstance() {
        if (utils == null) {
            synchronized (GromoreUtils.class) {
                utils = new GromoreUtils();
            }
        }
        return utils;
    }

    /**
     * 用存储的广告应用id初始化并启动广告SDK。启动成功或失败都发送 GromoreInitEvent，
     * 启动页收到后继续往下走（失败时广告加载自会失败）
     */
    public void initGromore(Context context) {
        // Read at call time, so the id must already be stored before this method runs.
        String appId = SPUtils.getInstance(context).getGromoreAppId();
        Log.d(TAG, "广告应用id " + appId);
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .build());
        // start follows init in the same call, and its callbacks may arrive later.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "广告SDK启动成功");
                EventBus.getDefault().post(new GromoreInitEvent());
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "广告SDK启动失败 " + code + " , " + msg);
                // Failure posts the same event as success, so startup is not blocked.
                EventBus.getDefault().post(new GromoreInitEvent());
            }
        });
    }
}
