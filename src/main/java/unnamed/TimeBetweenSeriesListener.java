/*
 * Shared by both series-rest buttons. A click on the plus button asks SettingsActivity to raise
 * the rest between series, and any other click asks it to lower the rest.
 */
package unnamed;

import android.view.View;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * Minus and plus of the rest between series.
 */
public class TimeBetweenSeriesListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public TimeBetweenSeriesListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeRestBetweenSeries(v.getId() == R.id.time_between_series_plus);
    }
}
