/*
 * Reacts to the connectivity broadcast by registering a default-network callback, at most once per
 * receiver instance, and that callback only writes log lines. onReceive posts the registration to
 * the main looper, where the posted runnable checks the flag and the platform level before
 * registering. The callback logs availability, loss, blocking and link changes. It logs capability
 * changes only when NetworkUtils reports the network usable.
 */
package com.leon.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.leon.core.utils.NetworkUtils;
import com.calmenex.hfjrzfyj.App;

/**
 * 监听网络
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * There is one instance per receiver, and isCallbackRegistered keeps this same object from
     * being registered twice.
     */
    private ConnectivityManager.NetworkCallback networkCallBack=new ConnectivityManager.NetworkCallback() {

        private static final String TAG = "net_work_receiver";

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Capability changes can arrive often, so the line is logged only when NetworkUtils
            // judges the network usable, together with its type.
            if (NetworkUtils.netWorkState(App.app)) {
                Log.i(TAG, "onCapabilitiesChanged ---> " +
                        "====网络可正常上网===" +
                        "网络类型为： " + NetworkUtils.networkType());
            }
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.i(TAG, "==网络连接成功，通知可以使用的时候调用====onAvailable===");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.i(TAG, "==当网络连接超时或网络请求达不到可用要求时调用====onUnavailable===");
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            Log.i(TAG, "==当访问指定的网络被阻止或解除阻塞时调用===onBlockedStatusChanged==");
        }

        /**
         * 网络丢失
         */
        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Log.i(TAG, "==当网络正在断开连接时调用===onLosing===");
        }

        /**
         * 无网络断开连接
         */
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.i(TAG, "==当网络已断开连接时调用===onLost===");
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            Log.i(TAG, "==当网络连接的属性被修改时调用===onLinkPropertiesChanged===");
        }
    };

    // The callback is registered once; a second registration of it throws on newer platforms.
    private boolean isCallbackRegistered;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the first connectivity broadcast registers the callback. Other actions are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // A local class so it can capture connectivityManager, which is effectively final.
                class RegisterNetworkCallback implements Runnable {
                    @Override
                    public void run() {
                        // registerDefaultNetworkCallback exists from API 24 (N). On older devices
                        // nothing is registered and the flag stays false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isCallbackRegistered) {
                            isCallbackRegistered = true;
                            connectivityManager.registerDefaultNetworkCallback(networkCallBack);
                        }
                    }
                }
                // Posting to the main looper makes the flag's check and set always run on one
                // thread, so two broadcasts to this instance cannot both register. The flag
                // belongs to this instance only, so a new receiver instance would register again.
                new Handler(Looper.getMainLooper()).post(new RegisterNetworkCallback());
            }
        }
    }
}
