/*
 * Hosts the home and settings tabs in one fragment container, and gates the interstitial and exit
 * ads on stored switches. initViews builds the exercise list from resource arrays, hands it to the
 * home fragment as a serializable argument, adds that fragment and selects tab 0. tabChange then
 * shows or hides fragments and flips the selected state of both tab views; onClick reads that
 * state back to decide whether a tap is a real switch. Each ad path checks the same three
 * conditions: its own switch, the shield flag, and whether the user has already rated the app.
 */
package com.calmenex.hfjrzfyj;

import android.app.FragmentTransaction;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdKaiPingExitAppUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.listener.OnAdKaiPingExitAppListener;
import com.leon.core.shield.ShieldUtils;
import com.leon.core.utils.SPUtils;
import com.calmenex.hfjrzfyj.fragments.Home_F;
import com.calmenex.hfjrzfyj.fragments.SettingFragment;
import com.calmenex.hfjrzfyj.helper.Youga_helper;

import java.util.ArrayList;

/**
 * 主页面：首页与设置两个 tab
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {

    private TextView home_tab, setting_tab;
    private FrameLayout exit_ad_layout;
    /**
     * Added once in initViews and afterwards only shown or hidden; hideSceneAd dereferences it, so
     * initViews must have run before that call.
     */
    private Home_F home_f;
    private SettingFragment settingFragment;

    @Override
    protected int getViewId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void initViews() {
        home_tab = findViewById(R.id.home_tab);
        setting_tab = findViewById(R.id.setting_tab);
        exit_ad_layout = findViewById(R.id.exit_ad_layout);
        home_tab.setOnClickListener(this);
        setting_tab.setOnClickListener(this);

        home_f = new Home_F();
        Bundle bundle = new Bundle();
        // The list travels under the key yoga_helper, which the home fragment must read with the
        // same key.
        bundle.putSerializable("yoga_helper", getYougaHelpers());
        home_f.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.fragment_layout, home_f).commit();
        // Runs after the add is committed, so the home tab view starts selected and a later tap on
        // it is treated as no change.
        tabChange(0);
        // Entering the dashboard uses the home-flash switch and ad id, not the tab-change pair.
        showChaPing(SPUtils.getInstance(this).getHomeFlashAdShow(), SPUtils.getInstance(this).getHomeFlashAdId());
    }

    // 练习列表来自资源：名称数组与图片数组一一对应
    private ArrayList<Youga_helper> getYougaHelpers() {
        String[] names = getResources().getStringArray(R.array.yoga_names);
        TypedArray images = getResources().obtainTypedArray(R.array.yoga_images);
        ArrayList<Youga_helper> yougaHelpers = new ArrayList<>();
        // Names drive the loop, and each name i is paired with image slot i; a slot that holds no
        // resource yields 0.
        for (int i = 0; i < names.length; i++) {
            yougaHelpers.add(new Youga_helper(names[i], images.getResourceId(i, 0)));
        }
        // The TypedArray must be returned to the system pool, and no reads may follow this call.
        images.recycle();
        return yougaHelpers;
    }

    @Override
    public void onClick(View view) {
        // Any view other than setting_tab maps to index 0, so both tabs share this handler.
        int index = view.getId() == R.id.setting_tab ? 1 : 0;
        // Compares the requested tab with the current one. With home selected, a settings tap
        // gives false != true, so it switches and may show an ad; a second settings tap gives true
        // != true and does nothing.
        if (setting_tab.isSelected() != (index == 1)) {
            tabChange(index);
            showChaPing(SPUtils.getInstance(this).getTabChangeAdShow(), SPUtils.getInstance(this).getTabChangeAdId());
        }
    }

    // 插屏广告：开关打开、未被风控关闭且未好评去广告时展示
    private void showChaPing(boolean isShow, String ad_id) {
        if (isShow && !ShieldUtils.getInstance().getShieldCloseAd() && !SPUtils.getInstance(this).getMarketCommented()) {
            AdChaPingUtils.getInstance().showAD(this, ad_id);
        }
    }

    // 设置页第一次切换时才创建
    private void tabChange(int index) {
        // Fragments are kept with show and hide rather than replaced, so each keeps its state
        // across switches.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (index == 0) {
            transaction.show(home_f);
            if (settingFragment != null) {
                transaction.hide(settingFragment);
            }
        } else {
            transaction.hide(home_f);
            // The settings fragment is created and added only on its first visit; later visits
            // show the same instance.
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
                transaction.add(R.id.fragment_layout, settingFragment);
            } else {
                transaction.show(settingFragment);
            }
        }
        transaction.commit();
        // These selected flags are the only tab state, and onClick compares against them.
        home_tab.setSelected(index == 0);
        setting_tab.setSelected(index == 1);
    }

    /**
     * 好评去广告成功后隐藏首页广告
     */
    public void hideSceneAd() {
        // Called from outside after a rating removes ads; it only forwards to the home fragment.
        home_f.hideAd();
    }

    // 退出时先展示退出广告，关闭后再退出
    @Override
    public void onBackPressed() {
        if (SPUtils.getInstance(this).getExitAppAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()
                && !SPUtils.getInstance(this).getMarketCommented()) {
            // The layout is made visible before the ad loads into it. In this branch the activity
            // ends only through onAdClose, not through the default back handling.
            exit_ad_layout.setVisibility(View.VISIBLE);
            AdKaiPingExitAppUtils.getInstance(new OnAdKaiPingExitAppListener() {
                @Override
                public void onAdClose() {
                    finish();
                }
            }).showAd(this, SPUtils.getInstance(this).getExitAppAdId(), exit_ad_layout);
        } else {
            // Used when any of the three ad conditions fails.
            super.onBackPressed();
        }
    }
}
