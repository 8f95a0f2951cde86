/*
 * Checks that a connectivity broadcast makes the receiver register a network callback, and that
 * the callback reacts to capability changes on the shadow ConnectivityManager. NetworkUtils' state
 * and type are read before and after, so they are shown to follow the shadow's active network
 * rather than any cached value. The test drives the chain in order: launch, broadcast, then
 * capability changes fed through the same active network. Log lines under the receiver's tag are
 * counted to tell a handled change from an ignored one.
 */
package com.leon.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.leon.core.utils.NetworkUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public class NetworkChangeReceiverTest extends AppTestCase {

    /**
     * Counts this test's log entries under net_work_receiver whose message contains text. The
     * count covers every entry logged so far, so a later assertion of 1 also proves no earlier
     * matching entry exists.
     */
    private static long logs(String text) {
        return ShadowLog.getLogsForTag("net_work_receiver").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void connectivityBroadcastRegistersCallbackThatLogsChanges() throws Exception {
        // Robolectric's default network: cellular, neither internet nor validated.
        assertFalse(NetworkUtils.netWorkState(App.app));
        assertEquals("移动网络", NetworkUtils.networkType());

        launch();
        ConnectivityManager cm = (ConnectivityManager) App.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No callback exists after launch alone, so the single callback counted below is caused by
        // the broadcast.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        App.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(50);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        // The same caps object is reused and re-applied, so each setNetworkCapabilities call
        // reports its state at that moment: first Wi-Fi only, then Wi-Fi with INTERNET and
        // VALIDATED.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        idle(50);
        // A Wi-Fi transport without INTERNET and VALIDATED must not produce an
        // onCapabilitiesChanged line.
        assertEquals(0, logs("onCapabilitiesChanged"));
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        idle(50);
        // Once the active network has INTERNET and VALIDATED, netWorkState turns true, and exactly
        // one Wi-Fi type line has been logged.
        assertTrue(NetworkUtils.netWorkState(App.app));
        assertEquals(1, logs("网络类型为： WIFI"));

        // Clearing every network leaves no active one, so the state goes false and the type falls
        // back to the no-network label.
        shadowOf(cm).clearAllNetworks();
        assertFalse(NetworkUtils.netWorkState(App.app));
        assertEquals("无网络", NetworkUtils.networkType());
    }
}
