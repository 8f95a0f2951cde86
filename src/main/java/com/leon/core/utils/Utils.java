/*
 * Reads app facts from the package manager and system settings: the manifest channel string, the
 * version name and the Android ID. It also opens a mail app addressed to the email stored in
 * SPUtils. Failed lookups give an empty string instead of an exception.
 */
package com.leon.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.leon.core.widget.MyToast;

/**
 * 渠道、版本、设备 id、邮件
 */
public class Utils {

    private static Utils utils;

    public static Utils getInstance() {
        if (utils == null) {
            synchronized (Utils.class) {
                utils = new Utils();
            }
        }
        return utils;
    }

    /**
     * 渠道名，取自清单中的 CHANNEL
     */
    public String getChannelName(Context context) {
        // A failed package lookup or a missing meta-data block falls through to the final empty
        // string; a missing CHANNEL key also yields "".
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString("CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 打开邮件应用，收件人为后台配置的邮箱
     */
    public void email(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SPUtils.getInstance(context).getEmail()));
        // The context may not be an activity, and starting an activity from a non-activity context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app to handle mailto links, the user gets a toast instead of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.show(context, "未找到邮件应用");
        }
    }
}
