/*
 * Tests the Settings tab of Dashboard: the tixing switch with its exact-alarm permission round
 * trip, the wheel dialogs for time, nandu, lianxi and rest, the page rows that open WebActivity,
 * and the rating row that can remove ads. The helpers open the tab, read a switch image by its
 * drawable's constant state, find a WheelView's middle row by its text colour, and scroll a wheel
 * by whole row heights. Values are checked in AppPref, Mypreference and SPUtils, and reopen()
 * starts a new Dashboard to show that they are read back from storage.
 */
package com.calmenex.hfjrzfyj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.Dashboard;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;
import com.calmenex.hfjrzfyj.utils.AppPref;
import com.leon.core.activity.WebActivity;
import com.leon.core.utils.Const;
import com.leon.core.utils.SPUtils;
import com.obrivio.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Calendar;

public class SettingFragmentTest extends AppTestCase {

    /**
     * Taps setting_tab and idles 100 so the tab's views exist before the caller looks them up. It
     * returns the same Dashboard so the call can be chained.
     */
    private static Dashboard settings(Dashboard dashboard) {
        click(dashboard.findViewById(R.id.setting_tab));
        idle(100);
        return dashboard;
    }

    /** Leaves the screen and comes back: a new Dashboard on its Settings tab. */
    private Dashboard reopen() throws Exception {
        return settings((Dashboard) start(new Intent(App.app, Dashboard.class)));
    }

    /**
     * getDrawable returns a new Drawable on each call, but drawables from the same resource share
     * one ConstantState. Equal states therefore mean switch_open is shown, and any other image
     * reads as off.
     */
    private static boolean on(ImageView switchView) {
        return switchView.getDrawable().getConstantState()
                == App.app.getResources().getDrawable(R.mipmap.switch_open).getConstantState();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a row's dialog. */
    private static Dialog open(Activity activity, int row) {
        click(activity.findViewById(row));
        idle(100);
        // Returns the latest dialog, which is the row's dialog only if the click opened one;
        // otherwise it is an older dialog or null.
        return ShadowDialog.getLatestDialog();
    }

    /** The row a wheel shows in its middle (drawn in the focus colour). */
    private static String shown(WheelView wheel) {
        // Returns the text of the first child drawn in #7C65F3, or null when no child has that
        // colour.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            TextView row = (TextView) wheel.getChildAt(i);
            if (row.getCurrentTextColor() == Color.parseColor("#7C65F3")) {
                return row.getText().toString();
            }
        }
        return null;
    }

    /** Scrolls a wheel by whole rows, as the user drags it. */
    private static void scroll(WheelView wheel, int rows) {
        // Scrolls by rows times the first child's height, so with rows 100 px tall, scroll(hours,
        // 4) moves 400 px. It assumes every row is as tall as the first and that the wheel has at
        // least one child, and it idles 300 before returning.
        wheel.scrollBy(0, rows * wheel.getChildAt(0).getHeight());
        idle(300);
    }

    private static void confirm(Dialog dialog) {
        click(dialog.findViewById(R.id.confirm_tv));
        idle(100);
    }

    // the settings values
    @Test
    public void reminderSwitchNeedsExactAlarmPermission() throws Exception {
        // With exact alarms not allowed, tapping the switch asks for the permission with request
        // code 2050 instead of turning the switch on.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Dashboard dashboard = settings(toDashboard());
        ImageView tixing = dashboard.findViewById(R.id.tixing_iv);
        click(tixing);
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(2050, request.requestCode);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, request.intent.getAction());
        // A cancelled result leaves isDAILY false and the switch image off, and shows the
        // missing-alarm-permission toast.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("缺少闹钟权限，无法设置提醒", toast());
        assertFalse(AppPref.isDAILY(App.app));
        assertFalse(on(tixing));

        click(tixing);
        request = shadowOf(dashboard).getNextStartedActivityForResult();
        // The permission is granted before the OK result is delivered, so that result turns the
        // switch on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle(100);
        assertTrue(AppPref.isDAILY(App.app));
        assertTrue(on(tixing));

