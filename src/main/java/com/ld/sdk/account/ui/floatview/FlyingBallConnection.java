/*
 * Hands the bound FlyingBallService to FlyingBallManager and at once attaches the manager's
 * current activity, which creates the floating ball and its broadcast receiver. On disconnection
 * it clears the manager's service reference.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FlyingBallConnection implements ServiceConnection {
    final FlyingBallManager manager;

    FlyingBallConnection(FlyingBallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast works only for a same-process binding, where the IBinder received is the
        // FlyingBallBinder object itself.
        manager.service = ((FlyingBallBinder)service).getService();
        manager.service.attachActivity(manager.activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        manager.service = null;
    }
}
