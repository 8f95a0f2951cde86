// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen ad, shown as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTFullScreenVideoAd {

    private final String codeId;
    private final MediationAdManager mediationManager = new MediationAdManager();
    private FullScreenVideoAdInteractionListener interactionListener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * 把占位广告铺满盖在页面内容（android.R.id.content）之上；已在展示或已销毁时不再展示。
     * 点一下占位视图即关闭：视图移除，回调 onAdClose
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (mediationManager.isDestroyed() || mediationManager.getAdView() != null
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // This stub overlays the placeholder on this activity's content instead of opening the
        // SDK's own full-screen page as the real ad does. It never calls onAdVideoBarClick,
        // onVideoComplete or onSkippedVideo.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = AdPlaceholder.create(activity, codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediationManager.isDestroyed()) {
                    return;
                }
                mediationManager.destroy();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
        mediationManager.setAdView(view);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
