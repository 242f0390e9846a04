/*
 * Handles taps on the message menu: it clears the function menu selection, selects the tapped row
 * and shows the matching view. Position 0 shows account messages, 1 orders and 2 the group view;
 * other positions only change the selection.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * 消息菜单点击事件
 *
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterDialog owner;

    MenuItemClickListener(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.functionAdapter.setSelected(-1);
        owner.msgAdapter.setSelected(position);
        switch (position) {
            case 0:
                owner.showView(owner.getAccountMsgView());
                break;
            case 1:
                owner.showView(owner.getOrdersView());
                break;
            case 2:
                owner.showView(owner.getQQGroupView());
                break;
            default:
                break;
        }

    }
}
