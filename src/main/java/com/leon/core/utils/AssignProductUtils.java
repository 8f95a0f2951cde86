/*
 * Lazy singleton that keeps the two assign lists as JSON strings in a private preferences file.
 * Setters serialize with GsonUtil and commit; getters parse the string back and return null when
 * nothing is stored or parsing fails.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.leon.core.model.InstallAssign;
import com.leon.core.model.UnInstallAssign;

import java.util.List;

/**
 * 指定产品列表（安装 / 未安装），appInterface 存入，appShield 上报时读取
 */
public class AssignProductUtils {

    private static AssignProductUtils utils;
    private static SharedPreferences sp;

    public static AssignProductUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (AssignProductUtils.class) {
                utils = new AssignProductUtils();
            }
        }
        // Opened on the first call with the application context, so no passed activity is
        // retained; later calls reuse it and ignore their context.
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences("assign_product", Context.MODE_PRIVATE);
        }
        return utils;
    }

    public void setInstallAssign(List<InstallAssign> list) {
        // commit writes synchronously on the calling thread.
        sp.edit().putString("install_assign", GsonUtil.objectToString(list)).commit();
    }

    public List<InstallAssign> getInstallAssign() {
        // A null default means no stored value parses to a null list.
        return GsonUtil.stringToListObject(sp.getString("install_assign", null), InstallAssign.class);
    }

    public void setUnInstallAssign(List<UnInstallAssign> list) {
        sp.edit().putString("un_install_assign", GsonUtil.objectToString(list)).commit();
    }

    public List<UnInstallAssign> getUnInstallAssign() {
        return GsonUtil.stringToListObject(sp.getString("un_install_assign", null), UnInstallAssign.class);
    }
}
