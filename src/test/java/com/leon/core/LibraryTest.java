/*
 * Checks three parts of the core library: MyToast's text and durations, the confirm, cancel and
 * outside-touch paths of YesNoDialog, and the search history kept in SPUtils. The tests work on
 * App.app or a bare Robolectric Activity rather than on the app's screens.
 */
package com.leon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.R;
import com.leon.core.dialog.YesNoDialog;
import com.leon.core.utils.SPUtils;
import com.leon.core.widget.MyToast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** MyToast, YesNoDialog and the search history of SPUtils. */
public class LibraryTest extends AppTestCase {

    /**
     * Reads toast_tv from the latest toast's custom view. If no toast was shown, getLatestToast is
     * null and this throws a NullPointerException.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void toastShowsTextOrPlaceholder() {
        MyToast.show(App.app, "已保存");
        assertEquals("已保存", toastText());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // An empty message is shown as the placeholder 吐司消息为空 (toast message is empty), still with
        // the long duration.
        MyToast.showLong(App.app, "");
        assertEquals("吐司消息为空", toastText());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void yesNoDialogConfirmCallsBackCancelOnlyCloses() {
        // A bare Activity is enough to host the dialog, so this test does not need the app's
        // start-up chain.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] confirmed = {0};
        YesNoDialog dialog = new YesNoDialog(activity, () -> confirmed[0]++);
        dialog.show();
        dialog.setTitle("确定退出登录吗？");
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        click(dialog.findViewById(R.id.cancel_tv));
        assertFalse(dialog.isShowing());
        dialog.show();
        // A touch outside closes the dialog just as cancel does, and neither one runs the
        // callback.
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);
        dialog.show();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.confirm_tv));
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void searchHistoryNewestFirstWithoutRepeats() {
        SPUtils sp = SPUtils.getInstance(App.app);
        // 瑜伽 is added twice. The repeat moves it to the front instead of adding a second copy, so
        // the list reads newest first.
        for (String term : new String[]{"瑜伽", "拉伸", "冥想", "瑜伽"}) {
            sp.addSearchHistory(term);
        }
        assertEquals(Arrays.asList("瑜伽", "冥想", "拉伸"), sp.getSearchHistoryList());
        sp.clearSearchHistory();
        // After clearing, the history is null rather than an empty list.
        assertNull(sp.getSearchHistoryList());
    }
}
