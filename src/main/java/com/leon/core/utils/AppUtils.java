/*
 * Lazy singleton that starts device checks and reports. splashInit requests app info, runs each
 * ShieldUtils check in a fixed order, then requests the OAID config. shuangDianVpn and appShield
 * send reports built from stored flags and from which packages are present on the device. The four
 * page methods each request one page by number.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.leon.core.model.InstallAssign;
import com.leon.core.model.UnInstallAssign;
import com.leon.core.shield.ShieldUtils;
import com.calmenex.hfjrzfyj.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动初始化、协议页面、VPN与双点、指定产品上报
 */
public class AppUtils {

    private static AppUtils utils;

    public static AppUtils getInstance() {
        // Created on first call; the class holds no instance state.
        if (utils == null) {
            synchronized (AppUtils.class) {
                utils = new AppUtils();
            }
        }
        return utils;
    }

    /**
     * 应用配置返回后：备案号、设备风控检测、OAID
     */
    public void splashInit(App app) {
        HttpUtils.getInstance().appInfo(app);
        ShieldUtils shieldUtils = ShieldUtils.getInstance();
        shieldUtils.simCard(app);
        shieldUtils.developerMode(app);
        shieldUtils.adbMode(app);
        shieldUtils.screenRecord(app);
        shieldUtils.appRunningRecordDetect(app);
        shieldUtils.screenShotDetect(app);
        shieldUtils.startDetection(app);
        HttpUtils.getInstance().oaidConfig(app);
    }

    /**
     * VPN 只上报一次；不带 VPN 标记的上报每次都发，它让启动页继续，并带上未上报过的双点标记
     */
    public void shuangDianVpn(Context context) {
        // Both must hold: the active network has a VPN transport and the stored up-flag is still
        // false. That flag is not written here.
        if (NetworkUtils.isVpn(context) && !SPUtils.getInstance(context).getVpnHttpUp()) {
            HttpUtils.getInstance().vpn(context, true, false);
        }
        // True only when the stored flag is on and the up-flag is off. For example, (true, false)
        // gives true, while (true, true) or (false, anything) gives false.
        boolean isTwoDot = SPUtils.getInstance(context).getShuangDianHttp() && !SPUtils.getInstance(context).getShuangDianHttpUp();
        if (isTwoDot) {
            // The flag is written before the request goes out, whatever the request's result.
            SPUtils.getInstance(context).setShuangDianHttpUp(true);
        }
        HttpUtils.getInstance().vpn(context, false, isTwoDot);
    }

    //用户协议
    public void yongHuXieYi(Context context) {
        // Each page method passes only its page number, 1 to 4, to proxyConfig.
        HttpUtils.getInstance().proxyConfig(context, 1);
    }

    //隐私政策
    public void yinSiZhengCe(Context context) {
        HttpUtils.getInstance().proxyConfig(context, 2);
    }

    //第三方SDK列表
    public void sdkList(Context context) {
        HttpUtils.getInstance().proxyConfig(context, 3);
    }

    //个人信息共享清单
    public void gongXiangQingDan(Context context) {
        HttpUtils.getInstance().proxyConfig(context, 4);
    }

    /**
     * 上报已安装的指定产品与未安装的指定产品
     */
    public void appShield(Context context) {
        List<String> installList = new ArrayList<>();
        List<InstallAssign> installAssigns = AssignProductUtils.getInstance(context).getInstallAssign();
        // A null list, from no stored value or from unparsable JSON, is skipped, and the request
        // still goes out with an empty id list.
        if (installAssigns != null) {
            for (InstallAssign installAssign : installAssigns) {
                if (isInstalled(context, installAssign.getPackageName())) {
                    installList.add(installAssign.getId());
                }
            }
        }
        List<String> unInstallList = new ArrayList<>();
        List<UnInstallAssign> unInstallAssigns = AssignProductUtils.getInstance(context).getUnInstallAssign();
        if (unInstallAssigns != null) {
            for (UnInstallAssign unInstallAssign : unInstallAssigns) {
                // Negated check: ids are kept for assigned apps that are absent.
                if (!isInstalled(context, unInstallAssign.getPackageName())) {
                    unInstallList.add(unInstallAssign.getId());
                }
            }
        }
        HttpUtils.getInstance().appShield(context, installList, unInstallList);
    }

    /**
     * getPackageInfo succeeds only when the package is visible to this app. NameNotFoundException
     * or any runtime error counts as not installed. Package visibility rules on newer Android can
     * also hide an installed app, which likewise reads as not installed.
     */
    private boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
