/*
 * Wraps the private preferences file yoga_preference and reads strings and ints with fixed
 * defaults of the empty string and 0. Writes use apply, so they reach disk asynchronously but
 * later reads through the same preferences see them at once.
 */
package com.calmenex.hfjrzfyj.internalstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 练习设置：难度秒数、练习模式、休息时间。未设置的字符串为 ""，整数为 0
 */
public class Mypreference {

    private SharedPreferences sharedPreferences;

    public Mypreference(Context context) {
        sharedPreferences = context.getSharedPreferences("yoga_preference", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // Callers treat 0 as unset, so a saved 0 cannot be told apart from no value.
        return sharedPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
