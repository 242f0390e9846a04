/*
 * A delayed task that draws a new puzzle on the swipe captcha, unless the activity is finishing by
 * the time it runs.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;

class CaptchaDelayRunnable implements Runnable {
	final Activity activity;
	final SwipeCaptchaView captchaView;

	CaptchaDelayRunnable(ImageVerifyView owner, Activity activity, SwipeCaptchaView captchaView) {
		this.activity = activity;
		this.captchaView = captchaView;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			captchaView.createCaptcha();
		}
	}
}
