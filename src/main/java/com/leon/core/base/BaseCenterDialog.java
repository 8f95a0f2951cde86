/*
 * Centered dialog base with the same creation order as the bottom dialog but no gravity or size
 * changes: no title, subclass layout, transparent background, ButterKnife binding, then the
 * optional init hook.
 */
package com.leon.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 居中弹窗基类。布局和绑定在第一次显示时进行，此时子类的字段已初始化
 */
public abstract class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId());
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getViewId();

    /**
     * Empty by default, so a subclass with nothing to set up need not override it.
     */
    protected void init() {
    }
}
