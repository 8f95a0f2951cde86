/*
 * Static accessors for the daily reminder switch and the reminder time, stored in the private
 * preferences file app_pref. Each call fetches the file from the given context; reads default to
 * false and 0, and writes use apply.
 */
package com.calmenex.hfjrzfyj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 每日提醒开关与提醒时间（毫秒）
 */
public class AppPref {

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static boolean isDAILY(Context context) {
        return getPref(context).getBoolean("daily", false);
    }

    public static void setDAILY(Context context, boolean daily) {
        getPref(context).edit().putBoolean("daily", daily).apply();
    }

    public static long getReminderTime(Context context) {
        // Returns 0 both when no time was saved and when 0 was saved.
        return getPref(context).getLong("reminder_time", 0);
    }

    public static void setReminderTime(Context context, long time) {
        getPref(context).edit().putLong("reminder_time", time).apply();
    }
}
