/*
 * Abstract full-screen playback screen that dims the window 3 seconds after the last interaction.
 * onCreate records the window's original brightness and schedules mRunnableDarker on mHandler.
 * Seek-bar drags and the play, next, previous and blur controls then cancel, restore or re-arm
 * that timer, all sharing mAttributes and mOriBrightness. Subclasses must implement seekTo, which
 * receives the progress when a drag ends, and the ServiceConnection callbacks, which are not
 * implemented here.
 */
package com.pelnotra.free.ui.activity.base;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.util.PlayerTimeFormat;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.util.MusicQMUIStatusBarHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public abstract class BaseSaveModeActivity extends AppCompatActivity implements ServiceConnection , OnSeekChangeListener {

	@BindView(R.id.iv_blur) protected ImageView mIvBlur;

	@BindView(R.id.iv_play) protected ToggleImageView mIvPlay;

	@BindView(R.id.iv_thumb) protected ImageView mIvThumb;
	@BindView(R.id.sb_progress) protected IndicatorSeekBar mSbProgress;
	@BindView(R.id.tv_current) protected TextView mTvCurrent;
	@BindView(R.id.tv_duration) protected TextView mTvDuration;

	@BindView(R.id.tv_title) protected TextView mTvTitle;

	/**
	 * True only between the start and the end of a seek-bar drag.
	 */
	protected boolean mTouchingSeekBar;

	private WindowManager.LayoutParams mAttributes;
	/**
	 * The window's screenBrightness at creation. A negative value means no override, so the system
	 * brightness applies.
	 */
	private float mOriBrightness;
	/**
	 * The dimmed level, on screenBrightness's 0 to 1 scale.
	 */
	private final float LOW_BRIGHTNESS = 0.05f;
	/**
	 * Created while the activity is constructed, so the dimming runnable runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnableDarker = new Runnable() {
		public void run() {
			setScreenDarker();
		}
	};

	public void cancelToSetScreenDarker() {
		mHandler.removeCallbacks(mRunnableDarker);
	}
	private void initViews() {
		mSbProgress.setOnSeekChangeListener(this);
	}

	public void postToSetScreenDarker() {
		// Each call queues another run. Callers cancel first where a duplicate would otherwise
		// pile up.
		mHandler.postDelayed(mRunnableDarker, 3000);
	}

	private void resetScreenBrightness() {
		cancelToSetScreenDarker();
		setScreenLighter();
		postToSetScreenDarker();
	}

	public void setScreenDarker() {
		// Dims only when the original brightness is above 0.05 or is the system default. For
		// example, -1 becomes 0.05, while 0.03 is left unchanged.
		if (mOriBrightness > LOW_BRIGHTNESS || mOriBrightness < 0) {
			mAttributes.screenBrightness = LOW_BRIGHTNESS;
			getWindow().setAttributes(mAttributes);
		}
	}

	public void setScreenLighter() {
		if (mOriBrightness > LOW_BRIGHTNESS || mOriBrightness < 0) {
			// Restores the recorded value, including a negative one, which hands brightness back
			// to the system.
			mAttributes.screenBrightness = mOriBrightness;
			getWindow().setAttributes(mAttributes);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 and 0 removes the closing animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_mode);
		MusicQMUIStatusBarHelper.translucent(this);
		ButterKnife.bind(this);
		// Must run before postToSetScreenDarker, because setScreenDarker writes through
		// mAttributes. ButterKnife.bind must run before initViews uses mSbProgress.
		mAttributes = getWindow().getAttributes();
		mOriBrightness = mAttributes.screenBrightness;
		initViews();
		postToSetScreenDarker();
		AdsClassnewOne.ShowADS(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending dim, so it cannot run after destruction.
		cancelToSetScreenDarker();
	}

	@Override
	public void onResume() {
		super.onResume();
		PlayerUIUtils.hideNavigationBar(this);
	}

	public abstract void seekTo(int progress);

	@Override
	public void onSeeking(SeekParams seekParams) {
		if (seekParams.fromUser) {
			// Only user drags update the current-time label, using PlayerTimeFormat.durationFormat
			// on the raw progress.
			mTvCurrent.setText(PlayerTimeFormat.durationFormat(seekParams.progress));
		}
	}

	@Override
	public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
		mTouchingSeekBar = true;
		// Keeps the screen at its original brightness for the whole drag. The timer is re-armed
		// when the touch ends.
		cancelToSetScreenDarker();
		setScreenLighter();
	}

	@Override
	public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
		mTouchingSeekBar = false;
		postToSetScreenDarker();
		// seekTo receives the final position of the drag.
		seekTo(seekBar.getProgress());
	}
	@OnClick(R.id.iv_play_next) public void playNext() {
		// Here the click only restores brightness and restarts the 3-second timer.
		resetScreenBrightness();
	}

	@OnClick(R.id.iv_play_previous) public void playPrevious() {
		resetScreenBrightness();
	}

	@OnClick(R.id.iv_blur) public void toggleBrightness() {
		cancelToSetScreenDarker();
		// The exact float comparison works because setScreenDarker stores this same constant. A
		// dim screen is brightened and re-armed, while a bright one dims at once with no timer.
		if (mAttributes.screenBrightness == LOW_BRIGHTNESS) {
			setScreenLighter();
			postToSetScreenDarker();
		} else {
			setScreenDarker();
		}
	}

	@OnClick(R.id.iv_play) public void togglePlay() {
		resetScreenBrightness();
	}
}
