/*
 * Advances the scan-pay countdown once per second using the static counter shared by all
 * ScanPayView instances. At zero it resets the counter, shows the expired overlay and reports 107
 * to the callback. Otherwise it updates the seconds text and reposts itself, unless a cancel flag
 * is set, which it then clears.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.api.ChargeCallback;

class CountdownTask implements Runnable {
	private final ScanPayView view;
	private final ChargeCallback callback;

	CountdownTask(ScanPayView view, ChargeCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		ScanPayView.countdownRemaining = ScanPayView.countdownRemaining - 1;
		if (ScanPayView.countdownRemaining <= 0) {
			ScanPayView.countdownRemaining = ScanPayView.countdownTotal;
			view.timeoutText.setText("支付二维码过期");
			view.overdueLayout.setVisibility(View.VISIBLE);
			callback.onItemClick(107);
		} else {
			view.timeoutText.setText("本次支付将于 " + ScanPayView.countdownRemaining + " 秒后关闭");
			if (view.countdownCancelled) {
				view.countdownCancelled = false;
			} else {
				view.timeoutText.postDelayed(view.countdownTask, 1000L);
			}
		}

	}
}
