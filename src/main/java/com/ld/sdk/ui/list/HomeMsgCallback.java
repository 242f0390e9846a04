/*
 * Takes the cached message list requested by HomeTabAdapter.bindUnread and stores the result of
 * countNewItems in the adapter's unread field. It then updates the badge on the grid's first
 * child, the messages tab. A null or empty list changes nothing, so an earlier count stays.
 */
package com.ld.sdk.ui.list;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

class HomeMsgCallback implements MsgListener {
    final HomeTabAdapter adapter;
    final GridView grid;

    HomeMsgCallback(HomeTabAdapter adapter, GridView grid) {
        this.adapter = adapter;
        this.grid = grid;
    }

    @Override
    public void callback(List<AccountMsgInfo> messages) {
        if( messages != null && messages.size() > 0 ){
            // Kept on the adapter so that later getView calls draw the same badge count.
            adapter.unread =  AppUtils.countNewItems(adapter.context, messages,"msgSet");
            View msgItem = grid.getChildAt(0);
            if(msgItem != null){
                TextView hotText = (TextView) ResourceUtil.findView(adapter.context,"hot_text",msgItem);
                if(hotText != null){
                    hotText.setText(String.valueOf(adapter.unread));
                    // A count of zero hides the badge while keeping its text.
                    hotText.setVisibility(adapter.unread > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
