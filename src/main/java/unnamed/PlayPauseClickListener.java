/*
 * Toggles the workout between paused and running by handing NewWorkoutActivity the opposite of its
 * current paused state.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    private final NewWorkoutActivity activity;

    public PlayPauseClickListener(NewWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setPaused(!activity.isPaused());
    }
}
