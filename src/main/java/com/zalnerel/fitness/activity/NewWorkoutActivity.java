/*
 * Runs a timed interval workout screen. onCreate reads the sound, rest lengths and ad settings,
 * holds a dim-screen wake lock, binds the views and calls startWorkout. startWorkout loads the
 * exercise list, resets progress to the first exercise of series one and builds one countdown for
 * the exercise and one for the rest. finishExercise moves on through exercises and then series,
 * and returns to the start after the last one. updateTimerText renders a time for the current
 * exercise, and setPaused starts, pauses and resumes the timers. Back or home navigation cancels
 * timers and may show an interstitial before leaving.
 */
package com.zalnerel.fitness.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnerel.fitness.view.AppIconTextView;
import com.workout.fitness.superplank5min.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.StopButtonListener;
import unnamed.ExitAdCallback;
import unnamed.HomeAdCallback;
import unnamed.ExerciseTickListener;
import unnamed.RestTickListener;
import unnamed.CountdownTimer;
import unnamed.TimerTickListener;
import unnamed.InterstitialManager;
import unnamed.WorkoutRepository;
import unnamed.OtherAppsPromo;
import unnamed.ToastFactory;
import unnamed.DebugLog;
import unnamed.AppPreferences;
import unnamed.ResourceLookup;
import unnamed.Workout;
import unnamed.SoundResources;
import unnamed.InterstitialAdListener;
import unnamed.PlayPauseClickListener;

public class NewWorkoutActivity extends BaseActivity {

	private AppPreferences preferences = AppPreferences.getInstance();
	
	private ImageView workoutImage;
	private TextView workoutText;
	private TextView timerTextView;
	private TextView infoTimerTextView;
	
	private AppIconTextView playPauseButton;
	private AppIconTextView stopButton;

	private TextView nextWorkoutName;
	private ImageView nextWorkoutImage;
	
	private View leftInfoExercises;	
	private TextView exerciseNum;
	private View rightInfoSeries;	
	private TextView seriesCounter;
	private View seriesSeparator;
	
	private ViewGroup nextExerciseContainer;
	private ViewGroup exerciseInfoContainer;
	
	/**
	 * createTimers replaces both timers for each exercise. They stay null only if the first
	 * startWorkout found no exercises, which setPaused checks before touching them.
	 */
	private CountdownTimer exerciseTimer;
	private TimerTickListener exerciseTickListener = new ExerciseTickListener(this);
	private CountdownTimer restTimer;
	private TimerTickListener restTickListener = new RestTickListener(this);
	
	private List<Workout> exercises;
	/**
	 * Zero-based position in exercises. currentSeries counts from 1 up to totalSeries.
	 */
	private int currentIndex;
	private boolean isPaused;
	private boolean workoutStarted;
	private int currentSeries;
	private int totalSeries;
	/**
	 * Both rest lengths are read in seconds and held in milliseconds after onCreate, so 30 s
	 * becomes 30000.
	 */
	private int restBetweenExercises;
	private int restBetweenSeries;

	// Animation
	private AnimationDrawable currentAnimation;
	
	protected PowerManager.WakeLock wakeLock;
	
	/**
	 * When true, updateTimerText shows elapsed time instead of remaining time. The options menu
	 * flips this value and saves it.
	 */
	private boolean isCountingUp;
    private InterstitialAd interstitialAd;
    /**
     * Set on the first back or home press, so the interstitial manager is asked to show an ad at
     * most once per activity instance.
     */
    private boolean adShown;

    private View workoutContainer;

    private InterstitialManager interstitialManager;

    private int adType;

    private NumberFormat timeFormat;

    private SoundPool soundPool;
    private int soundId;

    private OtherAppsPromo otherAppsPromo;
    private View otherAppsContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        preferences = AppPreferences.getInstance();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // With one stream, at most one sound plays at a time. soundId is the sound picked in
        // settings, found by using the stored preference as an index into SoundResources.SOUNDS.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, SoundResources.SOUNDS[preferences.getWorkoutSound()], 1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adType = getResources().getInteger(R.integer.ad_type);
        AdView adView = findViewById(R.id.adView);

