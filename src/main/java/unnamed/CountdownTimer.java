/*
 * Counts down by posting itself on the main looper. start and resume turn millisLeft into an
 * absolute endTime based on uptimeMillis. Each run reports the time left and posts itself again,
 * and pause turns the remaining time back into millisLeft. Because the time left is always
 * recomputed from endTime, late ticks do not make the total drift.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main looper, telling its listener of the time left at each tick and of the
 * end. It is running from start until it finishes or is cancelled, paused or not.
 */
public class CountdownTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerTickListener listener;
    private long millisLeft;
    private long endTime;
    private long tickInterval = 10;
    private boolean running;
    private boolean paused;

    public CountdownTimer(long millis) {
        millisLeft = millis;
    }

    public void setTickInterval(long tickInterval) {
        this.tickInterval = tickInterval;
    }

    public void setListener(TimerTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        resume();
    }

    /**
     * Holds the time left; a second pause keeps what the first one held.
     */
    public void pause() {
        if (!paused) {
            handler.removeCallbacks(this);
            // uptimeMillis does not advance while the device sleeps, so the time left is counted
            // in awake time only.
            millisLeft = endTime - SystemClock.uptimeMillis();
            paused = true;
        }
    }

    public void resume() {
        paused = false;
        endTime = SystemClock.uptimeMillis() + millisLeft;
        // The first tick runs synchronously, so the listener hears onTick, or onFinish when no
        // time is left, before resume returns.
        run();
    }

    public void cancel() {
        handler.removeCallbacks(this);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        long left = endTime - SystemClock.uptimeMillis();
        if (left <= 0) {
            running = false;
            listener.onFinish();
        } else {
            listener.onTick(left);
            // The last delay is cut to the time left. With 10 ms ticks and 4 ms left, the next run
            // lands at the end time and finishes.
            handler.postDelayed(this, Math.min(tickInterval, left));
        }
    }
}
