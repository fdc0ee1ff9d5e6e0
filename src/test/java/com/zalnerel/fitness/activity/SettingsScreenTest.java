/*
 * Robolectric checks of the Settings screen, each starting from AppRunner.restart() and a freshly
 * opened SettingsActivity held in the activity field. Tests press buttons and pick dialog items,
 * then check three things: the text on screen, the values AppPreferences stores, and how a newly
 * opened workout screen behaves with them. Because open() is also the @Before method, calling it
 * in the middle of a test replaces activity with a new screen, which is how a test checks that a
 * change lasts. The exercise rows sit in one list, with a separator view between each pair of
 * rows.
 */
package com.zalnerel.fitness.activity;

import static com.zalnerel.fitness.AppRunner.field;
import static com.zalnerel.fitness.AppRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private SettingsActivity activity;

    @Before
    public void open() throws Exception {
        AppRunner.restart();
        activity = (SettingsActivity) AppRunner.open("Settings").get();
    }

    private String text(int id) {
        return AppRunner.text(activity, id);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /** The row of exercise index; separators stand between the rows. */
    private View row(int index) {
        // Rows are the even children. Exercise 1 is child 2 because child 1 is a separator.
        return ((ViewGroup) activity.findViewById(R.id.exercices_list)).getChildAt(2 * index);
    }

    private void clickRow(int index, int buttonId, int times) {
        for (int i = 0; i < times; i++) {
            row(index).findViewById(buttonId).performClick();
        }
    }

    private String rowText(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    private NewWorkoutActivity openWorkout() throws Exception {
        return (NewWorkoutActivity) AppRunner.open("Start workout").get();
    }

    @Test
    public void showsEverySetting() {
        // Three rows plus the two separators between them make 5 children, the children at 0, 2
        // and 4 being the rows.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.exercices_list)).getChildCount());
        assertEquals("30 sec", rowText(0, R.id.workout_time) + " " + rowText(0, R.id.workout_unit));
        // The third exercise is counted in reps rather than seconds, so its unit text differs from
        // row 0's.
        assertEquals("10 reps", rowText(2, R.id.workout_time) + " " + rowText(2, R.id.workout_unit));
        assertEquals("Beep", text(R.id.change_workout_sound_textview));
        assertEquals("Beep", text(R.id.change_rep_sound_textview));
        assertEquals("10 sec", text(R.id.time_between_exercises));
        assertEquals("30 sec", text(R.id.time_between_series));
        assertEquals("2", text(R.id.num_of_series));
        assertEquals("Disabled", text(R.id.reminder_value));
    }

    @Test
    public void exerciseDurationsChangeByAStepAndStay() throws Exception {
        // One press on 30 gives 35, which is the 5 s step the test name refers to.
        clickRow(0, R.id.button_more, 1);
        clickRow(1, R.id.button_less, 5);
        clickRow(2, R.id.button_less, 10);
        assertEquals("35", rowText(0, R.id.workout_time));
        // Five presses on 20 stop at 5, and ten presses on 10 reps stop at 1, so neither count can
        // reach 0.
        assertEquals("5", rowText(1, R.id.workout_time));
        assertEquals("1", rowText(2, R.id.workout_time));
        // This reruns the @Before setup, so the 35 must survive the restart and the new screen.
        open();
        assertEquals("35", rowText(0, R.id.workout_time));
        // The workout screen's title is built from the stored 35 and shows it as 00:35.
        assertEquals("Plank - 00:35", AppRunner.text(openWorkout(), R.id.workout_text));
    }

    @Test
    public void restsAndSeriesChangeByAStepAndTheWorkoutUsesThem() throws Exception {
        click(R.id.time_between_exercises_minus, 2);
        click(R.id.time_between_series_plus, 1);
        click(R.id.num_of_series_minus, 2);
        // Two presses take the 10 s rest to 5, one press takes the 30 s series rest to 35, and two
        // presses on 2 series stop at 1.
        assertEquals("5 sec", text(R.id.time_between_exercises));
        assertEquals("35 sec", text(R.id.time_between_series));
        assertEquals("1", text(R.id.num_of_series));
        assertEquals(35, AppPreferences.getInstance().getRestBetweenSeries());
        NewWorkoutActivity workout = openWorkout();
        // With a single series, the workout screen hides its series info.
        assertEquals(View.GONE, workout.findViewById(R.id.right_info_series).getVisibility());
        workout.findViewById(R.id.play_pause_button).performClick();
        idle(30500);
        // At 30.5 s the 30 s plank is over, and the rest countdown shows the 5 set above, not the
        // default 10.
        assertEquals("5", AppRunner.text(workout, R.id.info_timer_text_view));
    }

    @Test
    public void aChosenSoundIsStoredShownPlayedAndUsed() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets a default MediaInfo so that the shadow players can run the preview.
        // Each created player is collected so the test can read its state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(R.id.change_workout_sound_viewgroup, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Beep is item 0 and starts checked, and item 1 is Bell.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("Bell", text(R.id.change_workout_sound_textview));
        // Choosing a sound also plays it as a preview.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        click(R.id.change_rep_sound_viewgroup, 1);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Bell", text(R.id.change_rep_sound_textview));
        // The rep sound is stored as the index of the item picked.
        assertEquals(1, AppPreferences.getInstance().getRepSound());
        NewWorkoutActivity workout = openWorkout();
        workout.findViewById(R.id.play_pause_button).performClick();
        // Pressing Play on the workout screen plays the bell, so the chosen workout sound is the
        // one in use.
        assertTrue(shadowOf((SoundPool) field(workout, "soundPool")).wasResourcePlayed(R.raw.bell));
    }

    @Test
    public void resetTimesGoesBackToTheDataFile() {
        clickRow(0, R.id.button_more, 1);
        click(R.id.reset_times, 1);
        assertEquals("30", rowText(0, R.id.workout_time));
        // Asking with -1 as the default gets -1 back, not 35, so the reset leaves no stored Plank
        // time behind.
        assertEquals(-1, AppPreferences.getInstance().getExerciseDuration("Plank", -1));
    }

    @Test
    public void reminderIsScheduledDailyAndDisabled() {
        click(R.id.reminder_container, 1);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", text(R.id.reminder_value));
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the minute of the day is compared, 7 × 60 + 5 = 425, because the trigger may fall
        // today or tomorrow.
        assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        shadowOf(alarms).fireAlarm(alarm);
        idle(0);
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The reminder's notification opens MainActivity when tapped.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        click(R.id.reminder_container, 1);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("Disabled", text(R.id.reminder_value));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
