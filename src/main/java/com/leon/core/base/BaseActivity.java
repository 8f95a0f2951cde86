/*
 * Base screen that sets the layout from getViewId, registers with the default EventBus, then runs
 * initViews. It unregisters in onDestroy. While registered, each ShieldCloseAdEvent is delivered
 * on the main thread and forwarded to the shieldCloseAd hook.
 */
package com.leon.core.base;

import android.app.Activity;
import android.os.Bundle;

import com.leon.core.shield.ShieldCloseAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：加载布局、初始化视图，存活期间注册 EventBus，设备风控命中时关闭广告
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        // Registration comes before initViews, so events posted during view setup already reach
        // this screen.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shieldCloseAdEvent(ShieldCloseAdEvent event) {
        shieldCloseAd();
    }

    protected abstract int getViewId();

    protected abstract void initViews();

    /**
     * 风控命中后关闭本页面的广告，没有广告的页面无需处理
     */
    protected void shieldCloseAd() {
    }
}
