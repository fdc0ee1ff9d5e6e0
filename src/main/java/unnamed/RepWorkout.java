/*
 * Only its type differs from Workout; the settings check instanceof RepWorkout to choose a step of
 * 1 instead of 5.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An exercise counted in reps: its duration is a number of reps.
 */
public class RepWorkout extends Workout {

    public RepWorkout(String name, int reps, ArrayList<String> images, int frameDuration) {
        super(name, reps, images, frameDuration);
    }
}
