// Stand-in for the GDT ad SDK's privacy switches (com.qq.e.comm.managers.setting.GlobalSetting): keeps what it is set to.
package com.qq.e.comm.managers.setting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {

    // 未设置时 SDK 默认允许收集
    private static boolean enableCollectAppInstallStatus = true;
    private static Map<String, Boolean> agreeReadPrivacyInfo = Collections.emptyMap();
    private static Map<String, Boolean> convOptimizeInfo = Collections.emptyMap();

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static boolean getEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = copy(info);
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = copy(info);
    }

    public static Map<String, Boolean> getConvOptimizeInfo() {
        return convOptimizeInfo;
    }

    /**
     * null becomes an empty map; any other map is copied and made read-only, so later changes by
     * the caller don't show.
     */
    private static Map<String, Boolean> copy(Map<String, Boolean> info) {
        return info == null ? Collections.<String, Boolean>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(info));
    }
}
