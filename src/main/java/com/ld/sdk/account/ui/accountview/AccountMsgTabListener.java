/*
 * Maps a selected tab title to the matching message list on the message view and shows it with
 * that tab's index, then posts message 3 to the shared handler.
 */
package com.ld.sdk.account.ui.accountview;

import android.os.Handler;

import com.ld.sdk.account.ui.accountview.weight.SelectionListener;

class AccountMsgTabListener implements SelectionListener {

    final AccountMsgView msgView;

    final Handler handler;

    AccountMsgTabListener(AccountMsgView msgView, Handler handler) {
        this.msgView = msgView;
        this.handler = handler;
    }

    @Override
    public void onSelected(String tab) {
        if (tab.equals(msgView.tabTitles[0])) {
            msgView.showMessages(msgView.systemMsgList, 0);
        } else if (tab.equals(msgView.tabTitles[1])) {
            msgView.showMessages(msgView.myMsgList, 1);
        } else if (tab.equals(msgView.tabTitles[2])) {
            msgView.showMessages(msgView.activityMsgList, 2);
        }
        // Sent even when the title matches none of the three tabs.
        handler.sendEmptyMessage(3);
    }
}
