/*
 * Shows a push event in a NoticeDialog for the SDK owner's activity. The activity is read when the
 * task runs on the main handler, not when it was posted.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.ui.dialog.NoticeDialog;

class PushMsgRunnable implements Runnable {
    final PushMsgListenerAdapter parent;
    final PushMsgEvent event;

    PushMsgRunnable(PushMsgListenerAdapter parent, PushMsgEvent event) {
        this.parent = parent;
        this.event = event;
    }

    @Override
    public void run() {
        NoticeDialog dialog = new NoticeDialog(parent.owner.activity);
        dialog.showNotice(event);
    }
}
