/*
 * Stores each result on the owner's qInfo before forwarding it, so the value stays readable from
 * the owner after the call; with a null listener it only stores.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

/**
* 保存 LDQInfoResult 并转发给监听者
*
*/
class QInfoResultCallback implements LDQInfoListener {
    final LdSdkManager owner;
    final LDQInfoListener listener;

    QInfoResultCallback(LdSdkManager owner, LDQInfoListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void callback(LDQInfoResult result) {
        owner.qInfo = result;
        if (listener != null) {
            listener.callback(owner.qInfo);
        }

    }
}
