// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded feed (express) ad; tapping its placeholder closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    /** 关闭理由：点了占位广告 */
    static final String CLOSE_REASON = "关闭广告";

    private final Context context;
    private final String codeId;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final MediationAdManager mediationManager = new MediationAdManager();
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean closed;

    TTNativeExpressAd(Context context, String codeId, float expressViewWidth, float expressViewHeight) {
        this.context = context;
        this.codeId = codeId;
        this.expressViewWidth = expressViewWidth;
        this.expressViewHeight = expressViewHeight;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * 渲染占位视图，结果经 onRenderSuccess / onRenderFail 在主线程送达；已销毁的广告渲染失败
     */
    public void render() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener == null) {
                    return;
                }
                if (mediationManager.isDestroyed()) {
                    interactionListener.onRenderFail(null, "广告已销毁", 40002);
                    return;
                }
                // 宽高按请求的 dp 回报，高度 0 表示自适应
                interactionListener.onRenderSuccess(createView(), expressViewWidth, expressViewHeight);
            }
        });
    }

    private View createView() {
        if (mediationManager.getAdView() != null) {
            return mediationManager.getAdView();
        }
        final View view = AdPlaceholder.create(context, codeId);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                expressViewWidth > 0 ? (int) (expressViewWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                expressViewHeight > 0 ? (int) (expressViewHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 只报一次展示
                view.removeOnAttachStateChangeListener(this);
                if (interactionListener != null && !mediationManager.isDestroyed()) {
                    interactionListener.onAdShow(view, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // This stub reports a tap as an enforced dislike with no dialog and ignores the activity
        // passed to setDislikeCallback. In the real SDK, a tap on the ad is a click, and closing
        // goes through a dislike dialog shown on that activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed || mediationManager.isDestroyed()) {
                    return;
                }
                closed = true;
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, CLOSE_REASON, true);
                }
            }
        });
        mediationManager.setAdView(view);
        return view;
    }

    /**
     * 渲染成功后的占位视图；渲染前或销毁后为 null
     */
    public View getExpressAdView() {
        return mediationManager.getAdView();
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
