/*
 * Slider captcha. createCaptcha cuts a square piece from the drawable scaled to the view and
 * records the gap it came from. setCurrentSwipeValue moves the piece horizontally, and onDraw
 * darkens the gap and draws the piece at that offset. matchCaptcha reports success when the piece
 * ends near the gap. createCaptcha needs a laid-out view with a BitmapDrawable set.
 */
package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {
	private OnCaptchaMatchCallback onCaptchaMatchCallback;
	private Bitmap pieceBitmap;
	private int pieceSize;
	private int gapLeft;
	private int gapTop;
	private int swipeOffset;
	private Paint gapPaint;

	public interface OnCaptchaMatchCallback {
		void matchSuccess(SwipeCaptchaView view);

		void matchFailed(SwipeCaptchaView view);
	}

	public SwipeCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gapPaint = new Paint();
		gapPaint.setColor(Color.parseColor("#99000000"));
	}

	public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
		onCaptchaMatchCallback = callback;
	}

	public void createCaptcha() {
		Drawable drawable = getDrawable();
		// Before layout, width and height are 0, and without a BitmapDrawable there is no bitmap
		// to cut, so the call returns and pieceBitmap keeps its previous value.
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap source = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), getWidth(), getHeight(), true);
		pieceSize = Math.min(getHeight() / 3, getWidth() / 5);
		Random random = new Random();
		// For example, in a 500 by 300 view pieceSize is min(100, 100) = 100, gapLeft is 100 plus
		// 0 to 299, and gapTop is 0 to 199. So the gap never starts at the left edge and the piece
		// always fits.
		gapLeft = pieceSize + random.nextInt(getWidth() - pieceSize * 2);
		gapTop = random.nextInt(getHeight() - pieceSize);
		pieceBitmap = Bitmap.createBitmap(source, gapLeft, gapTop, pieceSize, pieceSize);
		swipeOffset = 0;
		invalidate();
	}

	public void setCurrentSwipeValue(int percent) {
		// A percent from 0 to 100 maps to 0 through width - pieceSize; for example, 50 on a 500 px
		// view with a 100 px piece gives 200.
		swipeOffset = (getWidth() - pieceSize) * percent / 100;
		invalidate();
	}

	public void matchCaptcha() {
		if (onCaptchaMatchCallback == null) {
			return;
		}
		// The tolerance is integer division, so pieceSize 100 allows 16 px either side. Before any
		// piece is cut, the match always fails.
		if (pieceBitmap != null && Math.abs(swipeOffset - gapLeft) <= pieceSize / 6) {
			onCaptchaMatchCallback.matchSuccess(this);
		} else {
			onCaptchaMatchCallback.matchFailed(this);
		}
	}

	public void resetCaptcha() {
		swipeOffset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pieceBitmap != null) {
			canvas.drawRect(gapLeft, gapTop, gapLeft + pieceSize, gapTop + pieceSize, gapPaint);
			canvas.drawBitmap(pieceBitmap, swipeOffset, gapTop, null);
		}
	}
}
