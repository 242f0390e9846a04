/*
 * Feeds the downloaded captcha image into SwipeCaptchaView and builds the puzzle from it. If the
 * download fails, the verify dialog is closed instead of showing an empty puzzle.
 */
package com.ld.sdk.ui.account;

import android.graphics.Bitmap;
import android.view.View;

import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CaptchaImageLoadListener implements ImageLoadingListener {
	final ImageVerifyView owner;
	final SwipeCaptchaView captchaView;

	CaptchaImageLoadListener(ImageVerifyView owner, SwipeCaptchaView captchaView) {
		this.owner = owner;
		this.captchaView = captchaView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed download closes the dialog rather than leaving the user with nothing to drag.
		owner.dismissDialog();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		captchaView.setImageBitmap(bitmap);
		// Runs after the bitmap is set, so the new image is in place when the puzzle is made.
		captchaView.createCaptcha();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
