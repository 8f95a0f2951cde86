/*
 * Drives the splash screen under Robolectric against the backend object from AppTestCase, whose
 * JSON entry for this package some tests edit first. The tests cover the first-run consent dialog
 * and its two links, refusing consent, the values the start-up chain stores, and the chain with
 * the ad SDK off, with the backend unreachable and with one splash ad disabled. app() looks up
 * that entry and setAdShow edits its adConfigs. Every test makes its edits before calling launch()
 * or toDashboard().
 */
package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.JsonObject;
import com.leon.core.activity.WebActivity;
import com.leon.core.dialog.LoadingDialog;
import com.leon.core.utils.AssignProductUtils;
import com.leon.core.utils.Const;
import com.leon.core.utils.SPUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.net.ServerSocket;

/** Launch, consent and the start-up chain to the Dashboard. */
public class SplashTest extends AppTestCase {

    /**
     * Looks up the backend's entry by this app's package name, so the helper below and the tests
     * edit the object it returns.
     */
    private JsonObject app() {
        return backend.app(App.app.getPackageName());
    }

    /**
     * Sets adShow on each adConfigs entry whose integer position matches and leaves the others
     * alone; when no entry matches, nothing changes. For example, setAdShow(1, false) touches only
     * the slot at position 1.
     */
    private void setAdShow(int position, boolean show) {
        app().getAsJsonArray("adConfigs").forEach(ad -> {
            if (ad.getAsJsonObject().get("position").getAsInt() == position) {
                ad.getAsJsonObject().addProperty("adShow", show);
            }
        });
    }

