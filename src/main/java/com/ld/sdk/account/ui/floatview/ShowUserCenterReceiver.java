/*
 * Turns each user-center broadcast into a RechargeTask posted on the main looper 400 ms later, so
 * the payment starts after onReceive has returned.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class ShowUserCenterReceiver extends BroadcastReceiver {

	ShowUserCenterReceiver(FlyingBallService fb) {
	}

	@Override
	public void onReceive(final Context ctx, final Intent intent) {
		// Each broadcast schedules its own task, and nothing cancels one that is still pending.
		new Handler(Looper.getMainLooper()).postDelayed(new RechargeTask(this, intent, ctx), 400);
	}
}
