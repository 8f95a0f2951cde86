/*
 * One callback whose boolean argument is decided by the notifying caller.
 */
package com.leon.core.listener;

/**
 * 激励视频广告
 */
public interface OnIncentiveAdEditBgListener {
    void onIncentiveAdClose(boolean isVerify);
}
