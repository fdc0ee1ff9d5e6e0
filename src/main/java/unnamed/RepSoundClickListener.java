/*
 * Reuses WorkoutSoundClickListener's dialog and playback. It overrides only where a choice is
 * read, stored and shown, using the rep_sound preference and the rep sound text view.
 */
package unnamed;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * The same choice as WorkoutSoundClickListener's, for the rep sound.
 */
public class RepSoundClickListener extends WorkoutSoundClickListener {

    public RepSoundClickListener(SettingsActivity activity) {
        super(activity);
    }

    @Override
    protected int getSound() {
        return AppPreferences.getInstance().getRepSound();
    }

    @Override
    protected void setSound(int sound) {
        AppPreferences.getInstance().setRepSound(sound);
    }

    @Override
    protected int getSoundTextId() {
        return R.id.change_rep_sound_textview;
    }
}
