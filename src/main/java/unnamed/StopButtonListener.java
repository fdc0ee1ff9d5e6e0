/*
 * Forwards any click it receives to NewWorkoutActivity.stopWorkout, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

public class StopButtonListener implements View.OnClickListener {
    private final NewWorkoutActivity activity;

    public StopButtonListener(NewWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopWorkout();
    }
}
