/*
 * Tests ShieldUtils' device checks for an absent SIM and for a new screenshot in the media store.
 * They check that a detection is reported once, that nothing is reported before the user agrees,
 * and that on the Dashboard both ad layouts close and the refreshed ad config turns the slots off.
 * Reports are counted from the request JSON that equipmentShield logs under equipment_shield. Each
 * count therefore assumes one log entry containing "type" per request sent. The screenshot test
 * routes media-store queries to MediaStoreProvider, whose single row the test sets before each
 * change notification.
 */
package com.leon.core.shield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.Dashboard;
import com.calmenex.hfjrzfyj.R;
import com.leon.core.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ShieldUtilsTest extends AppTestCase {

    /**
     * Counts this test's log entries under tag whose message contains text. Entries accumulate, so
     * the counts below are totals so far, not per call.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Reports sent: equipmentShield logs each request's JSON (with its type) before posting it. */
    private static long reports() {
        return logs("equipment_shield", "\"type\"");
    }

    /**
     * simCard reads the SIM state from the shadow TelephonyManager, so this must run before
     * simCard for the SIM to count as absent.
     */
    private static void simAbsent() {
        shadowOf((TelephonyManager) App.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    @Test
    public void detectedConditionIsReportedOnceAndAdsClose() throws Exception {
        Dashboard dashboard = toDashboard();
        ViewGroup bottom = dashboard.findViewById(R.id.bottom_ad_layout);
        // Waits until the feed ad is actually added, so the GONE checks below prove simCard hid a
        // shown ad rather than one that never appeared.
        idleUntil("the feed ad", () -> bottom.getChildCount() > 0);
        simAbsent();
        ShieldUtils.getInstance().simCard(App.app);
        // These effects are checked right after simCard returns, without idling: the ad scene
        // status, the close-ad flag and the hiding of both layouts happen within that call.
        assertEquals(0, SPUtils.getInstance(App.app).getAdSceneStatus());
        assertTrue(ShieldUtils.getInstance().getShieldCloseAd());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ad_layout).getVisibility());
        // the backend switches every slot off for a reported device
        idleUntil("the refreshed ad config", () -> !SPUtils.getInstance(App.app).getHomeBottomAdShow());
        assertFalse(SPUtils.getInstance(App.app).getSplashAdShow());
        // Running simCard and detectShield again after a report must not send a second one: the
        // total stays at 1.
        ShieldUtils.getInstance().simCard(App.app);
        ShieldUtils.getInstance().detectShield(App.app);
        assertEquals(1, reports());
    }

    @Test
    public void noReportBeforeConsentAndDetectShieldRetries() throws Exception {
        simAbsent();
        // Without consent the SIM detection is still recorded in getDetectSIM, but no report
        // leaves the device.
        ShieldUtils.getInstance().simCard(App.app);
        assertTrue(ShieldUtils.getInstance().getDetectSIM());
        assertEquals(0, reports());

        // After consent, the first detectShield sends the stored detection and the second sends
        // nothing more, so the count is 1, not 2. detectShield is therefore the path that retries
        // a detection held back for lack of consent.
        SPUtils.getInstance(App.app).setUserAgree(true);
        ShieldUtils.getInstance().detectShield(App.app);
        ShieldUtils.getInstance().detectShield(App.app);
        assertEquals(1, reports());
    }

    @Test
    public void onlyANewScreenshotInTheMediaStoreIsReported() throws Exception {
        // Registers MediaStoreProvider under the media authority, so ShieldUtils' queries after a
        // change notification are answered by its one row.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        toDashboard();
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        MediaStoreProvider.newest = "/storage/emulated/0/DCIM/Camera/IMG_0001.jpg";
        // The notification on an image URI is what triggers the check. A camera photo path is not
        // taken as a screenshot: no flag and no report.
        App.app.getContentResolver().notifyChange(image, null);
        idle(100);
        assertFalse(ShieldUtils.getInstance().getDetectScreenshot());
        assertEquals(0, reports());

        // The same notification with a path under Pictures/Screenshots sets the screenshot flag
        // and sends exactly one report.
        MediaStoreProvider.newest = "/storage/emulated/0/Pictures/Screenshots/Screenshot_0001.png";
        App.app.getContentResolver().notifyChange(image, null);
        idle(100);
        assertTrue(ShieldUtils.getInstance().getDetectScreenshot());
        assertEquals(1, reports());
    }

    /** The media store: one image, the newest, added just now. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric, not by the test; the
         * test sets it before each notifyChange.
         */
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection, arguments and sort order are all ignored. Every query gets
            // one row with DATA set to newest and DATE_ADDED set to the current time in seconds,
            // so whatever is asked, the newest image looks just added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[]{newest, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
