// Stand-in for the Baidu ad SDK's privacy switches (com.baidu.mobads.sdk.api.MobadsPermissionSettings): keeps what it is set to.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    // 未设置时 SDK 默认打开各项权限，不限制个性化广告
    private static boolean permissionReadDeviceID = true;
    private static boolean permissionLocation = true;
    private static boolean permissionStorage = true;
    private static boolean permissionAppList = true;
    private static boolean permissionRunningApp = true;
    private static boolean permissionOAID = true;
    private static boolean limitPersonalAds = false;
    private static boolean permissionAppUpdate = true;
    private static boolean permissionDeviceInfo = true;

    private MobadsPermissionSettings() {
    }

    /**
     * Each setter here only stores its flag for the matching getter to return; no other code in
     * this stub reads the flags.
     */
    public static void setPermissionReadDeviceID(boolean allow) {
        permissionReadDeviceID = allow;
    }

    public static boolean getPermissionReadDeviceID() {
        return permissionReadDeviceID;
    }

    public static void setPermissionLocation(boolean allow) {
        permissionLocation = allow;
    }

    public static boolean getPermissionLocation() {
        return permissionLocation;
    }

    public static void setPermissionStorage(boolean allow) {
        permissionStorage = allow;
    }

    public static boolean getPermissionStorage() {
        return permissionStorage;
    }

    public static void setPermissionAppList(boolean allow) {
        permissionAppList = allow;
    }

    public static boolean getPermissionAppList() {
        return permissionAppList;
    }

    public static void setPermissionRunningApp(boolean allow) {
        permissionRunningApp = allow;
    }

    public static boolean getPermissionRunningApp() {
        return permissionRunningApp;
    }

    public static void setPermissionOAID(boolean allow) {
        permissionOAID = allow;
    }

    public static boolean getPermissionOAID() {
        return permissionOAID;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static boolean getLimitPersonalAds() {
        return limitPersonalAds;
    }

    public static void setPermissionAppUpdate(boolean allow) {
        permissionAppUpdate = allow;
    }

    public static boolean getPermissionAppUpdate() {
        return permissionAppUpdate;
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        permissionDeviceInfo = allow;
    }

    public static boolean getPermissionDeviceInfo() {
        return permissionDeviceInfo;
    }
}
