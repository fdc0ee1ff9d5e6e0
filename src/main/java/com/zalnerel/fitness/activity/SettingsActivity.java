/*
 * Lets the user adjust workout settings. onCreate builds one row per exercise with less and more
 * buttons, and shows the chosen workout and rep sounds, the two rest lengths, the series count and
 * the reminder time. Each control is wired to a listener built with this activity. The public
 * change methods each step one setting, store it in AppPreferences and redraw its label, and
 * updateReminderText redraws the reminder label. A value stored as 0 is shown as the repository
 * default.
 */
package com.zalnerel.fitness.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.workout.fitness.superplank5min.R;

import java.util.List;

import unnamed.WorkoutSoundClickListener;
import unnamed.RepSoundClickListener;
import unnamed.ResetTimesClickListener;
import unnamed.ReminderClickListener;
import unnamed.TimeBetweenExercisesListener;
import unnamed.TimeBetweenSeriesListener;
import unnamed.NumOfSeriesListener;
import unnamed.ExerciseDurationListener;
import unnamed.WorkoutRepository;
import unnamed.AppPreferences;
import unnamed.ResourceLookup;
import unnamed.Workout;
import unnamed.RepWorkout;
import unnamed.SoundResources;

public class SettingsActivity extends BaseActivity {
    private List<Workout> exercises;
    private LinearLayout exercisesList;
    private AppPreferences preferences;
    private TextView workoutSoundText;
    private TextView repSoundText;
    private View workoutSoundContainer;
    private View repSoundContainer;
    private View resetTimes;

    private View timeBetweenExercisesPlus;
    private View timeBetweenExercisesMinus;
    private TextView timeBetweenExercisesText;
    private int restBetweenExercises;
    /**
     * One listener instance serves both the minus and the plus view. The same holds for the series
     * rest and the series count.
     */
    private View.OnClickListener timeBetweenExercisesListener = new TimeBetweenExercisesListener(this);

    private View timeBetweenSeriesPlus;
    private View timeBetweenSeriesMinus;
    private TextView timeBetweenSeriesText;
    private int restBetweenSeries;
    private View.OnClickListener timeBetweenSeriesListener = new TimeBetweenSeriesListener(this);

    private View numOfSeriesPlus;
    private View numOfSeriesMinus;
    private TextView numOfSeriesText;
    private int numOfSeries;
    private View.OnClickListener numOfSeriesListener = new NumOfSeriesListener(this);

    /**
     * Shared by the less and more buttons of every exercise row. Each button carries its exercise
     * and its duration label as tags.
     */
    private View.OnClickListener exerciseChangeListener = new ExerciseDurationListener(this);

    private View reminderContainer;
    private TextView reminderValue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setTitle(R.string.settings_activity_title);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        exercises = WorkoutRepository.getInstance().getExercises();

        exercisesList = findViewById(R.id.exercices_list);
        populateExercises();



        preferences = AppPreferences.getInstance();

        // Workout sound
        workoutSoundText = findViewById(R.id.change_workout_sound_textview);
        workoutSoundContainer = findViewById(R.id.change_workout_sound_viewgroup);
        // The stored sound preference is an index into SoundResources.SOUND_NAMES. The workout
        // screen uses the same index into SOUNDS.
        workoutSoundText.setText(SoundResources.SOUND_NAMES[preferences.getWorkoutSound()]);
        workoutSoundContainer.setOnClickListener(new WorkoutSoundClickListener(this));

        // Rep sound
        repSoundText = findViewById(R.id.change_rep_sound_textview);
        repSoundText.setText(SoundResources.SOUND_NAMES[preferences.getRepSound()]);
        repSoundContainer = findViewById(R.id.change_rep_sound_viewgroup);
        repSoundContainer.setOnClickListener(new RepSoundClickListener(this));


        repSoundText = findViewById(R.id.change_rep_sound_textview);
        repSoundContainer = findViewById(R.id.change_rep_sound_viewgroup);

        // reset times
        resetTimes = findViewById(R.id.reset_times);
        resetTimes.setOnClickListener(new ResetTimesClickListener(this));

        // Sets
        restBetweenExercises = AppPreferences.getInstance().getRestBetweenExercises();
        if (restBetweenExercises == 0) {
            restBetweenExercises = WorkoutRepository.getInstance().getDefaultRestBetweenExercises();
        }
        timeBetweenExercisesText = findViewById(R.id.time_between_exercises);
        timeBetweenExercisesText.setText(restBetweenExercises + " sec");
        timeBetweenExercisesMinus = findViewById(R.id.time_between_exercises_minus);
        timeBetweenExercisesMinus.setOnClickListener(timeBetweenExercisesListener);
        timeBetweenExercisesPlus = findViewById(R.id.time_between_exercises_plus);
        timeBetweenExercisesPlus.setOnClickListener(timeBetweenExercisesListener);

