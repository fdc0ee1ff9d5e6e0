/*
 * Runs the daily reminder from one settings row. A click opens a 24-hour TimePickerDialog. Set
 * stores the time and schedules a repeating RTC_WAKEUP alarm for ReminderReceiver, while the
 * negative button clears the stored time and cancels the alarm. Both paths refresh the settings
 * text. The alarm and its cancel use equal broadcast PendingIntents, so cancel matches the alarm
 * that was set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.ReminderReceiver;
import com.zalnerel.fitness.activity.SettingsActivity;

import java.util.Calendar;

/**
 * Opens a time picker at the stored reminder time, or at the current time when none is stored. Set
 * stores the time and schedules a daily alarm at it; Disable stores {-1, -1} and cancels the alarm.
 */
public class ReminderClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener,
        DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public ReminderClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] time = AppPreferences.getInstance().getReminderTime();
        if (time[0] == -1 || time[1] == -1) {
            Calendar now = Calendar.getInstance();
            time = new int[] {now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        }
        // The final true makes the picker 24-hour, matching the HOUR_OF_DAY values that get
        // stored.
        TimePickerDialog dialog = new TimePickerDialog(activity, this, time[0], time[1], true);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.settings_activity_disable), this);
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        AppPreferences.getInstance().setReminderTime(hour, minute);
        activity.updateReminderText();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, hour);
        first.set(Calendar.MINUTE, minute);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow: picking 08:00 at 09:30 schedules 08:00 the
        // next day. Because seconds are zeroed, picking the current minute also rolls over to
        // tomorrow.
        if (first.before(Calendar.getInstance())) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The alarm repeats every INTERVAL_DAY from that first time. Setting a new time replaces
        // the earlier alarm, because the PendingIntent matches it.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                reminderIntent());
    }

    /**
     * The Disable button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getInstance().setReminderTime(-1, -1);
        activity.updateReminderText();
        alarmManager().cancel(reminderIntent());
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent reminderIntent() {
        return PendingIntent.getBroadcast(activity, 0, new Intent(activity, ReminderReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
