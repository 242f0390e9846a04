/*
 * Binder returned by FlyingBallService.onBind, letting a bound client in the same process reach
 * the service instance directly through getService.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Binder;

public class FlyingBallBinder extends Binder {

	final FlyingBallService service;

	public FlyingBallBinder(FlyingBallService service) {
		this.service = service;
	}

	FlyingBallService getService() {
		return service;
	}
}
