/*
 * Checks the Dashboard reached through toDashboard: the Home tab's exercise preview, switching to
 * the settings tab and back, and the exercise screen opened from a row or from the start button.
 * It also covers the bottom feed ad and its hiding, and the Home fragment given a list that is too
 * short. Exercise lists are read back from the started intent's "youga_helpers" extra.
 */
package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenex.hfjrzfyj.fragments.Home_F;
import com.calmenex.hfjrzfyj.helper.Youga_helper;
import com.leon.core.shield.ShieldCloseAdEvent;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

/** The Dashboard's tabs and the Home tab. */
public class HomeTest extends AppTestCase {

    private static ArrayList<Youga_helper> helpers(Intent intent) {
        // The extra comes back as Serializable, so it is cast to the list of Youga_helper the
        // Dashboard put in.
        return (ArrayList<Youga_helper>) intent.getSerializableExtra("youga_helpers");
    }

    @Test
    public void dashboardShowsHomeWithTheFirstThreeExercisesAndASettingsTab() throws Exception {
        Dashboard dashboard = toDashboard();
        RecyclerView list = dashboard.findViewById(R.id.list_view);
        // The preview shows exactly three rows, the first three names of the yoga_names array.
        assertEquals(3, list.getChildCount());
        String[] names = dashboard.getResources().getStringArray(R.array.yoga_names);
        // The workout needs ten different exercises, so the array must hold at least ten names.
        assertTrue(names.length >= 10);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList(names[0], names[1], names[2])));
        assertTrue(list.getLayoutAnimation() != null);

        click(dashboard.findViewById(R.id.setting_tab));
        idle(100);
        // The settings tab puts a fragment in fragment_layout, hides the list and shows
        // pingjia_layout; the home tab brings the list back.
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.fragment_layout) != null);
        assertFalse(list.isShown());
        assertTrue(dashboard.findViewById(R.id.pingjia_layout).isShown());
        click(dashboard.findViewById(R.id.home_tab));
        idle(100);
        assertTrue(list.isShown());
    }

    @Test
    public void tappingAnExerciseOrStartOpensTheExerciseScreen() throws Exception {
        Dashboard dashboard = toDashboard();
        RecyclerView list = dashboard.findViewById(R.id.list_view);
        // Row 1 is the second exercise, so the intent must carry position 1 and that exercise's
        // name.
        click(list.getChildAt(1));
        Perform_excrise_activity one = follow(Perform_excrise_activity.class);
        assertEquals(1, one.getIntent().getIntExtra("current_position", -1));
        assertEquals(helpers(one.getIntent()).get(1).getYouganame(), one.getIntent().getStringExtra("excerise_name"));
        // The exercise screen must show the chosen name somewhere in its views.
        assertTrue(texts(one.getWindow().getDecorView()).contains(helpers(one.getIntent()).get(1).getYouganame()));

        click(dashboard.findViewById(R.id.start_tv));
        Perform_excrise_activity workout = follow(Perform_excrise_activity.class);
        ArrayList<Youga_helper> ten = helpers(workout.getIntent());
        HashSet<String> names = new HashSet<>();
        for (Youga_helper helper : ten) {
            names.add(helper.getYouganame());
        }
        // The start button sends ten distinct exercises and begins at position 0.
        assertEquals(10, names.size());
        assertEquals(0, workout.getIntent().getIntExtra("current_position", -1));
        assertEquals(ten.get(0).getYouganame(), workout.getIntent().getStringExtra("excerise_name"));
    }

    @Test
    public void homeAdsShowWhenOnAndHideWhenShieldedOrRewarded() throws Exception {
        Dashboard dashboard = toDashboard();
        FrameLayout bottom = dashboard.findViewById(R.id.bottom_ad_layout);
        // The feed ad loads asynchronously; its text is expected to end with the home bottom ad id
        // stored in SPUtils.
        idleUntil("the feed ad", () -> bottom.getChildCount() > 0);
        assertTrue(texts(bottom).get(0).endsWith(SPUtils.getInstance(App.app).getHomeBottomAdId()));

        EventBus.getDefault().post(new ShieldCloseAdEvent());
        // The event hides the ad layout at once; the assertion runs without idling the looper.
        assertEquals(View.GONE, bottom.getVisibility());

        Dashboard again = toDashboard();
        SPUtils.getInstance(App.app).setMarketCommented(true);
        returnTo(again);
        // Setting the market-comment flag and returning from another app hides the ad layout on
        // resume.
        assertEquals(View.GONE, again.findViewById(R.id.bottom_ad_layout).getVisibility());
    }

    @Test
    public void aListOfFewerThanThreeLeavesThePreviewEmpty() throws Exception {
        Dashboard dashboard = toDashboard();
        ArrayList<Youga_helper> two = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            two.add(new Youga_helper("练习" + i, R.drawable.yoga_1));
        }
        Bundle bundle = new Bundle();
        // The fragment reads its list under the key "yoga_helper"; commitNow builds its view at
        // once, so the list can be inspected right away.
        bundle.putSerializable("yoga_helper", two);
        Home_F home = new Home_F();
        home.setArguments(bundle);
        dashboard.getFragmentManager().beginTransaction().replace(R.id.fragment_layout, home).commitNow();
        RecyclerView list = home.getFragmentView().findViewById(R.id.list_view);
        // With only two exercises the preview adapter has no rows at all.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
