/*
 * Serves both series buttons. The plus button's id passes true to changeNumOfSeries, and any other
 * view passes false.
 */
package unnamed;

import android.view.View;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.SettingsActivity;

/**
 * Minus and plus of the number of series.
 */
public class NumOfSeriesListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public NumOfSeriesListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeNumOfSeries(v.getId() == R.id.num_of_series_plus);
    }
}
