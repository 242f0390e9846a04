/*
 * Links the seek bar to the swipe captcha. Progress moves the puzzle piece, touching records the
 * start time, and releasing asks the captcha to match.
 */
package com.ld.sdk.ui.account;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;

class DragBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ImageVerifyView owner;
	final SwipeCaptchaView captchaView;
	final TextView descView;

	DragBarChangeListener(ImageVerifyView owner, SwipeCaptchaView captchaView, TextView descView, SeekBar seekBar) {
		this.owner = owner;
		this.captchaView = captchaView;
		this.descView = descView;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		captchaView.setCurrentSwipeValue(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// CaptchaMatchCallback measures the elapsed time from this value.
		owner.startTime = System.currentTimeMillis();
		descView.setText("拖动滑块完成拼图");
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Matching runs only when the finger lifts, not during the drag.
		captchaView.matchCaptcha();
	}
}
