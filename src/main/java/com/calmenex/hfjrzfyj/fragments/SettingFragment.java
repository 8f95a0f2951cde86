/*
 * Runs the settings screen: switches for the daily reminder and the recommendation push, dialogs
 * for reminder time, rest time, difficulty and contact, links to policy pages, feedback and the
 * store, plus an in-page ad and a rate-to-remove-ads offer. Layout views are bound once in
 * initViews, which also builds every dialog that the click handlers later show. Tapping the rating
 * row sets isJumpMarketComment and opens the store. When the user comes back, onResume or
 * onActivityResult calls marketCommentCallback, which may report the reward through sceneSave. The
 * request's outcome is posted to MyHandler, which hides the ad views or shows a toast.
 */
package com.calmenex.hfjrzfyj.fragments;

import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leon.core.activity.FeedbackActivity;
import com.leon.core.activity.WebActivity;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseFragment;
import com.leon.core.dialog.LianXiDialog;
import com.leon.core.dialog.NanDuDialog;
import com.leon.core.dialog.NotifyTimeDialog;
import com.leon.core.dialog.RestTimeDialog;
import com.leon.core.event.MarketCommentAdConfigEvent;
import com.leon.core.event.MarketCommentRemoveAdEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.listener.OnNotifyTimeDialogListener;
import com.leon.core.listener.OnRestTimeDialogListener;
import com.leon.core.result.BaseResult;
import com.leon.core.shield.ShieldUtils;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.core.widget.MyToast;
import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.Dashboard;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.utils.AppPref;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page fragment; the ad and rating-row visibility is set in initView and recomputed on
 * every onResume, so it follows saved preferences each time the page becomes visible.
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.tixing_iv)
    ImageView tixing_iv;

    @BindView(R.id.notify_time_tv)
    TextView notify_time_tv;

    @BindView(R.id.time_iv)
    ImageView time_iv;

    @BindView(R.id.tuisong_iv)
    ImageView tuisong_iv;

    @BindView(R.id.rest_time_tv)
    TextView rest_time_tv;

    @BindView(R.id.bah_tv)
    TextView bah_tv;

    @BindView(R.id.mid_ad_layout)
    FrameLayout mid_ad_layout;

    @BindView(R.id.pingjia_layout)
    LinearLayout pingjia_layout;

    /**
     * The four dialogs are created once in initView and reused, so the click handlers that show
     * them only work after initViews has run.
     */
    private NotifyTimeDialog notifyTimeDialog;

    private NanDuDialog nanDuDialog;

    private LianXiDialog lianXiDialog;

    private RestTimeDialog restTimeDialog;

    @BindView(R.id.email_tv)
    TextView email_tv;

    @Override
    protected int getViewId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews() {
        // Binding must happen before initView, because every step of initView writes to the bound
        // views.
        ButterKnife.bind(this, getFragmentView());

        initView();
    }

    private void initView() {
        // Both switch icons are drawn from the stored values at start, so the screen matches what
        // was saved before any click.
        tiXingSwitch();
        tuisongChange();
        bah_tv.setText(SPUtils.getInstance(getContext()).getBeiAnHao());
        notifyTimeDialog = new NotifyTimeDialog(getContext(), new OnNotifyTimeDialogListener() {
            @Override
            public void onNotifyTime(String hour, String minute) {
                // The dialog passes hour and minute as separate strings; for example "08" and "30"
                // are shown as "08:30".
                notify_time_tv.setText(hour+":"+minute);
                Log.e("time_dialog",hour+":"+minute);
            }
        });
        nanDuDialog = new NanDuDialog(getContext());
        lianXiDialog = new LianXiDialog(getContext());
        restTimeDialog = new RestTimeDialog(getContext(), new OnRestTimeDialogListener() {
            @Override
            public void onRestTime(String time) {
                // A picked value of "15" is shown as "15 min".
                rest_time_tv.setText(time+" min");
            }
        });

        // The stored address is wrapped in bold and underline tags and rendered with
        // Html.fromHtml, so it looks like a link; the tap goes to the click listener below.
        String email = "<b><u>" + SPUtils.getInstance(getContext()).getEmail() + "</u></b>";
        email_tv.setText(Html.fromHtml(email));
        email_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().email(getContext());
            }
        });

        // The native ad loads only when the setting-page ad flag is on and the shield close-ad
        // switch is off; the ad id also comes from preferences.
        if (SPUtils.getInstance(getContext()).getSettingAdShow() &&
                !ShieldUtils.getInstance().getShieldCloseAd())
            AdXinXiLiuUtils.getInstance().showAd(getActivity(),SPUtils.getInstance(getContext()).getSettingAdId(),mid_ad_layout);


        // At start the rating row is hidden if ads are shielded or a rating was already rewarded;
        // onResume later recomputes this with a different condition.
        pingjia_layout.setVisibility((ShieldUtils.getInstance().getShieldCloseAd() ||
                SPUtils.getInstance(getContext()).getMarketCommented()) ?View.GONE:View.VISIBLE);
    }

    @Override
    protected void shieldCloseAd() {
        pingjia_layout.setVisibility(View.GONE);
        mid_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Besides hiding the container, this asks the application object to finish any open ad
     * activity.
     */
    private void hideAd() {
        mid_ad_layout.setVisibility(View.GONE);
        App.app.finishAdActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ShieldUtils.getInstance().getShieldCloseAd())
            hideAd();

        if (SPUtils.getInstance(getContext()).getMarketCommented())
            mid_ad_layout.setVisibility(View.GONE);

        // On resume the rating row shows only while no rating reward has been recorded and the
        // fixed ad scene status is not 0.
        if(SPUtils.getInstance(getContext()).getMarketCommented() ||
                SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 0)
            pingjia_layout.setVisibility(View.GONE);
        else
            pingjia_layout.setVisibility(View.VISIBLE);

        // Status 1 lets a return from the store be checked; marketCommentCallback does nothing
        // unless the rating row was tapped first.
        if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1)
            marketCommentCallback();
    }

    @OnClick(R.id.tixing_layout)
    public void notifyTimeClick() {
        notifyTimeDialog.show();
    }

    @OnClick(R.id.tixing_iv)
    public void tiXingClick() {
        // From Android 12 (S) on, the reminder needs the exact-alarm permission; without it, the
        // settings page is opened and the toggle waits for onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (hasScheduleExactAlarms()){
                AppPref.setDAILY(getContext(), !AppPref.isDAILY(getContext()));
                tiXingSwitch();
            }else {
                requestScheduleExactAlarms();
            }
        }else {
            AppPref.setDAILY(getContext(), !AppPref.isDAILY(getContext()));
            tiXingSwitch();
        }
    }

    private boolean hasScheduleExactAlarms(){
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Below S this reports false, but it is only reached on S or later, from the toggle or
        // from the 2050 result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return  alarmManager.canScheduleExactAlarms();
        else
            return false;
    }

    private void requestScheduleExactAlarms(){
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        // Request code 2050 links this settings screen to its branch in onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri), 2050);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the permission screen, the reminder flips only if the permission is now
        // granted; otherwise a toast explains why it stays unchanged.
        if (requestCode == 2050) {
            if (hasScheduleExactAlarms()){
                AppPref.setDAILY(getContext(), !AppPref.isDAILY(getContext()));
                tiXingSwitch();
            }else {
                MyToast.show(getContext(),"缺少闹钟权限，无法设置提醒");
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1)
                marketCommentCallback();
        }
    }

    /**
     * The switch picture always mirrors the stored reminder flag, so call this after every change
     * to that flag.
     */
    private void tiXingSwitch() {
        tixing_iv.setImageDrawable(getContext().getResources().getDrawable(
                AppPref.isDAILY(getContext()) ? R.mipmap.switch_open : R.mipmap.switch_close));
    }

    @OnClick(R.id.nandu_layout)
    public void nanduClick() {
        nanDuDialog.show();
    }

    @OnClick(R.id.next_layout)
    public void nextClick() {
        lianXiDialog.show();
    }

    @OnClick(R.id.yinsi_layout)
    public void yinsiClick() {
        AppUtils.getInstance().yinSiZhengCe(getContext());
    }

    @OnClick(R.id.xieyi_layout)
    public void xieyiClick() {
        AppUtils.getInstance().yongHuXieYi(getContext());
    }

    @OnClick(R.id.sdk_layout)
    public void sdkListClick() {
        AppUtils.getInstance().sdkList(getContext());
    }

    @OnClick(R.id.gongxiang_layout)
    public void gongxiangClick() {
        AppUtils.getInstance().gongXiangQingDan(getContext());
    }

    @OnClick(R.id.feedback_layout)
    public void feedbackClick() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.rest_time_layout)
    public void restTimeClick() {
        restTimeDialog.show();
    }

    @OnClick(R.id.pingjia_layout)
    public void pingjiaClick() {
        // The flag and the start time are saved before leaving for the store; the callback later
        // consumes the flag, and the saved time can feed the brand-specific check.
        isJumpMarketComment = true;
        SPUtils.getInstance(getContext()).setMarketCommentTimeStart(System.currentTimeMillis());
        ratethisapp();
    }

    @OnClick(R.id.tuisong_iv)
    public void tuisongClick() {
        SPUtils.getInstance(getContext()).setRecommendSwitch(!SPUtils.getInstance(getContext()).getRecommendSwitch());
        tuisongChange();
    }

    private void tuisongChange() {
        tuisong_iv.setImageDrawable(getContext().getResources().getDrawable(
                SPUtils.getInstance(getContext()).getRecommendSwitch() ? R.mipmap.switch_open : R.mipmap.switch_close));
    }

    @OnClick(R.id.bah_tv)
    public void beiAnHaoClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
        startActivity(intent);
    }

    /**
     * Set only by the rating click and cleared on the first marketCommentCallback, so one store
     * visit leads to at most one sceneSave even if onResume and onActivityResult both fire.
     */
    private boolean isJumpMarketComment;

    /**
     * On success, opens WebActivity with the event's title and url, adding NEW_TASK because it
     * starts from the context; on failure, shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent proxyEvent) {
        if (proxyEvent.isSuccess()) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("title", proxyEvent.getTitle());
            intent.putExtra("url", proxyEvent.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else
            MyToast.show(getContext(), proxyEvent.getMessage());
    }

    private void ratethisapp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The market: scheme needs a store app; if none handles it, the same id is opened as a web
        // store page, and that second start is not guarded.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    /**
     * After the ad config is fetched again following a rewarded rating, this announces ad removal
     * to other subscribers and clears the saved showing flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentAdConfigEvent(MarketCommentAdConfigEvent marketCommentAdConfigEvent) {
        Log.d("market_comment_aty", "评论去广告成功，再次请求广告配置成功，关闭页面");
        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());
        SPUtils.getInstance(getContext()).setMarketCommentShowing(false);
    }

    private void marketCommentCallback() {
        // Reading and clearing the flag first makes the rest run once per rating tap.
        if (isJumpMarketComment) {
            isJumpMarketComment = false;
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            Log.d("market_comment_aty", "lowerCase " + brand);
            // For these four brands a stored time check must pass before the reward is claimed;
            // any other brand claims it right away.
            if (brand.equals("xiaomi") || brand.equals("redmi") ||
                    brand.equals("huawei") || brand.equals("honor")) {
                Log.d("market_comment_aty", "time " + SPUtils.getInstance(getContext()).getMarketCommentTime());
                if (SPUtils.getInstance(getContext()).getMarketCommentTime()) {
                    // The toast includes the number of ad-free hours read from preferences.
                    MyToast.show(getContext(), "领取成功，已为您去除广告" + SPUtils.getInstance(getContext()).getMarketCommentBenefit() + "小时~");
                    sceneSave();
                } else
                    MyToast.show(getContext(), "还没有给好评哦!");
            } else
                sceneSave();
        }
    }

    private void sceneSave() {
        // Reports the fixed ad scene id; the listener may run off the main thread, so every result
        // is sent to myHandler as a message instead of touching views here.
        HttpUtils.getInstance().sceneSave(getContext(),
                SPUtils.getInstance(getContext()).getAdSceneFixedId(), new OnHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        BaseResult baseResult = GsonUtil.stringToObject(response, BaseResult.class);
                        if (baseResult != null) {
                            // Code 0 records the rating as rewarded, refetches the ad config, and
                            // sends message 1; any other code sends message 0 with the server
                            // text.
                            if (baseResult.getCode() == 0) {
                                SPUtils.getInstance(getContext()).setMarketCommented(true);
                                HttpUtils.getInstance().adConfig(getContext());
                                myHandler.obtainMessage(1).sendToTarget();
                            } else {
                                Message msg = myHandler.obtainMessage(0);
                                msg.obj = baseResult.getMsg();
                                msg.sendToTarget();
                            }
                        } else {
                            // A response that cannot be parsed into BaseResult is treated as a
                            // server error.
                            Message msg = myHandler.obtainMessage(0);
                            msg.obj = "服务器错误";
                            msg.sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Message msg = myHandler.obtainMessage(0);
                        // Network failures send the throwable's text as the toast message.
                        msg.obj = throwable.toString();
                        msg.sendToTarget();
                    }
                });
    }

    /**
     * Clears the interstitial helper, finishes ad activities, hides both ad-related views and
     * tells the host to hide its scene ad; the host context must be a Dashboard or the cast
     * throws.
     */
    private void sceneSaveSuccess() {
        AdChaPingUtils.getInstance().onDestory();
        App.app.finishAdActivity();
        pingjia_layout.setVisibility(View.GONE);
        mid_ad_layout.setVisibility(View.GONE);
        ((Dashboard)getContext()).hideSceneAd();
    }

    private void sceneSaveError(String msg) {
        MyToast.show(getContext(), msg);
    }

    /**
     * Created with the fragment, so its messages run on the looper of the thread that built the
     * fragment.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive;
     * message 0 carries a String in obj and message 1 carries nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<SettingFragment> weakReference;

        public MyHandler(SettingFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The fragment is read again for each message, so a message always acts on the current
            // referent.
            SettingFragment fragment = this.weakReference.get();
            switch (msg.what) {
                case 0:
                    String error = (String) msg.obj;
                    fragment.sceneSaveError(error);
                    break;
                case 1:
                    fragment.sceneSaveSuccess();
                    break;
            }
        }
    }
}
