/*
 * Checks that PlaceholderActivity is declared in the manifest and that, once started, it shows its
 * layout. The check compares the shown content view with a fresh inflation of that layout, by root
 * class and direct child count only.
 */
package com.ralvanix.huawei.awjqcq16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.R;

import org.junit.Test;

/** PlaceholderActivity is in the manifest and opens with its layout. */
public class PlaceholderActivityTest extends AppTestCase {

    @Test
    public void opensWithItsLayout() throws Exception {
        Intent intent = new Intent(App.app, PlaceholderActivity.class);
        // resolveActivity returns null for an activity missing from the manifest, so this
        // assertion checks the declaration.
        assertNotNull(App.app.getPackageManager().resolveActivity(intent, 0));
        PlaceholderActivity activity = (PlaceholderActivity) start(intent);
        ViewGroup expected = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.junk_com_ralvanix_huawei_filler_activity_placeholder, null);
        ViewGroup shown = (ViewGroup) shadowOf(activity).getContentView();
        // Only the root class and the number of direct children are compared, not the children
        // themselves.
        assertEquals(expected.getClass(), shown.getClass());
        assertEquals(expected.getChildCount(), shown.getChildCount());
    }
}
