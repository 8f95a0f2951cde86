package com.leon.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.MarketCommentRemoveAdEvent;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好评去广告弹窗：去应用市场好评即可免除广告若干小时
 */
public class MarketCommentActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "market_comment_aty";

    @Override
    protected int getViewId() {
        return R.layout.activity_market_comment;
    }

    @Override
    protected void initViews() {
        // App 持有本页面，去广告成功等场景由 App.finishAdActivity 关闭
        App.app.addMarketCommentActivity(this);
        SPUtils.getInstance(this).setMarketCommentShowing(true);

        TextView benefit_tv = findViewById(R.id.benefit_tv);
        benefit_tv.setText("给个好评，即可免除广告" + SPUtils.getInstance(this).getMarketCommentBenefit() + "小时");
        // 好评按钮的文字由后台配置，未配置时用默认文字
        TextView praise_tv = findViewById(R.id.praise_tv);
        String praise = SPUtils.getInstance(this).getMarketCommentPraise();
        praise_tv.setText(TextUtils.isEmpty(praise) ? "去好评" : praise);
        praise_tv.setOnClickListener(this);
        findViewById(R.id.close_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.praise_tv) {
            rateThisApp();
        } else if (view.getId() == R.id.close_tv) {
            finish();
        }
    }

    /**
     * 先打开应用市场，没有能处理 market 协议的应用时打开商店网页
     */
    private void rateThisApp() {
        Log.d(TAG, "去应用市场好评");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * 好评去广告完成，关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentRemoveAdEvent(MarketCommentRemoveAdEvent event) {
        Log.d(TAG, "好评去广告完成，关闭页面");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.app.removeMarketCommentActivity();
        SPUtils.getInstance(this).setMarketCommentShowing(false);
    }
}
