package com.calmenex.hfjrzfyj;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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

public class App extends Application{

    public static App app;
    private boolean isUnShowBackAd;
    private AppLooperAdActivity appLooperAdActivity;
    private MediationForegroundActivity mediationForegroundActivity;
    private MarketCommentActivity marketCommentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so the ad SDK privacy switches are already set before initGromore can be
        // called.
        settingGdt();

        // The static instance is null until this point in onCreate.
        app = this;
        x.Ext.init(this);
    }

    /**
     * 进行GroMore及友盟初始化
     */
    public void initGromore() {
        GromoreUtils.getInstance().initGromore(this);
        // Uses the stored app id and the channel name. The last argument is an empty string.
        UMConfigure.init(this, SPUtils.getInstance(this).getUmengAppId(), Utils.getInstance().getChannelName(this),UMConfigure.DEVICE_TYPE_PHONE, "");
        //注册网络变化的监听
        registerNetworkReceiver();
    }

    /**
     * 获取oaid
     */
    private boolean isInitOAID;
    public void initOAID(){
        // A plain field guards this, so registration happens at most once only when calls come
        // from one thread.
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
        // Every flag below is false, so each listed item is turned off for these SDKs.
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

    public void registerNetworkReceiver() {
        // 动态注册网络变化的监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }

    public void setUnShowBackAd(boolean unShowBackAd) {
        // Defaults to false until set.
        isUnShowBackAd = unShowBackAd;
    }

    public boolean getUnShowBackAd() {
        return isUnShowBackAd;
    }
    public void addAppLooperAdActivity(AppLooperAdActivity appLooperAdActivity){
        // Only one instance per ad activity type is kept. Adding another replaces the reference
        // without finishing the previous one.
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
     * References are not cleared here. They stay set until the matching remove method runs.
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
