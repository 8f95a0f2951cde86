/*
 * Fetches a configured URL and only logs the response. Whatever the outcome, it then reads the
 * device OAID, stores it, reports app info, runs the shield check and posts SplashOaidEvent. All
 * the follow-up work sits in onFinished.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * OAID：取后台配置的内容后，读取并保存 OAID，上报应用信息与指定产品
 */
public class OaidUtils {

    private static OaidUtils utils;

    public static OaidUtils getInstance() {
        if (utils == null) {
            synchronized (OaidUtils.class) {
                utils = new OaidUtils();
            }
        }
        return utils;
    }

    public void initOaid(final Context context, String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is only logged; nothing from it is used.
                Log.d("oaid_utils", "oaid content " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("oaid_utils", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // 成功、失败或取消后都只回调一次，启动页在这里继续
            @Override
            public void onFinished() {
                String oaid = DeviceIdentifier.getOAID(context);
                // Saved before the report and shield calls are made.
                SPUtils.getInstance(context).setOaid(oaid);
                HttpUtils.getInstance().saveAppInfo(context);
                AppUtils.getInstance().appShield(context);
                // Posted last, after the report and shield calls have been issued.
                EventBus.getDefault().post(new SplashOaidEvent());
            }
        });
    }
}
