/*
 * Floating ball added through the activity's own WindowManager. show() and release() add and
 * remove it once each, guarded by attached, while pause() and resume() only change visibility. One
 * touch listener tells a drag from a click. Moves past the touch slop drag the window by updating
 * its layout params, and a touch that never drags falls through to the click handler, which calls
 * showMessage(0).
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.util.ResourceUtil;

/**
 * 悬浮球：挂在游戏窗口上，可拖动，点击打开用户中心
 *
 */
public class FloatBall extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private View hintView;
	/**
	 * Guards against adding the view twice or removing it when it is not added, both of which
	 * WindowManager rejects with an exception.
	 */
	private boolean attached = false;

	private int touchSlop;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean dragging;

	public FloatBall(Activity activity) {
		super(activity);
		windowManager = activity.getWindowManager();
		LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_float_ball_layout"), this);
		hintView = ResourceUtil.findView(activity, "float_ball_hint", this);

		// 应用窗口类型，由activity的WindowManager带上窗口token，无需悬浮窗权限
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.START;
		// With TOP|START gravity, x and y are offsets from the top-left. The ball starts at the
		// left edge a third of the way down; for example, y is 640 on a 1920 px tall screen.
		params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;

		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		setOnTouchListener(this);
		setOnClickListener(this);
	}

	/**
	 * 显示小球
	 */
	public void show(Context context) {
		if (!attached) {
			windowManager.addView(this, params);
			attached = true;
		}
	}

	/**
	 * 非游戏且非强制显示时，小球上显示提示点（未实名）
	 */
	public void update(boolean isGame, boolean forceShow) {
		hintView.setVisibility(isGame || forceShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * 暂停小球
	 */
	public void pause() {
		setVisibility(View.GONE);
	}

	/**
	 * 恢复小球
	 */
	public void resume() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 移除小球
	 */
	public void release() {
		if (attached) {
			windowManager.removeView(this);
			attached = false;
		}
	}

	@Override
	public void onClick(View v) {
		LdSdkManager.getInstance().showMessage(0);
	}

	/**
	 * 移动超过触摸阈值即为拖动，拖动松手不算点击
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = params.x;
				startY = params.y;
				dragging = false;
				// Returning false lets the view's own touch handling see the press, so a tap can
				// still become a click.
				return false;
			case MotionEvent.ACTION_MOVE:
				// Raw screen coordinates are used because the window moves under the finger, so
				// view-local ones would shift. For example, with slop 8, a finger moving from 100
				// to 112 gives dx 12, which starts dragging and sets x to startX + 12.
				int dx = (int) (event.getRawX() - downX);
				int dy = (int) (event.getRawY() - downY);
				if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
					dragging = true;
				}
				if (dragging) {
					params.x = startX + dx;
					params.y = startY + dy;
					windowManager.updateViewLayout(this, params);
				}
				return dragging;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					setPressed(false);
				}
				// Consuming UP after a drag keeps the view from firing onClick, and
				// setPressed(false) clears the press shown since DOWN.
				return dragging;
			default:
				return false;
		}
	}
}
