/*
 * Opens the link of one message when its content area is clicked, then calls the adapter's
 * listener for the two action link types.
 */
package com.ld.sdk.ui.list;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.util.AppUtils;

class MsgLinkClickListener implements View.OnClickListener {
    final MsgAdapter adapter;
    final AccountMsgInfo info;

    MsgLinkClickListener(MsgAdapter adapter, AccountMsgInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // linkType is turned into a string for comparison with the AppUtils constants; openLink
        // runs first, whatever the type.
        String linkType = info.linkType+"";
        AppUtils.openLink(adapter.context,linkType,info.msgLink);
        if( linkType.equals(AppUtils.LINK_TYPE_ACTION) || linkType.equals(AppUtils.LINK_TYPE_ACTION_ALT) ){
            if( adapter.listener != null ){
                adapter.listener.onAction();
            }
        }
    }
}
