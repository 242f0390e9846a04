/*
 * Service that owns the single FloatBall and the receiver for the user-center broadcast.
 * attachActivity creates both lazily. The show, update, pause and resume methods forward to the
 * ball and do nothing while it is absent. releaseBall tears both down, and onDestroy repeats that.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

public class FlyingBallService extends Service {

	private FloatBall ball = null;
	private ShowUserCenterReceiver receiver;

	/**
	 * Listens only for the "com.ld.show_user_center" action. Because the receiver is registered as
	 * not exported, broadcasts from other apps are not delivered to it.
	 */
	private void initReceiver() {
		receiver = new ShowUserCenterReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ld.show_user_center");

		// 目标版本 34 起，动态注册的广播须声明是否导出
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public FlyingBallService() {
	}

	/**
	 * 绑定activity
	 */
	public void attachActivity(Activity activity) {
		// Repeated calls keep the first ball and receiver, so a later activity does not replace
		// the one the ball was built with.
		if (ball == null) {
			ball = new FloatBall(activity); // 生成悬浮球
		}

		if (receiver == null) {
			initReceiver();
		}
	}

	/**
	 * 显示小球
	 */
	public void showBall(Context context) {
		if (ball != null) {
			ball.show(context);
		}
	}

	/**
	 * 更新小球状态
	 */
	public void updateBall(boolean isGame, boolean forceShow) {
		if (ball != null) {
			ball.update(isGame, forceShow);
		}
	}

	/**
	 * 暂停小球
	 */
	public void pauseBall() {
		if (ball != null) {
			ball.pause();
		}
	}

	/**
	 * 清空小球
	 */
	public void releaseBall() {
		// The receiver is unregistered only while a ball exists. Both references are set to null
		// so that a later attachActivity recreates them.
		if (ball != null) {
			ball.release();
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
			receiver = null;
			ball = null;
		}
	}

	/**
	 * 小球是否允许显示
	 */
	public boolean isBallEnabled()
	{
		// With no ball yet, this reports enabled, which matches the manager's default of showing
		// the ball.
		if(ball != null)
		{
			return ball.isEnabled();
		}
		return true;
	}

	/**
	 * 恢复小球
	 */
	public void resumeBall() {
		if (ball != null) {
			ball.resume();
		}
	}

	/**
	 * 获取Binder
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind call gets a new binder, and every one points at this same service.
		return new FlyingBallBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 清空悬浮球
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseBall();
	}
}