        // Ad-free users get the banner hidden and no interstitial is created. interstitialAd then
        // stays null, which showInterstitialAd checks.
        if (AppPreferences.getInstance().isAdFree()) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        } else {
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.admob_test_devices))
                    .build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }

        // Formats each time field as exactly two digits, so 7 prints as "07". Because two digits
        // is also the maximum, a value of 100 or more loses its high digits and 125 prints as
        // "25".
        timeFormat = DecimalFormat.getInstance();
        timeFormat.setMaximumIntegerDigits(2);
        timeFormat.setMinimumIntegerDigits(2);
        timeFormat.setParseIntegerOnly(true);
        timeFormat.setRoundingMode(RoundingMode.DOWN);

        isCountingUp = preferences.isCountingUp();

        // A stored value of 0 falls back to the repository default. The same rule applies to the
        // series rest below and to the series count in startWorkout.
        restBetweenExercises = preferences.getRestBetweenExercises();
        if (restBetweenExercises == 0) {
            restBetweenExercises = WorkoutRepository.getInstance().getDefaultRestBetweenExercises();
        }
		restBetweenExercises*= 1000;
        
        restBetweenSeries = preferences.getRestBetweenSeries();
        if (restBetweenSeries == 0) {
            restBetweenSeries = WorkoutRepository.getInstance().getDefaultRestBetweenSeries();
        }
        restBetweenSeries *= 1000;

		// The wake lock is taken here and released in onDestroy. The screen-on window flag is
		// added separately in onResume and onPause.
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wakeLock.acquire();
		
		workoutImage = findViewById(R.id.workout_image);
		workoutText = findViewById(R.id.workout_text);
		timerTextView = findViewById(R.id.timer_text_view);
		infoTimerTextView = findViewById(R.id.info_timer_text_view);
		
		leftInfoExercises = findViewById(R.id.left_info_exercises);
		exerciseNum = findViewById(R.id.exercise_num);
		
		rightInfoSeries = findViewById(R.id.right_info_series);
		seriesCounter = findViewById(R.id.series_counter);
		seriesSeparator = findViewById(R.id.series_separator);
		
		playPauseButton = findViewById(R.id.play_pause_button);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		stopButton = findViewById(R.id.stop_button);
		stopButton.setVisibility(View.INVISIBLE);
		stopButton.setOnClickListener(new StopButtonListener(this));
		
		nextWorkoutImage = findViewById(R.id.next_workout_image_view);
		nextWorkoutName = findViewById(R.id.next_workout_name);
 
        nextExerciseContainer = findViewById(R.id.next_exercise_container);
        exerciseInfoContainer = findViewById(R.id.exercise_info_container);

		// Runs after the views are found and the rests are converted to milliseconds, because
		// startWorkout uses both. The workout then begins paused.
		startWorkout();

		isPaused = true;
		
		interstitialManager = new InterstitialManager(this);

        workoutContainer = findViewById(R.id.workout_container);

        otherAppsPromo = new OtherAppsPromo();

        otherAppsContainer = findViewById(R.id.other_apps_fragment_container);
	}

    /**
     * Shows the interstitial only if it exists and has finished loading, and reports whether it
     * was shown. It returns false for ad-free users because the ad is null.
     */
    private boolean showInterstitialAd() {
        boolean showAd = false;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            showAd = true;
        }
        return showAd;
    }

    /**
     * Resets progress to the first exercise of series one and shows the prepare message with the
     * play icon. With one series or fewer, the series counter and its separator are hidden. An
     * empty or missing exercise list only shows an error toast and leaves the timers as they were.
     */
    private void startWorkout() {
        workoutStarted = false;
        exercises = WorkoutRepository.getInstance().getExercises();
        if (exercises != null && exercises.size() != 0) {
            stopButton.setVisibility(View.INVISIBLE);
            currentIndex = 0;
            exerciseNum.setText("1/"+exercises.size());
            currentSeries = 1;
            totalSeries = preferences.getNumOfSeries();
            if (totalSeries == 0) {
                totalSeries = WorkoutRepository.getInstance().getDefaultNumOfSeries();
            }

            if (totalSeries <= 1) {
                rightInfoSeries.setVisibility(View.GONE);
                seriesSeparator.setVisibility(View.GONE);
            } else {
                rightInfoSeries.setVisibility(View.VISIBLE);
                seriesSeparator.setVisibility(View.VISIBLE);
                seriesCounter.setText(currentSeries+"/"+totalSeries);
            }

            updateExerciseInfo();

            infoTimerTextView.setVisibility(View.VISIBLE);
            infoTimerTextView.setText(R.string.workout_activity_prepare_workout);
            timerTextView.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            playPauseButton.setTextFontIcon(R.string.icon_play);

            // The first rest is sized to restBetweenExercises but is not started here.
            createTimers(restBetweenExercises);
        } else {
            ToastFactory.create(this, R.string.workout_activity_error_load_workout).show();
        }
    }

    /**
     * Builds a fresh exercise countdown from the current exercise's duration in seconds, so 45 s
     * gives 45000 ms. It also builds a rest countdown of restMillis that ticks every 250 ms. The
     * previous timer objects are dropped here without being cancelled.
     */
    private void createTimers(int restMillis) {
        exerciseTimer = new CountdownTimer(exercises.get(currentIndex).getDuration() * 1000);
        exerciseTimer.setListener(exerciseTickListener);
        restTimer = new CountdownTimer(restMillis);
        restTimer.setTickInterval(250);
        restTimer.setListener(restTickListener);
    }

    /**
     * Plays the sound, then rests before the next exercise of the series or, after the last one,
     * before the first exercise of the next series. After the last series the workout goes back
     * to its start.
     */
    public void finishExercise() {
        playSound();
        // Example with 3 exercises and 2 series. After exercise 1 or 2, the index moves on with
        // the exercise rest. After exercise 3 of series 1, it wraps to index 0 of series 2 with
        // the series rest. After exercise 3 of series 2, the workout resets.
        int rest = restBetweenExercises;
        if (currentIndex + 1 < exercises.size()) {
            currentIndex++;
        } else if (currentSeries < totalSeries) {
            currentIndex = 0;
            currentSeries++;
            rest = restBetweenSeries;
        } else {
            stopWorkout();
            // Set after stopWorkout because the startWorkout call inside it writes the prepare
            // message to this same view.
            infoTimerTextView.setText(R.string.workout_activity_complete);
            return;
        }
        updateExerciseInfo();
        // Only the rest timer is started. The new exercise timer is created but left idle.
        createTimers(rest);
        restTimer.start();
    }

    /**
     * Cancels both timers and goes back to the start, paused.
     */
    public void stopWorkout() {
        // The old timers are cancelled before startWorkout replaces them, so they stop ticking.
        cancelTimers();
        startWorkout();
        isPaused = true;
    }

    private void cancelTimers() {
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
        if (restTimer != null) {
            restTimer.cancel();
        }
    }

    public boolean isPaused() {
        return isPaused;
    }

	
	/**
	 * Pausing stops whichever timer reports running. Resuming gives the rest timer priority, then
	 * the exercise timer. If neither is running, it starts the exercise timer from the beginning.
	 * Resuming also plays the workout sound. With an empty exercise list there are no timers, and
	 * it does nothing.
	 */
	public void setPaused(boolean paused) {
		// Null only when startWorkout has never found any exercises, so there is nothing to pause
		// or resume.
		if (exerciseTimer == null) {
			return;
		}
        isPaused = paused;
		if (isPaused) {	// paused
			stopButton.setVisibility(View.VISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_play);
			timerTextView.setText(R.string.workout_activity_paused);
			if (restTimer.isRunning()) {
				restTimer.pause();
			}
			if (exerciseTimer.isRunning()) {
				exerciseTimer.pause();
			}
		} else {
			// Display the timer text
			if (timerTextView.getVisibility() == View.GONE) {
				timerTextView.setVisibility(View.VISIBLE);
			}
			infoTimerTextView.setVisibility(View.GONE);
			stopButton.setVisibility(View.INVISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_pause);
			if (restTimer.isRunning()) {
				restTimer.resume();
			} else if (exerciseTimer.isRunning()) {
				exerciseTimer.resume();
			} else {
				exerciseTimer.start();
			}
			playSound();
		}
	}
	
	/**
	 * Update the views with the current exercise's information and
	 * load the next exercise info in the UI
	 */
	private void updateExerciseInfo() {
		Workout nextExercise;
		
		// Counters show one-based positions, so index 2 of 5 exercises reads "3/5".
		Workout currentExercise = exercises.get(currentIndex);
		seriesCounter.setText(String.valueOf(currentSeries)+"/"+totalSeries);
		exerciseNum.setText(String.valueOf(currentIndex+1)+"/"+exercises.size());
		showExerciseHeader(currentExercise);
		
		// Stops the previous exercise's animation before the image view gets a new drawable.
		if (currentAnimation != null && currentAnimation.isRunning()) {
			currentAnimation.stop();
		}
		
		ArrayList<String> imageNames = currentExercise.getImages();
		// More than one image name builds a looping animation, and each frame is held for the
		// exercise's frame duration in seconds times 1000 ms. Names that resolve to id 0 are
		// skipped. A single name is shown as a still image.
		if (imageNames.size() > 1) {
			AnimationDrawable animation = new AnimationDrawable();
			animation.setOneShot(false);
			for (String s : imageNames) {
                int resId = ResourceLookup.getDrawableId(this, s);
                if (resId != 0) {
					animation.addFrame(getResources().getDrawable(resId), currentExercise.getFrameDuration()*1000);	
				}
			}
			workoutImage.setBackgroundDrawable(animation);
			animation.start();
		} else {
            int resId = ResourceLookup.getDrawableId(this, imageNames.get(0));
            if (resId != 0) {
                workoutImage.setImageResource(resId);
            }
		}
		
		// The preview looks only within the current series. On the last exercise it shows the
		// finish text and hides the image, even when another series follows.
		int nextIndex = (currentIndex+1);
		if (nextIndex < exercises.size()) {
			nextExercise = exercises.get(nextIndex);
		    int resId = ResourceLookup.getDrawableId(this, nextExercise.getImages().get(0));
		    if (resId != 0) {
		    	nextWorkoutImage.setVisibility(View.VISIBLE);
		    	nextWorkoutImage.setImageResource(resId);
		    }
		    nextWorkoutName.setText(exercises.get(nextIndex).getName());
		} else {
			nextWorkoutName.setText(R.string.workout_activity_preview_finish);
			nextWorkoutImage.setVisibility(View.GONE);
		}
	}

    private void showExerciseHeader(Workout currentExercise) {
        // Splits the duration in seconds into zero-padded minutes and seconds, so 95 gives
        // "01:35". Minutes above 99 print in full.
        int seconds = currentExercise.getDuration() % 60;
        int minutes = currentExercise.getDuration() / 60;
        String secondsString = seconds < 10? "0"+seconds: String.valueOf(seconds);
        String minutesString = minutes < 10? "0"+minutes: String.valueOf(minutes);
        String time = minutesString + ":"+secondsString;
        workoutText.setText( currentExercise.getName() + " - " + time);
    }

    /**
	 * Updates the time display
	 */
	public void updateTimerText(long millisUntilFinished) {
        String minusSign = "";

		// In count-up mode, the remaining time is turned into elapsed time against the current
		// exercise's full duration and prefixed with "- ". For example, a 45000 ms exercise with
		// 15000 ms left displays 30000 ms.
		if (isCountingUp) {
            millisUntilFinished = exercises.get(currentIndex).getDuration()*1000 - millisUntilFinished;
            minusSign = "- ";
		}
		
		// Example: 83456 ms gives 45 hundredths and 83 whole seconds, which is 1 minute and 23
		// seconds, printed as "01:23:45".
		int hundredths = (int)((millisUntilFinished % 1000) / 10);
		int secondsTotal = (int)(millisUntilFinished/1000);
		int seconds = secondsTotal % 60;
		int minutes = (secondsTotal / 60);

        String time = minusSign+timeFormat.format(minutes)+":"+timeFormat.format(seconds)+":"+timeFormat.format(hundredths);
		DebugLog.log("updateText", time);
		timerTextView.setText(time);
	}

    @Override
	public void onBackPressed() {
        // Only the exercise timer is cancelled here, while home navigation cancels both timers.
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }

        boolean showAd = false;
        // The manager is tried once per activity. If it shows nothing, the directly loaded
        // interstitial is tried, and the activity finishes only when neither ad appears.
        if (!adShown) {
            interstitialManager.setCallback(new ExitAdCallback(this));
            adShown = true;
            showAd = interstitialManager.show();
        }

        if (!showAd && !showInterstitialAd()) {
            finish();
        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen on while this window is in use, on top of the dim wake lock taken in
		// onCreate.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// While workoutStarted is false, leaving the foreground pauses the timers and restores the
		// play icon and the stop button.
		if (!workoutStarted) {
			stopButton.setVisibility(View.VISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_play);
			setPaused(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.workout_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        boolean showAd = false;

        // Home cancels both timers and tries the same ad sequence as back. It returns true if an
        // ad was shown and false otherwise, and it never calls finish itself.
        if (item.getItemId() == android.R.id.home) {

            cancelTimers();

            if (!adShown) {
                interstitialManager.setCallback(new HomeAdCallback(this));
                showAd = interstitialManager.show();
                adShown = true;
            }

            if (!showAd) {
                returnValue = showInterstitialAd();
            }

        } else if (item.getItemId() == R.id.action_change_timer) {
            // Switches between remaining and elapsed time and stores the choice. The display
            // changes on the next updateTimerText call.
            isCountingUp = !isCountingUp;
            preferences.setCountingUp(isCountingUp);

            if (!workoutStarted) {
            }

        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

	private void playSound() {
        // Plays the loaded sound once at full volume on both channels, with priority 1, no loop
        // and normal rate.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired: the wake lock, the timers and the sound pool.
        super.onDestroy();
        wakeLock.release();
        cancelTimers();
        soundPool.release();
    }

}
