/*
 * Implemented by ExerciseTickListener and RestTickListener, which CountdownTimer calls on the main
 * looper.
 */
package unnamed;

/**
 * Told of each tick of a CountdownTimer, with the time left, and of its end.
 */
public interface TimerTickListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