        // Series
        restBetweenSeries = preferences.getRestBetweenSeries();
        if (restBetweenSeries == 0) {
            restBetweenSeries = WorkoutRepository.getInstance().getDefaultRestBetweenSeries();
        }
        timeBetweenSeriesText = findViewById(R.id.time_between_series);
        timeBetweenSeriesText.setText(restBetweenSeries + " sec");
        timeBetweenSeriesMinus = findViewById(R.id.time_between_series_minus);
        timeBetweenSeriesMinus.setOnClickListener(timeBetweenSeriesListener);
        timeBetweenSeriesPlus = findViewById(R.id.time_between_series_plus);
        timeBetweenSeriesPlus.setOnClickListener(timeBetweenSeriesListener);

        // Number of Series
        numOfSeries = preferences.getNumOfSeries();
        if (numOfSeries == 0) {
            numOfSeries = WorkoutRepository.getInstance().getDefaultNumOfSeries();
        }
        numOfSeriesText = findViewById(R.id.num_of_series);
        numOfSeriesText.setText(String.valueOf(numOfSeries));
        numOfSeriesMinus = findViewById(R.id.num_of_series_minus);
        numOfSeriesMinus.setOnClickListener(numOfSeriesListener);
        numOfSeriesPlus = findViewById(R.id.num_of_series_plus);
        numOfSeriesPlus.setOnClickListener(numOfSeriesListener);

        // Reminder
        reminderContainer = findViewById(R.id.reminder_container);
        reminderValue = findViewById(R.id.reminder_value);

        reminderContainer.setOnClickListener(new ReminderClickListener(this));

        updateReminderText();
    }

    public void updateReminderText() {
        int[] data = AppPreferences.getInstance().getReminderTime();
        // -1 in either field means no reminder is set. Otherwise both fields are zero-padded to
        // two digits and joined by a colon, so {7, 5} gives "07:05".
        if (data[0] == -1 || data[1] == -1) {
            reminderValue.setText(R.string.settings_activity_disabled);
        } else {
            reminderValue.setText(String.format("%02d",data[0])+":"+String.format("%02d",data[1]));
        }
    }

    /**
     * Each of the next three changes its setting by one step, never below one step, then stores
     * and shows it. Rests change by 5 s.
     */
    public void changeRestBetweenExercises(boolean more) {
        // Example: at 5 s, a minus press gives max(5, 0) = 5, so the value stays 5. At 30 s, a
        // plus press gives 35.
        restBetweenExercises = Math.max(5, restBetweenExercises + (more ? 5 : -5));
        preferences.setRestBetweenExercises(restBetweenExercises);
        timeBetweenExercisesText.setText(restBetweenExercises + " sec");
    }

    public void changeRestBetweenSeries(boolean more) {
        restBetweenSeries = Math.max(5, restBetweenSeries + (more ? 5 : -5));
        preferences.setRestBetweenSeries(restBetweenSeries);
        timeBetweenSeriesText.setText(restBetweenSeries + " sec");
    }

    public void changeNumOfSeries(boolean more) {
        // Steps by 1 and never drops below 1, so 1 minus 1 stays 1.
        numOfSeries = Math.max(1, numOfSeries + (more ? 1 : -1));
        preferences.setNumOfSeries(numOfSeries);
        numOfSeriesText.setText(String.valueOf(numOfSeries));
    }

    public void populateExercises() {
        int i = 0;
        // Adds a separator after each row except the last, so three exercises give row, separator,
        // row, separator, row. When the loop ends, i holds the last index, which is used for the
        // final row.
        for (i =0;i < exercises.size()-1;i++) {
            exercisesList.addView(createExerciseRow(i));
            exercisesList.addView(createSeparator());
        }
        exercisesList.addView(createExerciseRow(i));
    }

    private View createExerciseRow(int i) {
        // Inflated without a parent; populateExercises attaches it with addView.
        View v = View.inflate(this, R.layout.view_settings, null);
        View less = v.findViewById(R.id.button_less);
        View more = v.findViewById(R.id.button_more);
        ImageView image = v.findViewById(R.id.workout_image);
        TextView unitText = v.findViewById(R.id.workout_unit);
        TextView durationText = v.findViewById(R.id.workout_time);

        less.setOnClickListener(exerciseChangeListener);
        more.setOnClickListener(exerciseChangeListener);

        Workout exercise = exercises.get(i);

        // The first image name gives the thumbnail. If the name resolves to id 0, the layout's own
        // image is kept.
        int resId = ResourceLookup.getDrawableId(this, exercise.getImages().get(0));
        if (resId != 0) {
            image.setImageResource(resId);
        }


        // RepWorkout entries get the rep unit string and all other entries get the timed unit
        // string. The same getDuration value is shown for both.
        unitText.setText(exercise instanceof RepWorkout? R.string.settings_activity_unit_rep_workout : R.string.settings_activity_unit_timed_workout);
        durationText.setText(String.valueOf(exercise.getDuration()));

        // The untagged slot holds the exercise and the keyed slot holds its duration label. This
        // lets the shared listener tell which exercise to change and which text to refresh.
        less.setTag(exercise);
        less.setTag(R.string.settings_activity_less_more_buttons_view_tag, durationText);

        more.setTag(exercise);
        more.setTag(R.string.settings_activity_less_more_buttons_view_tag, durationText);

        return v;
    }

    private View createSeparator() {
        // A full-width view one pixel tall, colored from resources, placed between exercise rows.
        View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(getResources().getColor(R.color.settings_activity_list_separator));
        return v;
    }
}
