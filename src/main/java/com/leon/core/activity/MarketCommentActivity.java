/*
 * Rating dialog that offers a stored number of ad-free hours in return for a store review. The
 * praise button records a jump flag and start time in SPUtils and opens the store. When the screen
 * resumes with that flag set, it clears the flag and marketCommentCallback decides, by device
 * brand and the stored time check, whether to report the scene to the server. After the server
 * confirms, it marks the user as rated, sets isRemoveAd and requests fresh ad config; the next
 * AdConfigEvent then posts MarketCommentAdConfigEvent and closes the dialog. The App holds the
 * screen from initViews to onDestroy, and the SPUtils showing flag follows the same span.
 */
package com.leon.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.MarketCommentAdConfigEvent;
import com.leon.core.event.MarketCommentRemoveAdEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.BaseResult;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.widget.MyToast;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好评去广告弹窗：去应用市场好评即可免除广告若干小时
 */
public class MarketCommentActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "market_comment_aty";
    // 好评已记录，等待再次请求广告配置
    private boolean isRemoveAd;

    @Override
    protected int getViewId() {
        return R.layout.activity_market_comment;
    }

    @Override
    protected void initViews() {
        // App 持有本页面，去广告成功等场景由 App.finishAdActivity 关闭
        App.app.addMarketCommentActivity(this);
        // Set here and cleared in onDestroy, so it is true exactly while this screen exists.
        SPUtils.getInstance(this).setMarketCommentShowing(true);

        TextView benefit_tv = findViewById(R.id.benefit_tv);
        // With a stored benefit of 24, the text ends in 24小时.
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
        // The flag is set before leaving so the next onResume knows the user is back from the
        // store; the start time records when the user left.
        SPUtils.getInstance(this).setMarketCommentFloatJumping(true);
        SPUtils.getInstance(this).setMarketCommentTimeStart(System.currentTimeMillis());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // The store opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the callback, so the check runs once per store trip and not
        // on every later resume.
        if (SPUtils.getInstance(this).getMarketCommentFloatJumping()) {
            SPUtils.getInstance(this).setMarketCommentFloatJumping(false);
            marketCommentCallback();
        }
    }

    /**
     * 从应用市场回来：小米、红米、华为、荣耀需停留够配置的时间，其余品牌直接记录好评
     */
    private void marketCommentCallback() {
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device language.
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        // For the four listed brands, a failed time check shows a hint and returns without any
        // server call; other brands skip the check.
        if ((brand.equals("xiaomi") || brand.equals("redmi") || brand.equals("huawei") || brand.equals("honor"))
                && !SPUtils.getInstance(this).getMarketCommentTime()) {
            MyToast.show(this, "还没有给好评哦!");
            return;
        }
        HttpUtils.getInstance().sceneSave(this, SPUtils.getInstance(this).getAdSceneConfigId(), new OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                BaseResult baseResult = GsonUtil.stringToObject(response, BaseResult.class);
                // Code 0 means success; a null result means the response could not be parsed.
                if (baseResult != null && baseResult.getCode() == 0) {
                    MyToast.show(MarketCommentActivity.this, "领取成功，已为您去除广告"
                            + SPUtils.getInstance(MarketCommentActivity.this).getMarketCommentBenefit() + "小时~");
                    SPUtils.getInstance(MarketCommentActivity.this).setMarketCommented(true);
                    isRemoveAd = true;
                    // The screen stays open until an AdConfigEvent arrives while isRemoveAd is
                    // set.
                    HttpUtils.getInstance().adConfig(MarketCommentActivity.this);
                } else {
                    // Falls back to a generic server-error text when parsing failed.
                    MyToast.show(MarketCommentActivity.this, baseResult != null ? baseResult.getMsg() : "服务器错误");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                MyToast.show(MarketCommentActivity.this, throwable.toString());
            }
        });
    }

    /**
     * 好评后广告配置已刷新：通知去广告，关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adConfigEvent(AdConfigEvent event) {
        if (isRemoveAd) {
            EventBus.getDefault().post(new MarketCommentAdConfigEvent());
            finish();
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
        // Unregisters from the App and clears the showing flag, undoing both steps from initViews.
        App.app.removeMarketCommentActivity();
        SPUtils.getInstance(this).setMarketCommentShowing(false);
    }
}
