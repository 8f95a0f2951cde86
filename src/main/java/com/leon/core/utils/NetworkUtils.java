/*
 * Looks up the active network's capabilities on each call and derives answers from them: whether
 * it has validated internet, a label for its transport, and whether it goes through a VPN. A
 * missing connectivity service or null capabilities count as offline, get the no-network label and
 * report no VPN.
 */
package com.leon.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.calmenex.hfjrzfyj.App;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
    }

    /**
     * 当前网络已连接并可以正常上网
     */
    public static boolean netWorkState(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        // VALIDATED means the system confirmed real internet access, so a network without that
        // check passing counts as not connected.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * 当前网络类型
     */
    public static String networkType() {
        // Uses the application instance App.app rather than a passed context.
        NetworkCapabilities capabilities = capabilities(App.app);
        if (capabilities == null) {
            return "无网络";
        }
        // VPN is tested first, so a VPN network gets that label even if it also reports another
        // transport.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "VPN";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "移动网络";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "以太网";
        }
        // Reached when none of the four transports listed above is reported.
        return "其他";
    }

    /**
     * 默认网络是否经过 VPN
     */
    public static boolean isVpn(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
