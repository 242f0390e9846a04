/*
 * Broadcast receiver whose onReceive takes no action for any intent.
 */
package com.ld.sdk.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
