/*
 * Hands a fetched message list to the message view for sorting, then selects tab 0 so the first
 * category is displayed.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

class AccountMsgCallback implements MsgListener {

    final AccountMsgView msgView;

    AccountMsgCallback(AccountMsgView msgView) {
        this.msgView = msgView;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgs) {
        msgView.classifyMessages(msgs);
        msgView.tabGroup.setSelect(0);
    }
}
