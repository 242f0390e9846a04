/*
 * Item action listener for MessageDialog. Clearing closedWithoutAction before dismiss() makes the
 * dismiss listener report false to the callback.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.ui.list.MsgActionListener;

class MessageItemCallback implements MsgActionListener {
    final MessageDialog messageDialog;

    MessageItemCallback(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onAction() {
        this.messageDialog.closedWithoutAction = false;
        this.messageDialog.dismiss();
    }
}
