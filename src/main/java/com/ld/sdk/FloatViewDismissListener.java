package com.ld.sdk;

import android.content.DialogInterface;

import com.ld.sdk.account.ui.floatview.FlyingBallManager;

/**
 * 用户中心关闭后处理悬浮球
 *
 */
class FloatViewDismissListener implements DialogInterface.OnDismissListener {
    final UserCenterDialog owner;

    FloatViewDismissListener(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skipped when the activity is null or finishing. Only a dialog opened from login shows
        // the float ball again on close.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (owner.isFromLogin) {
                FlyingBallManager.getInstance().showBall(owner.activity);
            }
        }
    }
}
