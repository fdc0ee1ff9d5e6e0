/*
 * One listener serves the less and more buttons of every exercise row. The button's plain tag
 * carries the Workout, and a keyed tag carries the row's duration TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * A row's less and more buttons: they change the row's exercise by 5, or by 1 rep, never below
 * one step, and store and show the new duration.
 */
public class ExerciseDurationListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ExerciseDurationListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Workout exercise = (Workout) v.getTag();
        TextView durationText = (TextView) v.getTag(R.string.settings_activity_less_more_buttons_view_tag);
        int step = exercise instanceof RepWorkout ? 1 : 5;
        // Timed exercises move by 5 seconds and rep exercises by 1 rep, clamped at one step. For
        // example, a 5-second exercise pressed less gives max(5, 0) = 5.
        int duration = Math.max(step, exercise.getDuration() + (v.getId() == R.id.button_more ? step : -step));
        exercise.setDuration(duration);
        AppPreferences.getInstance().setExerciseDuration(exercise.getName(), duration);
        durationText.setText(String.valueOf(duration));
    }
}
