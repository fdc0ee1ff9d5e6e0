/*
 * Walks the shared exercise list. For each exercise it resets the duration in memory and removes
 * the stored value, so the next load also starts from the default. Then it rebuilds the settings
 * rows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * Gives every exercise the duration of the data file again, clears the stored durations and
 * rebuilds the rows.
 */
public class ResetTimesClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ResetTimesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (Workout exercise : WorkoutRepository.getInstance().getExercises()) {
            exercise.setDuration(exercise.getDefaultDuration());
            AppPreferences.getInstance().removeExerciseDuration(exercise.getName());
        }
        ((ViewGroup) activity.findViewById(R.id.exercices_list)).removeAllViews();
        activity.populateExercises();
    }
}
