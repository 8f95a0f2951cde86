/*
 * Fragment base that registers with the default EventBus in onCreate and unregisters in onDestroy,
 * so it stays subscribed while its view is destroyed and recreated. onCreateView inflates
 * getViewId without attaching, stores the root, and then runs initViews. Subclasses can reach
 * their views through getFragmentView during that step.
 */
package com.leon.core.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leon.core.shield.ShieldCloseAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：加载布局、初始化视图，存活期间注册 EventBus，设备风控命中时关闭广告
 */
public abstract class BaseFragment extends Fragment {

    private View fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(getViewId(), container, false);
        // fragmentView is assigned before this call, so initViews can already use getFragmentView.
        initViews();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shieldCloseAdEvent(ShieldCloseAdEvent event) {
        shieldCloseAd();
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View getFragmentView() {
        return fragmentView;
    }

    protected abstract int getViewId();

    protected abstract void initViews();

    /**
     * Does nothing by default; subclasses override it to react to ShieldCloseAdEvent on the main
     * thread.
     */
    protected void shieldCloseAd() {
    }
}
