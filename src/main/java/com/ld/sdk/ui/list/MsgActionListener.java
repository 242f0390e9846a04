/*
 * Called by the message list after a message link of one of the two action types has been opened.
 */
package com.ld.sdk.ui.list;

public interface MsgActionListener {

    void onAction();
}
