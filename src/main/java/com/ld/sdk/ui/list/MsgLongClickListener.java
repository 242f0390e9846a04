/*
 * Copies the visible text of a message row to the clipboard on a long press, then shows a toast
 * confirming the copy.
 */
package com.ld.sdk.ui.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.util.ToastUtil;

class MsgLongClickListener implements View.OnLongClickListener {
    final MsgAdapter adapter;
    final MsgViewHolder holder;

    MsgLongClickListener(MsgAdapter adapter, MsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,holder.content.getText().toString()));
        ToastUtil.show(adapter.context,"已复制到剪贴板");
        // Returning false leaves the long press unconsumed, so the text view's own long-press
        // handling still runs after the copy.
        return false;
    }
}
