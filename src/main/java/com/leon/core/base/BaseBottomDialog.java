/*
 * Dialog base shown at the bottom of the screen. On creation it drops the title bar, sets the
 * subclass layout and makes the background transparent. It then pins the window to the bottom at
 * full width and content height, binds views with ButterKnife and calls init.
 */
package com.leon.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * 底部弹窗基类：铺满宽度显示在底部。布局和绑定在第一次显示时进行，此时子类的字段已初始化
 */
public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The platform throws if a window feature is requested after content is set, so this must
        // stay before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Binding needs the views from setContentView, and init may use the bound fields, hence
        // this order.
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getViewId();

    protected abstract void init();
}
