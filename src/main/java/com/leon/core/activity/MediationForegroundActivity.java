/*
 * Binds FullScreenAdActivity to the return-to-foreground ad slot. It registers with the App
 * through the foreground hooks and reads its switch from getBackgroundAdShow and its ad id from
 * getBackgroundAd.
 */
package com.leon.core.activity;

import com.calmenex.hfjrzfyj.App;
import com.leon.core.utils.SPUtils;

/**
 * 回到前台广告页面：App 从后台回到前台时全屏展示广告
 */
public class MediationForegroundActivity extends FullScreenAdActivity {

    @Override
    protected void addToApp() {
        App.app.addMediationForegroundActivity(this);
    }

    @Override
    protected void removeFromApp() {
        App.app.removeMediationForegroundActivity();
    }

    @Override
    protected boolean isAdShow() {
        return SPUtils.getInstance(this).getBackgroundAdShow();
    }

    @Override
    protected String getAdId() {
        return SPUtils.getInstance(this).getBackgroundAd();
    }
}
