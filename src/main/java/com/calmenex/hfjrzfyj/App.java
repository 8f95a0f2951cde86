/*
 * Tracks how many activities are started so it can tell when the app goes to the background and
 * when it comes back. On a return after being away long enough, it opens the foreground ad screen.
 * While the app is in the foreground, it runs two self-repeating timers on one main-thread
 * handler: a looping ad and a rating prompt. Both timers are cancelled together when the last
 * activity stops. Every interval and switch is read from SPUtils, and ad screens register
 * themselves through the add/remove methods so that finishAdActivity can close them.
 */
package com.calmenex.hfjrzfyj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.activity.MarketCommentActivity;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.ad.GromoreUtils;
import com.leon.core.receiver.NetworkChangeReceiver;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so it is null before the Application is created.
     */
    public static App app;
    /**
     * When true, showBackAd does nothing; it changes only through setUnShowBackAd.
     */
    private boolean isUnShowBackAd;
    /**
     * A non-null value means a looping ad screen is already up, so looperAdRunnable skips
     * launching another.
     */
    private AppLooperAdActivity appLooperAdActivity;
    private MediationForegroundActivity mediationForegroundActivity;
    private MarketCommentActivity marketCommentActivity;
    /**
     * Both runnables are posted here, so removeCallbacksAndMessages(null) in onActivityStopped
     * cancels all pending timers at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 在前台的页面数；最近一次退到后台的时间；轮播广告、好评弹窗是否已排上；本次运行好评弹窗已弹次数
    private int startedCount;
    private long backgroundTime;
    /**
     * These flags stop a second copy of a timer being posted, since the start methods run on every
     * activity start.
     */
    private boolean isLooperAdStarted, isMarketCommentStarted;
    /**
     * Nothing shown here resets this count, so the limit applies to the whole process lifetime.
     */
    private int marketCommentCount;

    @Override
    public void onCreate() {
        super.onCreate();

        // Privacy switches for the ad SDKs are applied first, before any other setup in onCreate.
        settingGdt();

        app = this;
        x.Ext.init(this);
        // 上次运行被杀时弹窗来不及清除“正在显示”
        SPUtils.getInstance(this).setMarketCommentShowing(false);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so this is true only for the first started
        // activity. Because backgroundTime stays 0 until the app first goes to the background, a
        // cold start shows no ad. A switch between activities starts the new one before the old
        // one stops, so the count never reaches 0 in between.
        if (startedCount++ == 0 && backgroundTime > 0) {
            showBackAd();
        }
        // Runs on every start, and the flags keep just one timer of each kind pending.
        startLooperAd();
        startMarketComment();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last visible activity stopped: record the time, drop the pending timers and clear
        // the flags, so the next start schedules each timer from a full interval again.
        if (--startedCount == 0) {
            backgroundTime = SystemClock.elapsedRealtime();
            handler.removeCallbacksAndMessages(null);
            isLooperAdStarted = false;
            isMarketCommentStarted = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 回到前台：离开不少于配置的秒数，且欢迎页不在、未设置不展示时，展示回到前台广告
     */
    private void showBackAd() {
        // For example, with a configured time of 30 the app must have been away at least 30000 ms
        // of elapsedRealtime.
        if (SPUtils.getInstance(this).getWelcomePageFinish() && !isUnShowBackAd
                && SystemClock.elapsedRealtime() - backgroundTime >= SPUtils.getInstance(this).getBackgroundAdTime() * 1000L) {
            // NEW_TASK is required to start an activity from the Application context.
            startActivity(new Intent(this, MediationForegroundActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // 轮播广告：在前台时每隔配置的秒数展示一次（为 0 时不展示），已有一个在展示时跳过
    private final Runnable looperAdRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so the startLooperAd call at the end can post the next
            // round. If the configured time becomes 0, the chain stops.
            isLooperAdStarted = false;
            if (appLooperAdActivity == null) {
                startActivity(new Intent(App.this, AppLooperAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            startLooperAd();
        }
    };

    private void startLooperAd() {
        int time = SPUtils.getInstance(this).getAppLooperAdTime();
        if (!isLooperAdStarted && time > 0) {
            isLooperAdStarted = true;
            // For example, a time of 60 posts the ad 60000 ms later.
            handler.postDelayed(looperAdRunnable, time * 1000L);
        }
    }

    // 好评弹窗：场景开启且未好评时，在前台每隔配置的秒数弹一次，本次运行至多弹配置的次数，同一时间只弹一个
    private final Runnable marketCommentRunnable = new Runnable() {
        @Override
        public void run() {
            isMarketCommentStarted = false;
            if (isMarketCommentShow() && !SPUtils.getInstance(App.this).getMarketCommentShowing()) {
                // The count only rises when a prompt is actually launched, so skipped rounds don't
                // use up the limit.
                marketCommentCount++;
                startActivity(new Intent(App.this, MarketCommentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Reschedules only while isMarketCommentShow still holds, so the chain ends once the
            // limit is reached or the prompt is switched off.
            startMarketComment();
        }
    };

    private void startMarketComment() {
        if (!isMarketCommentStarted && isMarketCommentShow()) {
            isMarketCommentStarted = true;
            handler.postDelayed(marketCommentRunnable, SPUtils.getInstance(this).getAdSceneLooperSecond() * 1000L);
        }
    }

    private boolean isMarketCommentShow() {
        // All three must hold. For example, with a show count of 3, after the third launch 3 < 3
        // is false, so no further prompt is launched or scheduled.
        return SPUtils.getInstance(this).getAdSceneStatus() == 1 && !SPUtils.getInstance(this).getMarketCommented()
                && marketCommentCount < SPUtils.getInstance(this).getMarketCommentShowCount();
    }

    /**
     * 进行GroMore及友盟初始化
     */
    public void initGromore() {
        GromoreUtils.getInstance().initGromore(this);
        // The analytics app id comes from stored settings and the channel from Utils, so both must
        // be available before this runs.
        UMConfigure.init(this, SPUtils.getInstance(this).getUmengAppId(), Utils.getInstance().getChannelName(this),UMConfigure.DEVICE_TYPE_PHONE, "");
        //注册网络变化的监听
        registerNetworkReceiver();
    }

    /**
     * 获取oaid
     */
    private boolean isInitOAID;
    public void initOAID(){
        // The flag makes registration happen once per process, however often this is called.
        if(!isInitOAID){
            isInitOAID = true;
            Log.e("splash_aty","App initOAID");
            DeviceIdentifier.register(this);
        }
    }

    /**
     * 关闭腾讯广点通及百度广告的权限
     */
    private void settingGdt(){
        // Each setting below passes false to switch off a type of device or app data collection in
        // the ad SDKs.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
        agreeReadPrivacyInfo.put("cell_id", false);
        agreeReadPrivacyInfo.put("android_id", false);
        agreeReadPrivacyInfo.put("mipaddr", false);
        agreeReadPrivacyInfo.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfo);

        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("soate",false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        MobadsPermissionSettings.setPermissionReadDeviceID(false);
        MobadsPermissionSettings.setPermissionLocation(false);
        MobadsPermissionSettings.setPermissionStorage(false);
        MobadsPermissionSettings.setPermissionAppList(false);
        MobadsPermissionSettings.setPermissionRunningApp(false);
        MobadsPermissionSettings.setPermissionOAID(false);
        MobadsPermissionSettings.setLimitPersonalAds(false);
        MobadsPermissionSettings.setPermissionAppUpdate(false);
        MobadsPermissionSettings.setPermissionDeviceInfo(false);

    }

    // One receiver for the app: the splash and the ad SDK start both ask for it
    private NetworkChangeReceiver networkChangeReceiver;
    public void registerNetworkReceiver() {
        // 动态注册网络变化的监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The null check keeps one receiver registered no matter how many callers ask.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    public void setUnShowBackAd(boolean unShowBackAd) {
        isUnShowBackAd = unShowBackAd;
    }

    public boolean getUnShowBackAd() {
        return isUnShowBackAd;
    }
    public void addAppLooperAdActivity(AppLooperAdActivity appLooperAdActivity){
        this.appLooperAdActivity = appLooperAdActivity;
    }
    public void removeAppLooperAdActivity(){
        appLooperAdActivity = null;
    }
    public void addMediationForegroundActivity(MediationForegroundActivity mediationForegroundActivity){
        this.mediationForegroundActivity = mediationForegroundActivity;
    }
    public void removeMediationForegroundActivity(){
        mediationForegroundActivity = null;
    }
    public void addMarketCommentActivity(MarketCommentActivity marketCommentActivity){
        this.marketCommentActivity = marketCommentActivity;
    }
    public void removeMarketCommentActivity(){
        marketCommentActivity = null;
    }

    /**
     * Finishes only the ad screens that are currently registered. The references themselves are
     * cleared only when the screens call the remove methods.
     */
    public void finishAdActivity(){
        if(appLooperAdActivity!=null){
            appLooperAdActivity.finish();
        }
        if(mediationForegroundActivity!=null){
            mediationForegroundActivity.finish();
        }
        if(marketCommentActivity!=null){
            marketCommentActivity.finish();
        }
    }
}
