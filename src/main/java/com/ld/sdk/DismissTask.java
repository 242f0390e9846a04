package com.ld.sdk;

import com.ld.sdk.core.AccountManager;

class DismissTask implements Runnable {
    final OnlineStatusListener owner;

    DismissTask(OnlineStatusListener onlineStatusListener) {
        this.owner = onlineStatusListener;
    }

    /**
     * Progress and logout 88 are applied even when the host activity is gone. Only hiding the
     * float window is skipped.
     */
    public void run() {
        owner.owner.showProgress();
        AccountManager.getInstance().logout(88);
        if (owner.owner.activity != null && !owner.owner.activity.isFinishing()) {
            SdkFacade.getInstance().hideFloatWindow(owner.owner.activity);
        }
    }
}
