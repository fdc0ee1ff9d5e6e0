/*
 * Keeps every setting in one private SharedPreferences file named "settings", reached through the
 * FitnessApplication singleton on each call. Reads are always fresh, and writes use apply.
 * WorkoutRepository reads the stored exercise durations here, the settings listeners write them,
 * and ReminderClickListener reads and writes the reminder time. The single instance holds no state
 * of its own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnerel.fitness.FitnessApplication;

/**
 * The app's settings in its SharedPreferences. Sounds are indexes into SoundResources; rests are in
 * seconds, and they and the number of series are 0 when not set.
 */
public class AppPreferences {
    private static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * The file is looked up on every call rather than cached, so FitnessApplication.getInstance()
     * must already be set before any setting is read or written.
     */
    private SharedPreferences preferences() {
        return FitnessApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    private void putInt(String key, int value) {
        // apply writes to disk in the background, but a get made right after it already sees the
        // new value.
        preferences().edit().putInt(key, value).apply();
    }

    public int getWorkoutSound() {
        return getInt("workout_sound", 0);
    }

    public void setWorkoutSound(int sound) {
        putInt("workout_sound", sound);
    }

    public int getRepSound() {
        return getInt("rep_sound", 0);
    }

    public void setRepSound(int sound) {
        putInt("rep_sound", sound);
    }

    public boolean isCountingUp() {
        return preferences().getBoolean("counting_up", false);
    }

    public void setCountingUp(boolean countingUp) {
        preferences().edit().putBoolean("counting_up", countingUp).apply();
    }

    public int getRestBetweenExercises() {
        return getInt("rest_between_exercises", 0);
    }

    public void setRestBetweenExercises(int seconds) {
        putInt("rest_between_exercises", seconds);
    }

    public int getRestBetweenSeries() {
        return getInt("rest_between_series", 0);
    }

    public void setRestBetweenSeries(int seconds) {
        putInt("rest_between_series", seconds);
    }

    public int getNumOfSeries() {
        return getInt("num_of_series", 0);
    }

    public void setNumOfSeries(int numOfSeries) {
        putInt("num_of_series", numOfSeries);
    }

    /**
     * Returns {hour, minute}, or {-1, -1} when the reminder is disabled.
     */
    public int[] getReminderTime() {
        // The hour and minute are two separate keys, each defaulting to -1; callers treat either
        // half being -1 as no reminder set.
        return new int[] {getInt("reminder_hour", -1), getInt("reminder_minute", -1)};
    }

    public void setReminderTime(int hour, int minute) {
        putInt("reminder_hour", hour);
        putInt("reminder_minute", minute);
    }

    public int getExerciseDuration(String exerciseName, int defaultDuration) {
        // The key is built from the exercise name, so two exercises with the same name share one
        // stored duration; an exercise named Plank is stored under duration_Plank.
        return getInt("duration_" + exerciseName, defaultDuration);
    }

    public void setExerciseDuration(String exerciseName, int duration) {
        putInt("duration_" + exerciseName, duration);
    }

    public void removeExerciseDuration(String exerciseName) {
        // Once the key is gone, getExerciseDuration falls back to the default its caller passes,
        // which is how a reset restores the data file's value.
        preferences().edit().remove("duration_" + exerciseName).apply();
    }

    /**
     * A purchase flag: nothing in the app sets it.
     */
    public boolean isAdFree() {
        return preferences().getBoolean("ad_free", false);
    }
}
