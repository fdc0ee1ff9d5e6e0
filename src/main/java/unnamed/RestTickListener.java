/*
 * Listens to the rest timer. Each tick makes the info text visible and writes the seconds left,
 * rounded up, and the end of the rest unpauses the workout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.NewWorkoutActivity;

/**
 * Counts the rest down in the info text, in whole seconds, and starts the exercise when it ends.
 */
public class RestTickListener implements TimerTickListener {
    private final NewWorkoutActivity activity;

    public RestTickListener(NewWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView infoText = activity.findViewById(R.id.info_timer_text_view);
        infoText.setVisibility(View.VISIBLE);
        // Rounding up shows 3 for 2001 ms and 1 for 1 ms, so 0 never shows while the rest is still
        // running.
        infoText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.setPaused(false);
    }
}
