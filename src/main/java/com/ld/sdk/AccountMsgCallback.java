/*
 * Filters incoming account messages against the ids already recorded under the "dialogMsgSet" key,
 * then shows a MessageDialog for the rest and records them. If nothing is left, it hands control
 * to the owner's real-name check. Every callback marks the owner's initialization as done before
 * any filtering.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.storage.prefs.KJSONUtils;
import com.ld.sdk.ui.dialog.MessageDialog;
import com.ld.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 账号消息回调
 *
 */
class AccountMsgCallback implements MsgListener {
    final LdSdkImpl owner;

    AccountMsgCallback(LdSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<AccountMsgInfo> list) {
        owner.initDone = true;
        // A null or empty list, or one whose messages were all shown before, goes straight to the
        // real-name check.
        if (list != null && list.size() > 0) {
            final List<AccountMsgInfo> msgList = new ArrayList<>();
            // 跳过已经弹出过的消息
            Set set = KJSONUtils.getInstance().getStringSet(owner.activity, "dialogMsgSet");
            for (AccountMsgInfo info : list) {
                // A null stored set means nothing has been shown yet, so every message passes;
                // matching is by info.id.
                if (set != null && set.contains(info.id)) {
                    continue;
                }
                msgList.add(info);
            }
            if (msgList.size() > 0) {
                // Saving before the dialog is built records these ids, so a later callback skips
                // them.
                AppUtils.saveList(owner.activity, msgList, "dialogMsgSet");
                // This branch does not call checkRealNameStatus; the dialog receives
                // owner.loginCallback instead.
                new MessageDialog(owner.activity, msgList, owner.loginCallback);
            } else {
                owner.checkRealNameStatus();
            }
        } else {
            owner.checkRealNameStatus();
        }
    }
}
