/*
 * Connects the exercise CountdownTimer to NewWorkoutActivity. Each tick passes the milliseconds
 * left to updateTimerText, and the end of the timer calls finishExercise.
 */
package unnamed;

import com.zalnerel.fitness.activity.NewWorkoutActivity;

/**
 * Shows the exercise timer's time, and moves the workout on when the exercise ends.
 */
public class ExerciseTickListener implements TimerTickListener {
    private final NewWorkoutActivity activity;

    public ExerciseTickListener(NewWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.updateTimerText(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        activity.finishExercise();
    }
}