    @Test
    public void launchSetsPrivacySwitchesOffAndProgressRisesFrom17To97() throws Exception {
        // Before launch, install-status collection, android_id reading and the OAID permission are
        // already switched off.
        assertFalse(GlobalSetting.getEnableCollectAppInstallStatus());
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));
        assertFalse(MobadsPermissionSettings.getPermissionOAID());
        assertNotNull(x.app());
        Activity splash = launch();
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        assertEquals(17, bar.getProgress());
        // Tapping tv_agree in the consent dialog starts the chain; until then the bar stays at 17.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        // the splash ad waits for a tap, so the bar keeps rising until it stops at 97
        idleUntil("the bar to rise", () -> bar.getProgress() > 17);
        idleUntil("the bar to reach 97", () -> bar.getProgress() == 97);
        // After reaching 97, the test waits another 500 and reads the bar again, which shows it
        // holds at 97 and does not just pass through it.
        idle(500);
        assertEquals(97, bar.getProgress());
    }

    @Test
    public void firstRunAsksConsentAndItsLinksOpenThePages() throws Exception {
        Activity splash = launch();
        Dialog agree = ShadowDialog.getLatestDialog();
        TextView content = agree.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The consent text carries two ClickableSpans. Slicing the text between each span's start
        // and end shows that the first covers 《用户协议》 (user agreement) and the second covers 《隐私政策》
        // (privacy policy).
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        // The first span shows a LoadingDialog and then leads to a WebActivity whose WebView last
        // loaded this package's page path ending in /1.
        spans[0].onClick(content);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        WebActivity page = follow(WebActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(backend.url() + "/renren-api/page/" + App.app.getPackageName() + "/1", shadowOf(web).getLastLoadedUrl());
        // shuangDianHttp is still false after the first link and becomes true only once the second
        // link has been followed.
        assertFalse(SPUtils.getInstance(App.app).getShuangDianHttp());
        spans[1].onClick(content);
        follow(WebActivity.class);
        assertTrue(SPUtils.getInstance(App.app).getShuangDianHttp());

        // Agreeing stores userAgree, and the second launch below relies on that.
        click(agree.findViewById(R.id.tv_agree));
        assertTrue(SPUtils.getInstance(App.app).getUserAgree());

        // a later run skips the dialog
        int shown = ShadowDialog.getShownDialogs().size();
        // If the count of shown dialogs is unchanged after the second launch, no consent dialog
        // was added.
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingClosesTheApp() throws Exception {
        Activity splash = launch();
        // Refusing finishes the splash and leaves userAgree false.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance(App.app).getUserAgree());
    }

    @Test
    public void chainStoresTheBackendConfigAndEndsAtTheDashboard() throws Exception {
        // shuangDianHttp is set beforehand; after the chain, getShuangDianHttpUp is also true.
        SPUtils.getInstance(App.app).setShuangDianHttp(true);
        assertNotNull(toDashboard());
        SPUtils sp = SPUtils.getInstance(App.app);
        // Most stored values are compared with the backend's appInterface fields rather than with
        // fixed strings, so changing that JSON keeps these checks valid. The ad and scene values
        // further down are fixed.
        JsonObject config = app().getAsJsonObject("appInterface");
        assertEquals(config.get("productId").getAsString(), sp.getProductId());
        assertEquals(config.get("appId").getAsString(), sp.getGromoreAppId());
        assertEquals(config.get("mailbox").getAsString(), sp.getEmail());
        assertEquals(config.get("registerCode").getAsString(), sp.getBeiAnHao());
        assertEquals(2, sp.getAppShield().size());
        assertEquals("201", AssignProductUtils.getInstance(App.app).getInstallAssign().get(0).getId());
        assertEquals(DeviceIdentifier.getOAID(App.app), sp.getOaid());
        assertFalse(sp.getOaid().isEmpty());
        assertTrue(sp.getShuangDianHttpUp());
        // This is the adSpaceId of the position 1 slot; AdTest blanks it and reads back an empty
        // splash id.
        assertEquals("980000001", sp.getSplashAdId());
        assertTrue(sp.getSplashSecondAdShow());
        assertEquals("103", sp.getAdSceneFixedId());
        assertEquals(1, sp.getAdSceneFixedStatus());
        assertEquals(app().get("praise").getAsString(), sp.getMarketCommentPraise());
        assertFalse(sp.getMarketCommented());
        assertEquals(config.get("umAppId").getAsString(), UMConfigure.getAppKey());
        assertEquals("huawei", UMConfigure.getChannel());
    }

    @Test
    public void withTheAdSdkOffTheChainSkipsTheAds() throws Exception {
        // Hides the feature with scene 5. Together with adSDKInit stored as false, the chain
        // reaches Dashboard with ad_layout empty and no UMConfigure app key set.
        app().getAsJsonArray("features").forEach(f -> {
            if (f.getAsJsonObject().get("scene").getAsInt() == 5) {
                f.getAsJsonObject().addProperty("show", false);
            }
        });
        // the switch as an earlier run stored it
        SPUtils.getInstance(App.app).setAdSDKInit(false);
        SPUtils.getInstance(App.app).setUserAgree(true);
        Activity splash = launch();
        follow(Dashboard.class);
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.ad_layout)).getChildCount());
        assertNull(UMConfigure.getAppKey());
    }

    @Test
    public void withTheBackendDownTheChainStillEndsAtTheDashboard() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves that port with
        // nothing listening, so requests to BASE_URL fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Const.BASE_URL = "http://localhost:" + closed.getLocalPort();
        }
        SPUtils.getInstance(App.app).setUserAgree(true);
        launch();
        assertNotNull(follow(Dashboard.class));
        // Nothing from the backend was stored, so productId stays null, yet Dashboard is still
        // reached.
        assertNull(SPUtils.getInstance(App.app).getProductId());
    }

    @Test
    public void eachSplashAdShowsWhenOnAndClosingItMovesOn() throws Exception {
        // With the position 1 slot off, the first ad that ad_layout shows is the one ending in
        // 980000015, and the splash stays open while it is shown.
        setAdShow(1, false);
        SPUtils.getInstance(App.app).setUserAgree(true);
        Activity splash = launch();
        FrameLayout ad = splash.findViewById(R.id.ad_layout);
        idleUntil("the second splash ad", () -> ad.getChildCount() > 0);
        assertTrue(texts(ad).get(0).endsWith("980000015"));
        assertFalse(splash.isFinishing());
        // Tapping the ad view is what moves the chain on to Dashboard.
        click(ad.getChildAt(0));
        assertSame(Dashboard.class, follow(Dashboard.class).getClass());
    }
}
