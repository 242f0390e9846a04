/*
 * Fans each ldBit event out to the owner's bitListeners in iteration order, passing the same
 * arguments to each and skipping null entries.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

/**
 * 将 ldBit 回调分发给所有已注册的监听者
 *
 */
class LdBitDispatcher implements LdBitListener {
    final LdSdkManager owner;

    LdBitDispatcher(LdSdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void ldBit(int status, String info, String uid, String subid, String name, int bit, String time) {
        for (LdBitListener t : owner.bitListeners) {
            if (t != null) {
                t.ldBit(status, info, uid, subid, name, bit, time);
            }
        }
    }
}
