/*
 * Handles the swipe captcha's match result by updating the owner's state, the hint text and the
 * slider.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;

class CaptchaMatchCallback implements SwipeCaptchaView.OnCaptchaMatchCallback {
	final ImageVerifyView owner;
	final SeekBar seekBar;
	final TextView descView;

	CaptchaMatchCallback(ImageVerifyView owner, Activity activity, SeekBar seekBar, TextView descView) {
		this.owner = owner;
		this.seekBar = seekBar;
		this.descView = descView;
	}

	@Override
	public void matchSuccess(SwipeCaptchaView view) {
		owner.isSolved = true;
		// startTime is set when dragging starts, so this gives whole seconds of the drag. For
		// example, 2500 ms shows 2.
		long seconds = (System.currentTimeMillis() - owner.startTime) / 1000;
		descView.setText("验证通过，用时" + seconds + "秒");
		owner.dismissDialog();
	}

	@Override
	public void matchFailed(SwipeCaptchaView view) {
		// A failure counts the attempt, then resets the puzzle and the slider to 0 for another
		// try.
		owner.captchaAttempts++;
		descView.setText("验证失败，请重新拖动滑块");
		view.resetCaptcha();
		seekBar.setProgress(0);
	}
}
