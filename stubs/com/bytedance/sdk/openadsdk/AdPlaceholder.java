// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): no network; every ad is a local placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 占位广告：一块标着“广告”和广告位id的色块；回调一律投递到主线程，像真实加载一样异步到达
 */
final class AdPlaceholder {

    /** 广告位id为空时的加载失败码 */
    static final int ERROR_EMPTY_CODE_ID = 40001;
    static final String ERROR_EMPTY_CODE_ID_MSG = "广告位id为空，无法加载广告";

    private AdPlaceholder() {
    }

    static boolean isEmpty(String codeId) {
        return TextUtils.isEmpty(codeId) || codeId.trim().isEmpty();
    }

    static void post(Runnable runnable) {
        // Posting to the main looper delays the callback until the current main-thread task
        // returns, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static TextView create(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("广告\n" + codeId);
        view.setContentDescription("广告 " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setBackgroundColor(Color.parseColor("#3F51B5"));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setClickable(true);
        return view;
    }
}
