/*
 * Receives push events and, when the SDK activity exists and is not finishing and the event has a
 * body, posts a PushMsgRunnable to the main handler to show it.
 */
package com.ld.sdk;

import android.os.Handler;

import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.util.ToastUtil;

class PushMsgListenerAdapter implements PushMsgEventListener {
    final LdSdkImpl owner;

    PushMsgListenerAdapter(LdSdkImpl impl) {
        this.owner = impl;
    }

    @Override
    public void pushmsgEvent(PushMsgEvent event) {
        if (event != null && owner.activity != null && !owner.activity.isFinishing()) {
            Object body = event.getMsgbody();
            if (body != null) {
                Handler handler = LdSdkManager.getInstance().getMainHandler();
                handler.post(new PushMsgRunnable(this, event));
            }
        }
        // This toast runs for every call, including events filtered out above.
        ToastUtil.show(LdSdkManager.getInstance().getActivity(), "接收通知");
    }
}
