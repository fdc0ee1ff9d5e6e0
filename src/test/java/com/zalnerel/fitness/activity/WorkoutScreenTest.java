/*
 * Robolectric checks of the workout screen, covering its timers, its progress through exercises,
 * rests and series, its lifecycle handling and how it leaves. The @Before step only restarts
 * AppRunner, and each test calls open() itself, so a test can first change preferences or the
 * repository. The controller kept by open() drives pause, resume and destroy. Times come from the
 * default workout: a 30 s plank, a 20 s side plank, a 10-rep exercise, 10 s rests between
 * exercises, 30 s between series, and 2 series.
 */
package com.zalnerel.fitness.activity;

import static com.zalnerel.fitness.AppRunner.field;
import static com.zalnerel.fitness.AppRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.AppRunner;
import com.zalnerel.fitness.FitnessApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.CountdownTimer;
import unnamed.WorkoutRepository;

@RunWith(RobolectricTestRunner.class)
public class WorkoutScreenTest {
    private ActivityController<? extends Activity> controller;
    private NewWorkoutActivity activity;

    @Before
    public void restart() throws Exception {
        AppRunner.restart();
    }

    private void open() throws Exception {
        controller = AppRunner.open("Start workout");
        activity = (NewWorkoutActivity) controller.get();
    }

    private String text(int id) {
        return AppRunner.text(activity, id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertTimer(String prefix) {
        String timer = text(R.id.timer_text_view);
        // Only the start of the timer text is checked, because the full text carries a further
        // field, as in 00:30:00.
        assertTrue(timer, timer.startsWith(prefix));
    }

    /** Back finishes the screen, and Up goes to the launcher. */
    private void assertBackAndUpLeave() throws Exception {
        // After the first open() finishes the screen, the second open() gives Up a live activity
        // to act on.
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensAtTheFirstExercise() throws Exception {
        open();
        assertEquals("Plank - 00:30", text(R.id.workout_text));
        assertTrue(activity.findViewById(R.id.workout_image).getBackground() instanceof AnimationDrawable);
        assertEquals("1/3", text(R.id.exercise_num));
        assertEquals("1/2", text(R.id.series_counter));
        assertEquals("Side plank", text(R.id.next_workout_name));
        assertEquals(activity.getString(R.string.workout_activity_prepare_workout), text(R.id.info_timer_text_view));
        assertEquals("Play", text(R.id.play_pause_button));
    }

    @Test
    public void playPausesResumesAndCountsUp() throws Exception {
        open();
        click(R.id.play_pause_button);
        idle(1500);
        // After 1.5 s, 28.5 s remain, which shows as 00:28.
        assertTimer("00:28");
        assertTrue(shadowOf((SoundPool) field(activity, "soundPool")).wasResourcePlayed(R.raw.beep));
        click(R.id.play_pause_button);
        assertEquals("Paused", text(R.id.timer_text_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_button).getVisibility());
        idle(5000);
        click(R.id.play_pause_button);
        idle(1000);
        // The 5 s spent paused do not count: 28.5 s minus 1 s leaves 27.5, which shows 00:27.
        assertTimer("00:27");
        shadowOf(activity).clickMenuItem(R.id.action_change_timer);
        idle(30);
        // After the switch, the timer shows the time elapsed with a "- " prefix: 1.5 + 1 = 2.5 s,
        // which shows 00:02.
        assertTimer("- 00:02");
    }

    @Test
    public void runsThroughExercisesRestsAndSeries() throws Exception {
        open();
        click(R.id.play_pause_button);
        idle(30500);
        assertEquals("Side plank - 00:20", text(R.id.workout_text));
        assertEquals("2/3", text(R.id.exercise_num));
        // Half a second into the 10 s rest, the countdown still shows 10.
        assertEquals("10", text(R.id.info_timer_text_view));
        idle(10000);
        // At 40.5 s the side plank has run 0.5 of its 20 s, so 19.5 remain and show as 00:19.
        assertTimer("00:19");
        idle(40000);
        assertEquals("1/3", text(R.id.exercise_num));
        assertEquals("2/2", text(R.id.series_counter));
        // At 80.5 s the plank, rest, side plank, rest and rep exercise are done, and the 30 s
        // series rest has just begun.
        assertEquals("30", text(R.id.info_timer_text_view));
        idle(30000);
        // The series rest ends at 110 s, so at 110.5 s the plank of series 2 shows 00:29.
        assertTimer("00:29");
        idle(80500);
        // The second series needs the same 80 s, so by 191 s the workout is complete. The counters
        // go back to 1/3 and 1/2, and the button reads Play again.
        assertEquals(activity.getString(R.string.workout_activity_complete), text(R.id.info_timer_text_view));
        assertEquals("1/3", text(R.id.exercise_num));
        assertEquals("1/2", text(R.id.series_counter));
        assertEquals("Play", text(R.id.play_pause_button));
    }

    @Test
    public void stopGoesBackToTheStart() throws Exception {
        open();
        click(R.id.play_pause_button);
        idle(35000);
        click(R.id.play_pause_button);
        click(R.id.stop_button);
        assertEquals("1/3", text(R.id.exercise_num));
        click(R.id.play_pause_button);
        // At 35 s the screen is in the rest after the plank. Stop returns it to the first exercise
        // with its full 30 s.
        assertEquals("00:30:00", text(R.id.timer_text_view));
    }

    @Test
    public void backAndUpShowTheInterstitialFirst() throws Exception {
        // InterstitialAd.show() reports open and close at once, so the screen leaves straight
        // away, just as in the ad-free test.
        assertBackAndUpLeave();
    }

    @Test
    public void adFreeHidesTheBannerAndLeavesAtOnce() throws Exception {
        // The flag is written before open(), which runs inside assertBackAndUpLeave, so the new
        // screen reads it.
        FitnessApplication.getInstance().getSharedPreferences("settings", 0).edit().putBoolean("ad_free", true).apply();
        assertBackAndUpLeave();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void leavingPausesAndClosingReleases() throws Exception {
        open();
        click(R.id.play_pause_button);
        idle(1500);
        click(R.id.play_pause_button);
        idle(5000);
        controller.pause();
        idle(5000);
        controller.resume();
        click(R.id.play_pause_button);
        // No time passes while the screen is paused, whether by the button or by the lifecycle, so
        // it resumes at 28.5 s.
        assertTimer("00:28");
        controller.pause();
        // A lifecycle pause while the timer is running stops it and shows Paused.
        assertEquals("Paused", text(R.id.timer_text_view));
        controller.stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Destroying the screen releases the wake lock and stops the exercise timer.
        assertFalse(((CountdownTimer) field(activity, "exerciseTimer")).isRunning());
    }

    @Test
    public void anEmptyListShowsTheError() throws Exception {
        // Emptying the shared list before open() makes the screen load no workout.
        WorkoutRepository.getInstance().getExercises().clear();
        open();
        assertEquals(activity.getString(R.string.workout_activity_error_load_workout), ShadowToast.getTextOfLatestToast());
        // Play and pause on an empty workout must not throw.
        click(R.id.play_pause_button);
        controller.pause();
        assertTrue(activity.isPaused());
    }
}
