/*
 * A mutable exercise record. Its duration starts at the data file's value, which defaultDuration
 * keeps, and stored preferences or the settings overwrite duration later.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One exercise of the workout: its duration is in seconds and can be changed, and its images are
 * shown one after another for the frame duration, in seconds, each.
 */
public class Workout {
    private final String name;
    private int duration;
    private final int defaultDuration;
    private final ArrayList<String> images;
    private final int frameDuration;

    public Workout(String name, int duration, ArrayList<String> images, int frameDuration) {
        this.name = name;
        this.duration = duration;
        // The file's value is copied once here, so a reset can restore it even after setDuration
        // has changed duration.
        this.defaultDuration = duration;
        this.images = images;
        this.frameDuration = frameDuration;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The duration the data file gives.
     */
    public int getDefaultDuration() {
        return defaultDuration;
    }

    public ArrayList<String> getImages() {
        // Returns the list itself, so any change made through it changes this exercise.
        return images;
    }

    public int getFrameDuration() {
        return frameDuration;
    }
}
