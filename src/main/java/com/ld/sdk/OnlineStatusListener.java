/*
 * Online status listener. Going online only prints a message. Going offline posts a DismissTask to
 * the SDK's main handler, so that task runs on the main thread.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;

class OnlineStatusListener implements OnlineEventListener {
    final LdSdkImpl owner;

    OnlineStatusListener(LdSdkImpl impl) {
        this.owner = impl;
    }

    @Override
    public void onlineEvent(OnlineEvent event) {
        System.out.print("连接成功");
    }

    @Override
    public void outlineEvent(OnlineEvent event) {
        android.os.Handler mainHandler = LdSdkManager.getInstance().getMainHandler();
        mainHandler.post(new DismissTask(this));
    }
}
