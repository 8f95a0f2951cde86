/*
 * Binds FullScreenAdActivity to the looping ad slot. It registers with the App through the looper
 * hooks and reads its show switch and ad id from the looper entries of SPUtils.
 */
package com.leon.core.activity;

import com.calmenex.hfjrzfyj.App;
import com.leon.core.utils.SPUtils;

/**
 * App轮播广告页面：全屏展示轮播广告
 */
public class AppLooperAdActivity extends FullScreenAdActivity {

    @Override
    protected void addToApp() {
        App.app.addAppLooperAdActivity(this);
    }

    @Override
    protected void removeFromApp() {
        App.app.removeAppLooperAdActivity();
    }

    @Override
    protected boolean isAdShow() {
        return SPUtils.getInstance(this).getAppLooperAdShow();
    }

    @Override
    protected String getAdId() {
        return SPUtils.getInstance(this).getAppLooperAdId();
    }
}
