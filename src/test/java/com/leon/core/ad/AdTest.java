/*
 * Follows the app's ads from splash to exit, along with the ad activities that App keeps in its
 * fields. Each ad here appears as a TextView reading 广告, a newline and the slot id; closeAd waits
 * for that view as the last child of a container and taps it. Other tests edit the backend's
 * adConfigs and scenes with set() before reaching the Dashboard, then advance the main looper's
 * clock with later(). That checks when the return ad, the looper ad and the review popup appear,
 * that only one is open at a time, and that the popup stops at its count.
 */
package com.leon.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.Dashboard;
import com.calmenex.hfjrzfyj.R;
import com.google.gson.JsonElement;
import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.activity.MarketCommentActivity;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.utils.SPUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AdTest extends AppTestCase {

    /** Waits for the ad with this id in the container, checks it and taps it. */
    private static void closeAd(ViewGroup container, String id) {
        // The one-slot array lets the lambda keep the child it matched, so the click hits that
        // same view. Only the last child is checked, which finds an ad laid over other content.
        View[] ad = new View[1];
        idleUntil("ad " + id, () -> (ad[0] = container.getChildAt(container.getChildCount() - 1)) instanceof TextView
                && ((TextView) ad[0]).getText().toString().equals("广告\n" + id));
        ad[0].performClick();
        idle(50);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void adsShowAndCloseFromStartToExit() throws Exception {
        SPUtils.getInstance(App.app).setUserAgree(true);
        Activity splash = launch();
        FrameLayout adLayout = splash.findViewById(R.id.ad_layout);
        closeAd(adLayout, "980000001");
        closeAd(adLayout, "980000015");
        assertTrue(splash.isFinishing());
        Dashboard dashboard = follow(Dashboard.class);
        // The interstitial is already in content at this point, so one less than the current count
        // is what closing it must restore.
        int views = content(dashboard).getChildCount() - 1;
        closeAd(content(dashboard), "980000012");
        assertEquals(views, content(dashboard).getChildCount());

        FrameLayout bottom = dashboard.findViewById(R.id.bottom_ad_layout);
        closeAd(bottom, "980000007");
        // A closed banner leaves its container empty.
        assertEquals(0, bottom.getChildCount());
        click(dashboard.findViewById(R.id.setting_tab));
        closeAd(content(dashboard), "980000004");
        assertEquals(views, content(dashboard).getChildCount());
        FrameLayout mid = dashboard.findViewById(R.id.mid_ad_layout);
        closeAd(mid, "980000006");
        assertEquals(0, mid.getChildCount());

        // Back first shows the exit ad instead of finishing, and only closing that ad finishes the
        // Dashboard.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        closeAd(dashboard.findViewById(R.id.exit_ad_layout), "980000016");
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void emptySplashIdStillReachesDashboard() throws Exception {
        // An empty adSpaceId on the position 1 slot is stored as it is, and the chain still
        // reaches the Dashboard.
        for (JsonElement slot : backend.app(App.app.getPackageName()).getAsJsonArray("adConfigs")) {
            if (slot.getAsJsonObject().get("position").getAsInt() == 1) {
                slot.getAsJsonObject().addProperty("adSpaceId", "");
            }
        }
        assertTrue(toDashboard() instanceof Dashboard);
        assertEquals("", SPUtils.getInstance(App.app).getSplashAdId());
    }

    /**
     * Reads a private field of App by reflection and throws NoSuchFieldException if App has no
     * field with that name.
     */
    private static Object registered(String field) throws Exception {
        java.lang.reflect.Field f = App.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(App.app);
    }

    @Test
    public void adActivitiesRegisterWithAppAndFinish() throws Exception {
        toDashboard();
        Activity looper = start(new Intent(App.app, AppLooperAdActivity.class));
        Activity foreground = start(new Intent(App.app, MediationForegroundActivity.class));
        Activity market = start(new Intent(App.app, MarketCommentActivity.class));
        // Once started, each ad activity is the instance App holds in its matching field.
        assertSame(looper, registered("appLooperAdActivity"));
        assertSame(foreground, registered("mediationForegroundActivity"));
        assertSame(market, registered("marketCommentActivity"));

        // Closing the looper ad finishes only that activity; finishAdActivity then finishes the
        // others that App holds.
        closeAd(content(looper), "980000017");
        assertTrue(looper.isFinishing());
        assertFalse(foreground.isFinishing());
        App.app.finishAdActivity();
        assertTrue(foreground.isFinishing());
        assertTrue(market.isFinishing());

        // A MediationForegroundActivity started after finishAdActivity still shows its ad and
        // finishes when the ad is closed.
        Activity again = start(new Intent(App.app, MediationForegroundActivity.class));
        closeAd(content(again), "980000003");
        assertTrue(again.isFinishing());
    }

    /** Lets this many seconds pass on the app's clock, with the app in front. */
    private static void later(long seconds) {
        // Advances the main looper's clock and runs the tasks that fall due, so delays of this
        // many seconds pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Sets a field of every ad slot at this position, or of every scene of this scene type. */
    private void set(String list, String key, int value, String field, int to) {
        // Matches on the integer at key and writes the field as a number. For example,
        // set("scenes", "sceneType", 1, "status", 0) sets status 0 on every scene of type 1.
        for (JsonElement item : backend.app(App.app.getPackageName()).getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsInt() == value) {
                item.getAsJsonObject().addProperty(field, to);
            }
        }
    }

    @Test
    public void returnAdShowsOnlyAfterLongEnoughAway() throws Exception {
        Dashboard dashboard = toDashboard();
        // returnTo with 29 starts nothing, while 30 starts MediationForegroundActivity showing ad
        // 980000003.
        returnTo(dashboard, 29);
        assertNull(shadowOf(App.app).getNextStartedActivity());
        returnTo(dashboard, 30);
        closeAd(content(follow(MediationForegroundActivity.class)), "980000003");
    }

    @Test
    public void looperAdStartsOnItsIntervalOneAtATime() throws Exception {
        set("scenes", "sceneType", 1, "status", 0);
        // With status 0 on type 1 scenes, the looper ad starts after 60 seconds. While it is open,
        // the next 60 seconds start nothing; once it is closed and destroyed, the next interval
        // starts a new one.
        toDashboard();
        later(60);
        Activity looper = follow(AppLooperAdActivity.class);
        later(60);
        assertNull(shadowOf(App.app).getNextStartedActivity());
        closeAd(content(looper), "980000017");
        destroyFinished();
        later(60);
        follow(AppLooperAdActivity.class);
    }

    @Test
    public void reviewPopupShowsOnItsIntervalOneAtATimeUpToItsCount() throws Exception {
        set("adConfigs", "position", 17, "showTime", 0);
        set("scenes", "sceneType", 1, "frequency", 2);
        // With showTime 0 on the position 17 slot and frequency 2 on type 1 scenes, the popup
        // opens twice, each time after 60 seconds and never while one is open, and a third
        // interval starts nothing.
        toDashboard();
        for (int shown = 0; shown < 2; shown++) {
            later(60);
            Activity popup = follow(MarketCommentActivity.class);
            // The benefit text offers 24 hours without ads in return for a good rating.
            assertEquals("给个好评，即可免除广告24小时", ((TextView) popup.findViewById(R.id.benefit_tv)).getText().toString());
            later(60);
            assertNull(shadowOf(App.app).getNextStartedActivity());
            click(popup.findViewById(R.id.close_tv));
            destroyFinished();
        }
        later(60);
        assertNull(shadowOf(App.app).getNextStartedActivity());
    }

    @Test
    public void reviewPopupPraiseAfterDwellTimeRemovesAds() throws Exception {
        set("adConfigs", "position", 17, "showTime", 0);
        set("scenes", "sceneType", 1, "remainTime", 1);
        // With this brand and remainTime 1, an immediate return gets the not-rated toast, while
        // idling 1100 before returning gets past the dwell time.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        Dashboard dashboard = toDashboard();
        later(60);
        Activity popup = follow(MarketCommentActivity.class);
        click(popup.findViewById(R.id.praise_tv));
        assertEquals("market://details?id=" + App.app.getPackageName(), shadowOf(App.app).getNextStartedActivity().getDataString());
        returnTo(popup);
        assertEquals("还没有给好评哦!", toast());

        // An unknown scene config id makes the recording fail even after the wait, so
        // marketCommented stays false.
        SPUtils.getInstance(App.app).setAdSceneConfigId("999");
        click(popup.findViewById(R.id.praise_tv));
        idle(1100);
        returnTo(popup);
        idleUntil("the refusal", () -> toast().equals("场景不存在: 999"));
        assertFalse(SPUtils.getInstance(App.app).getMarketCommented());

        // With 101 the praise is recorded: the popup closes, settingAdShow turns false, and once
        // the Dashboard is back its bottom ad layout is GONE.
        SPUtils.getInstance(App.app).setAdSceneConfigId("101");
        click(popup.findViewById(R.id.praise_tv));
        idle(1100);
        returnTo(popup);
        idleUntil("the popup closed", popup::isFinishing);
        assertTrue(SPUtils.getInstance(App.app).getMarketCommented());
        assertFalse(SPUtils.getInstance(App.app).getSettingAdShow());
        destroyFinished();
        returnTo(dashboard);
        assertEquals(View.GONE, dashboard.findViewById(R.id.bottom_ad_layout).getVisibility());
    }
}