        // Once the permission is granted, a tap toggles the switch directly. The second tap turns
        // it back on, and the reopened Dashboard shows it on, read back from storage.
        click(tixing);
        assertFalse(AppPref.isDAILY(App.app));
        click(tixing);
        assertTrue(on(((ImageView) reopen().findViewById(R.id.tixing_iv))));
    }

    @Test
    public void settingsAreStoredShownAndReadBack() throws Exception {
        Dashboard dashboard = settings(toDashboard());
        Dialog time = open(dashboard, R.id.tixing_layout);
        WheelView hours = time.findViewById(R.id.left_wv), minutes = time.findViewById(R.id.right_wv);
        // The time is read before scrolling so that the assertion below can prove the scroll
        // changed it.
        String before = shown(hours) + ":" + shown(minutes);
        // The resulting time depends on where the wheels started, so the test reads it back with
        // shown() rather than computing it.
        scroll(hours, 4);
        scroll(minutes, 9);
        String hh = shown(hours), mm = shown(minutes);
        assertNotEquals(before, hh + ":" + mm);
        confirm(time);
        // The stored reminder millis are formatted with %02d:%02d and must equal the two wheel
        // values; for example, a stored 7:05 gives 07:05.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppPref.getReminderTime(App.app));
        assertEquals(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)), hh + ":" + mm);
        assertEquals(hh + ":" + mm, text(dashboard, R.id.notify_time_tv));
        // Confirming a time also turns isDAILY on.
        assertTrue(AppPref.isDAILY(App.app));

        // Two rows down, the nandu wheel shows 困难 (hard).
        Dialog nandu = open(dashboard, R.id.nandu_layout);
        scroll(nandu.findViewById(R.id.wv), 2);
        assertEquals("困难", shown(nandu.findViewById(R.id.wv)));
        confirm(nandu);
        Dialog lianxi = open(dashboard, R.id.next_layout);
        click(lianxi.findViewById(R.id.shou_dong_tv));
        confirm(lianxi);
        Dialog rest = open(dashboard, R.id.rest_time_layout);
        scroll(rest.findViewById(R.id.wv), 5);
        confirm(rest);
        // Read before tapping tuisong_iv, so the check below can expect its negation whatever the
        // starting value was.
        boolean recommend = SPUtils.getInstance(App.app).getRecommendSwitch();
        click(dashboard.findViewById(R.id.tuisong_iv));
        Mypreference pref = new Mypreference(App.app);
        // The three choices are stored as plain values: 困难 as workout_second 40, shou_dong_tv as
        // excerise_option "Menualy", and the rest wheel after five rows as workout_rest 15.
        assertEquals(40, pref.getInt("workout_second"));
        assertEquals("Menualy", pref.getString("excerise_option"));
        assertEquals(15, pref.getInt("workout_rest"));
        assertEquals(!recommend, SPUtils.getInstance(App.app).getRecommendSwitch());

        // A new Dashboard shows each value again from storage, and each dialog reopens with the
        // stored choice in the middle; the chosen lianxi option is drawn in white.
        dashboard = reopen();
        assertEquals(hh + ":" + mm, text(dashboard, R.id.notify_time_tv));
        assertEquals("15 min", text(dashboard, R.id.rest_time_tv));
        assertEquals(!recommend, on(dashboard.findViewById(R.id.tuisong_iv)));
        time = open(dashboard, R.id.tixing_layout);
        assertEquals(hh, shown(time.findViewById(R.id.left_wv)));
        assertEquals(mm, shown(time.findViewById(R.id.right_wv)));
        assertEquals("困难", shown(open(dashboard, R.id.nandu_layout).findViewById(R.id.wv)));
        assertEquals(Color.WHITE, ((TextView) open(dashboard, R.id.next_layout).findViewById(R.id.shou_dong_tv)).getCurrentTextColor());
        assertEquals("15", shown(open(dashboard, R.id.rest_time_layout).findViewById(R.id.wv)));
    }

    @Test
    public void wheelDialogsConfirmedUntouchedKeepWhatTheyShow() throws Exception {
        // Seeds storage directly with workout_second 30, workout_rest 25 and a reminder at 00:45,
        // so the test can check that confirming untouched dialogs stores what they show.
        Mypreference pref = new Mypreference(App.app);
        pref.setInt("workout_second", 30);
        pref.setInt("workout_rest", 25);
        Calendar calendar = Calendar.getInstance();
        // Hour 0 checks the zero padding to "00" in both the label and the hour wheel.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 45);
        AppPref.setReminderTime(App.app, calendar.getTimeInMillis());
        Dashboard dashboard = settings(toDashboard());
        assertEquals("00:45", text(dashboard, R.id.notify_time_tv));
        assertEquals("25 min", text(dashboard, R.id.rest_time_tv));

        Dialog time = open(dashboard, R.id.tixing_layout);
        assertEquals("00", shown(time.findViewById(R.id.left_wv)));
        assertEquals("45", shown(time.findViewById(R.id.right_wv)));
        confirm(time);
        assertEquals("00:45", text(dashboard, R.id.notify_time_tv));
        calendar.setTimeInMillis(AppPref.getReminderTime(App.app));
        // The hour is still 0 after confirming.
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
        Dialog nandu = open(dashboard, R.id.nandu_layout);
        // workout_second 30 shows as 中等 (medium) and is still 30 after confirming.
        assertEquals("中等", shown(nandu.findViewById(R.id.wv)));
        confirm(nandu);
        assertEquals(30, pref.getInt("workout_second"));
        Dialog rest = open(dashboard, R.id.rest_time_layout);
        assertEquals("25", shown(rest.findViewById(R.id.wv)));
        confirm(rest);
        assertEquals(25, pref.getInt("workout_rest"));
        assertEquals("25 min", text(dashboard, R.id.rest_time_tv));
    }

    // the settings pages
    @Test
    public void pageRowsOpenTheirPagesInWebActivity() throws Exception {
        // The mailbox set here, before toDashboard, is what email_tv shows and what the mailto
        // intent carries.
        backend.app(App.app.getPackageName()).getAsJsonObject("appInterface").addProperty("mailbox", "help@example.org");
        Dashboard dashboard = settings(toDashboard());
        // rows and titles are parallel arrays, and row i opens the page numbered i + 1; for
        // example, sdk_layout at index 2 loads the path ending in /3.
        int[] rows = {R.id.xieyi_layout, R.id.yinsi_layout, R.id.sdk_layout, R.id.gongxiang_layout};
        String[] titles = {"用户协议", "隐私政策", "第三方SDK列表", "个人信息共享清单"};
        for (int i = 0; i < rows.length; i++) {
            click(dashboard.findViewById(rows[i]));
            WebActivity web = follow(WebActivity.class);
            assertEquals(titles[i], text(web, R.id.title_tv));
            assertEquals(backend.url() + "/renren-api/page/" + App.app.getPackageName() + "/" + (i + 1),
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }

        TextView bah = dashboard.findViewById(R.id.bah_tv);
        assertEquals("京ICP备00000001号-1A", bah.getText().toString());
        click(bah);
        assertEquals("https://beian.miit.gov.cn/", shadowOf(App.app).getNextStartedActivity().getDataString());
        TextView email = dashboard.findViewById(R.id.email_tv);
        assertEquals("help@example.org", email.getText().toString());
        click(email);
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started after the previous read.
        Intent mail = shadowOf(App.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.org", mail.getDataString());
    }

    @Test
    public void failedPageRequestShowsItsMessage() throws Exception {
        Dashboard dashboard = settings(toDashboard());
        // The page is requested only when its row is tapped, so changing BASE_URL after the
        // Dashboard is up makes that request fail. The toast then names ConnectException and no
        // activity is started.
        try (ServerSocket socket = new ServerSocket(0)) {
            Const.BASE_URL = "http://localhost:" + socket.getLocalPort();
        }
        click(dashboard.findViewById(R.id.sdk_layout));
        idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertTrue(toast(), toast().contains("ConnectException"));
        assertNull(shadowOf(App.app).getNextStartedActivity());
    }

    // rate for no ads
    /** Taps the rating row, checks the store opens, and comes back. */
    private Dashboard rate(String brand) throws Exception {
        // BRAND is a static final field, so it is written by reflection. Its value decides how the
        // return from the store is judged, as the two tests below show.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        Dashboard dashboard = settings(toDashboard());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.pingjia_layout).getVisibility());
        click(dashboard.findViewById(R.id.pingjia_layout));
        assertEquals("market://details?id=" + App.app.getPackageName(), shadowOf(App.app).getNextStartedActivity().getDataString());
        returnTo(dashboard);
        return dashboard;
    }

    @Test
    public void ratingRemovesAdsOnReturn() throws Exception {
        // With this brand, the return alone counts as a rating: the home ad goes GONE,
        // marketCommented is set and the rating row is hidden.
        Dashboard dashboard = rate("oppo");
        View homeAd = dashboard.findViewById(R.id.bottom_ad_layout);
        idleUntil("the ads hidden", () -> homeAd.getVisibility() == View.GONE);
        assertTrue(SPUtils.getInstance(App.app).getMarketCommented());
        assertEquals(View.GONE, dashboard.findViewById(R.id.pingjia_layout).getVisibility());
        // the backend recorded the scene: the refreshed ad config turns ads off
        idleUntil("ads off", () -> !SPUtils.getInstance(App.app).getSettingAdShow());
        // and a tab change shows no interstitial
        ViewGroup content = dashboard.findViewById(android.R.id.content);
        // Comparing the content child count before and after the tab change shows that no view was
        // added.
        int views = content.getChildCount();
        click(dashboard.findViewById(R.id.home_tab));
        idle(100);
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void ratingNotRecordedBeforeDwellTimeOrWhenRefused() throws Exception {
        // With this brand, an immediate return is refused with the not-rated toast. After another
        // 300, nothing has been stored and settingAdShow is still true.
        Dashboard dashboard = rate("HUAWEI");
        assertEquals("还没有给好评哦!", toast());
        idle(300);
        assertFalse(SPUtils.getInstance(App.app).getMarketCommented());
        assertTrue(SPUtils.getInstance(App.app).getSettingAdShow());

        // With an unknown scene id, even a return that the other brand accepts fails, with a toast
        // naming 999, and the rating row stays visible.
        SPUtils.getInstance(App.app).setAdSceneFixedId("999");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "oppo");
        click(dashboard.findViewById(R.id.pingjia_layout));
        returnTo(dashboard);
        idleUntil("the refusal", () -> toast().equals("场景不存在: 999"));
        assertFalse(SPUtils.getInstance(App.app).getMarketCommented());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.pingjia_layout).getVisibility());
    }
}
