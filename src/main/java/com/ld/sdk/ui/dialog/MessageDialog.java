/*
 * Builds and shows a dialog listing AccountMsgInfo messages, all within the constructor. On
 * dismissal it reports whether the user closed it without acting on an item. closedWithoutAction
 * starts true. MessageItemCallback sets it to false before dismissing, and DialogDismissListener
 * passes its final value to the BooleanCallback. The close button dismisses with the flag still
 * true.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.util.LayoutUtils;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.ui.list.MsgAdapter;

import java.util.List;

public class MessageDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    /**
     * Package-private so that MessageItemCallback can clear it and DialogDismissListener can read
     * it.
     */
    boolean closedWithoutAction = true;

    public MessageDialog(Activity activity, List<AccountMsgInfo> list, BooleanCallback booleanCallback) {
        this.context = activity;
        // With a null list, or a null or finishing activity, nothing is built: dialog stays null,
        // dismiss() does nothing and the callback is never called.
        if (list != null && activity != null && !activity.isFinishing()) {
            View inflate = LayoutInflater.from(this.context).inflate(ResourceUtil.getIdentifier(this.context, "layout", "ld_dialog_msg_layout"), null);
            ResourceUtil.findView(this.context, "dialog_close", inflate).setOnClickListener(this);
            LayoutUtils.fitContent(activity, (LinearLayout) ResourceUtil.findView(activity, "dialog_content_layout", inflate));
            ListView listView = (ListView) ResourceUtil.findView(this.context, "listview", inflate);
            MsgAdapter msgAdapter = new MsgAdapter(this.context);
            msgAdapter.setMessages(list);
            listView.setAdapter(msgAdapter);
            msgAdapter.setListener(new MessageItemCallback(this));
            this.dialog = new Dialog(this.context, ResourceUtil.getIdentifier(this.context, "style", "package_code_dialog_shadow"));
            this.dialog.setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The dismiss listener is attached before show(), so every dismissal reaches the
            // callback, whatever triggered it.
            this.dialog.setOnDismissListener(new DialogDismissListener(this, booleanCallback));
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Resource ids are looked up by name through ResourceUtil, so the close button's id is
        // resolved again on each click.
        if (view.getId() == ResourceUtil.getIdentifier(this.context, "id", "dialog_close")) {
            dismiss();
        }
    }
}
