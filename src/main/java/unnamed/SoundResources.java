/*
 * WorkoutSoundClickListener lists SOUND_NAMES and plays SOUNDS by the same index, which is the
 * index AppPreferences stores.
 */
package unnamed;

import com.workout.fitness.superplank5min.R;

/**
 * The sounds a user can choose from: SOUNDS holds their raw resource ids, and SOUND_NAMES their
 * names at the same indexes.
 */
public class SoundResources {
    public static final int[] SOUNDS = {R.raw.beep, R.raw.bell};
    public static final String[] SOUND_NAMES = {"Beep", "Bell"};
}
