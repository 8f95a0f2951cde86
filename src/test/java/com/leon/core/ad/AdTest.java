package com.leon.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

public class AdTest extends AppTestCase {

    /** Waits for the ad with this id in the container, checks it and taps it. */
    private static void closeAd(ViewGroup container, String id) {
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

        FrameLayout bottom = dashboard.findViewById(R.id.bottom_ad_layout);
        closeAd(bottom, "980000007");
        assertEquals(0, bottom.getChildCount());
        click(dashboard.findViewById(R.id.setting_tab));
        FrameLayout mid = dashboard.findViewById(R.id.mid_ad_layout);
        closeAd(mid, "980000006");
        assertEquals(0, mid.getChildCount());

        int views = content(dashboard).getChildCount();
        AdChaPingUtils.getInstance().showAD(dashboard, SPUtils.getInstance(App.app).getTabChangeAdId());
        closeAd(content(dashboard), "980000004");
        assertEquals(views, content(dashboard).getChildCount());

        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        closeAd(dashboard.findViewById(R.id.exit_ad_layout), "980000016");
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void emptySplashIdStillReachesDashboard() throws Exception {
        for (JsonElement slot : backend.app(App.app.getPackageName()).getAsJsonArray("adConfigs")) {
            if (slot.getAsJsonObject().get("position").getAsInt() == 1) {
                slot.getAsJsonObject().addProperty("adSpaceId", "");
            }
        }
        assertTrue(toDashboard() instanceof Dashboard);
        assertEquals("", SPUtils.getInstance(App.app).getSplashAdId());
    }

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
        assertSame(looper, registered("appLooperAdActivity"));
        assertSame(foreground, registered("mediationForegroundActivity"));
        assertSame(market, registered("marketCommentActivity"));

        closeAd(content(looper), "980000017");
        assertTrue(looper.isFinishing());
        assertFalse(foreground.isFinishing());
        App.app.finishAdActivity();
        assertTrue(foreground.isFinishing());
        assertTrue(market.isFinishing());

        Activity again = start(new Intent(App.app, MediationForegroundActivity.class));
        closeAd(content(again), "980000003");
        assertTrue(again.isFinishing());
    }
}
