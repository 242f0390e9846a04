/*
 * Runs refresh requests for the user-center dialog on the given looper, choosing the action by
 * msg.what. Value 2 refreshes the gift count, 3 the unread marks, 4 the coupon count, and 5
 * switches to the group view of the message menu.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息处理
 *
 */
class DialogMessageHandler extends Handler {
    final UserCenterDialog owner;

    DialogMessageHandler(UserCenterDialog owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive while the dialog is hidden, or before its grid and adapter exist,
        // are dropped.
        if (owner.isShowing() && owner.functionGrid != null && owner.functionAdapter != null ) {
            switch (msg.what) {
                case 2:
                    owner.functionAdapter.updateGiftCount(owner.functionGrid);
                    break;
                case 3:
                    owner.msgAdapter.bindUnread(owner.msgBillGrid);
                    break;
                case 4:
                    owner.functionAdapter.updateCouponCount(owner.functionGrid);
                    break;
                case 5:
                    // Clears the function menu selection and selects item 2 of the message menu,
                    // the same view as position 2 in MenuItemClickListener.
                    owner.functionAdapter.setSelected(-1);
                    owner.msgAdapter.setSelected(2);
                    owner.showView(owner.getQQGroupView());
                    break;
                default:
                    break;
            }

        }
    }
}
