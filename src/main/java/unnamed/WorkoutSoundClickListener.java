/*
 * Base for the sound choices. A click opens a single-choice dialog over SoundResources, and the
 * getSound, setSound and getSoundTextId hooks decide which preference and text view a choice goes
 * to. A pick stores its index, updates that text, plays the sound once and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * Lists the sounds with the current workout sound checked. A choice is stored, shown, and played
 * once.
 */
public class WorkoutSoundClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public WorkoutSoundClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored index is checked in the dialog; it is 0, Beep, when nothing has been stored.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(SoundResources.SOUND_NAMES, getSound(), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setSound(which);
        ((TextView) activity.findViewById(getSoundTextId())).setText(SoundResources.SOUND_NAMES[which]);
        MediaPlayer player = MediaPlayer.create(activity, SoundResources.SOUNDS[which]);
        // No reference to the player is kept, so it releases itself once the sound ends.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        dialog.dismiss();
    }

    protected int getSound() {
        return AppPreferences.getInstance().getWorkoutSound();
    }

    protected void setSound(int sound) {
        AppPreferences.getInstance().setWorkoutSound(sound);
    }

    protected int getSoundTextId() {
        return R.id.change_workout_sound_textview;
    }
}
