/*
 * Drives Perform_excrise_activity on Robolectric's main looper. Each test reaches the screen
 * through the Dashboard's start button or a direct intent, then moves the clock one second at a
 * time. It checks the name and countdown texts, the next button and whether the activity finishes.
 * Values written through Mypreference before start change the exercise and rest lengths and switch
 * between automatic and manual advancing.
 */
package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenex.hfjrzfyj.helper.Youga_helper;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The exercise screen counts each exercise and the rests between them. */
public class ExerciseTest extends AppTestCase {

    private Perform_excrise_activity workout;
    private ArrayList<Youga_helper> helpers;

    private void startWorkout() throws Exception {
        Dashboard dashboard = toDashboard();
        click(dashboard.findViewById(R.id.start_tv));
        workout = follow(Perform_excrise_activity.class);
        // The expected names come from the list the Dashboard put in the intent, so the assertions
        // follow whatever order it chose.
        helpers = (ArrayList<Youga_helper>) workout.getIntent().getSerializableExtra("youga_helpers");
    }

    // one second at a time: the count posts each tick a second after the last one ran
    private static void seconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private String text(int id) {
        return ((TextView) workout.findViewById(id)).getText().toString();
    }

    @Test
    public void automaticWorkoutRunsTenExercisesWithRestsAndEnds() throws Exception {
        startWorkout();
        assertEquals(helpers.get(0).getYouganame(), text(R.id.name_tv));
        // By default an exercise counts from 20 and is followed by a 10 second rest, 30 seconds
        // per exercise.
        assertEquals("20", text(R.id.time_tv));
        seconds(19);
        assertEquals("1", text(R.id.time_tv));
        seconds(1);
        // The rest count replaces the exercise count while the name stays on the finished
        // exercise.
        assertEquals("10", text(R.id.time_tv));
        assertEquals(helpers.get(0).getYouganame(), text(R.id.name_tv));
        seconds(10);
        assertEquals(helpers.get(1).getYouganame(), text(R.id.name_tv));
        assertEquals("20", text(R.id.time_tv));
        // Exercise 1 starts at 30 s and exercise 9 at 30 + 8 * 30 = 270 s; this lands at 289 s,
        // with one second left on the last exercise.
        seconds(8 * 30 + 19);
        assertEquals(helpers.get(9).getYouganame(), text(R.id.name_tv));
        assertFalse(workout.isFinishing());
        seconds(1);
        // The last exercise has no rest: its count ending closes the screen with the completion
        // toast.
        assertTrue(workout.isFinishing());
        assertEquals("太棒了，本次练习已完成！",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    @Test
    public void manualModeWaitsForTheUserAndSettingsChangeTheCounts() throws Exception {
        Mypreference mypreference = new Mypreference(App.app);
        mypreference.setString("excerise_option", "Menualy");
        // An exercise length of 40 replaces the default 20.
        mypreference.setInt("workout_second", 40);
        startWorkout();
        assertEquals("40", text(R.id.time_tv));
        seconds(40);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.next_tv).getVisibility());
        seconds(120);
        // In manual mode the count stops at its end and the next button waits, even 120 seconds
        // later.
        assertEquals(helpers.get(0).getYouganame(), text(R.id.name_tv));
        assertFalse(workout.isFinishing());
        click(workout.findViewById(R.id.next_tv));
        assertEquals(helpers.get(1).getYouganame(), text(R.id.name_tv));
        // Clicking next moves to the following exercise and hides the button again.
        assertEquals(View.GONE, workout.findViewById(R.id.next_tv).getVisibility());

        mypreference.setString("excerise_option", "Automatically");
        mypreference.setInt("workout_rest", 25);
        // A second workout in the same test reads the stored 40 second length together with the
        // new rest of 25.
        startWorkout();
        seconds(40);
        assertEquals("25", text(R.id.time_tv));
    }

    @Test
    public void theLastExerciseEndsTheWorkout() throws Exception {
        ArrayList<Youga_helper> two = new ArrayList<>();
        two.add(new Youga_helper("山式", R.drawable.yoga_1));
        two.add(new Youga_helper("树式", R.drawable.yoga_2));
        // Position 1 is the last of a two-item list, so no rest or next exercise follows.
        Intent intent = new Intent(App.app, Perform_excrise_activity.class)
                .putExtra("excerise_name", "树式").putExtra("excerise_image", R.drawable.yoga_2)
                .putExtra("youga_helpers", two).putExtra("current_position", 1);
        workout = (Perform_excrise_activity) start(intent);
        assertEquals("树式", text(R.id.name_tv));
        // 20 seconds with the default length end the last exercise, and the screen finishes.
        seconds(20);
        assertTrue(workout.isFinishing());
    }
}
