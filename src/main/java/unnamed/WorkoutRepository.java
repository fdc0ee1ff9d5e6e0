/*
 * Loaded lazily on the first getInstance call. The constructor reads the whole asset into one
 * string and parses it with org.json. It then builds a Workout or RepWorkout for each entry and
 * applies any duration stored in AppPreferences over the file's value. The list it returns is
 * shared and mutable, so the settings listeners change durations on these same objects.
 */
package unnamed;

import android.content.Context;

import com.zalnerel.fitness.FitnessApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The workout read from the JSON data file in the assets: its default rests (in seconds) and
 * number of series, and its exercises in order, with the durations stored in AppPreferences.
 */
public class WorkoutRepository {
    private static WorkoutRepository instance;

    private final List<Workout> exercises = new ArrayList<>();
    private int defaultRestBetweenExercises;
    private int defaultRestBetweenSeries;
    private int defaultNumOfSeries;

    /**
     * Synchronized so that two threads asking at the same time still parse the file only once.
     */
    public static synchronized WorkoutRepository getInstance() {
        if (instance == null) {
            instance = new WorkoutRepository(FitnessApplication.getInstance(), "workout.json");
        }
        return instance;
    }

    /**
     * A file that can't be read gives an empty list.
     */
    WorkoutRepository(Context context, String fileName) {
        try (Scanner scanner = new Scanner(context.getAssets().open(fileName), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole file
            // as one token.
            JSONObject workout = new JSONObject(scanner.useDelimiter("\\A").next());
            defaultRestBetweenExercises = workout.getInt("restBetweenExercises");
            defaultRestBetweenSeries = workout.getInt("restBetweenSeries");
            defaultNumOfSeries = workout.getInt("numOfSeries");
            JSONArray items = workout.getJSONArray("exercises");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray imageNames = item.getJSONArray("images");
                ArrayList<String> images = new ArrayList<>();
                for (int j = 0; j < imageNames.length(); j++) {
                    images.add(imageNames.getString(j));
                }
                String name = item.getString("name");
                int duration = item.getInt("duration");
                int frameDuration = item.getInt("frameDuration");
                // optBoolean gives false when "reps" is absent, so only entries that set it to
                // true become RepWorkout.
                Workout exercise = item.optBoolean("reps")
                        ? new RepWorkout(name, duration, images, frameDuration)
                        : new Workout(name, duration, images, frameDuration);
                exercise.setDuration(AppPreferences.getInstance().getExerciseDuration(name, duration));
                exercises.add(exercise);
            }
        } catch (IOException | JSONException e) {
            DebugLog.log("WorkoutRepository", e.toString());
            // A failure partway through would leave some exercises added, so clearing the list
            // keeps the result all or nothing. The default rests and series keep whatever was read
            // before the failure, or 0.
            exercises.clear();
        }
    }

    public List<Workout> getExercises() {
        return exercises;
    }

    public int getDefaultRestBetweenExercises() {
        return defaultRestBetweenExercises;
    }

    public int getDefaultRestBetweenSeries() {
        return defaultRestBetweenSeries;
    }

    public int getDefaultNumOfSeries() {
        return defaultNumOfSeries;
    }
}
