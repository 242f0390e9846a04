/*
 * Shows a titled tip with one or two buttons and reports which one was pressed. showTips stores
 * the callback and wires the buttons to listeners that both end in finishWithResult.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.account.manager.ReportListener;

public class GiftTipsDialog extends Dialog {

    private Context context;

    private ReportListener resultCallback;

    public GiftTipsDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context, "style", "kkk_gift_dialog"));
        this.context = context;
    }

    /**
     * Reports at most once, because the callback is cleared after use. Closing by back key or
     * outside touch goes through Dialog's own cancel and never reaches here, so the callback hears
     * nothing.
     */
    final void finishWithResult(boolean success) {
        if (this.resultCallback != null) {
            this.resultCallback.onReport(success, -1, "", "");
            resultCallback = null;
        }
        dismiss();
    }

    public void showTips(boolean cancelButton, String title, String desc, ReportListener callback) {
        this.resultCallback = callback;

        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_gift_tips_dialog_layout"), null);
        Button cancelBtn = (Button) ResourceUtil.findView(context, "tips_cancel_btn", view);
        Button confirmBtn = (Button) ResourceUtil.findView(context, "tips_confirm_btn", view);
        // True shows cancel plus a bind-phone confirm. False removes cancel and labels confirm OK,
        // so confirm is then the only button.
        if (cancelButton) {
            cancelBtn.setText("取消");
            confirmBtn.setText("绑定手机");
            cancelBtn.setOnClickListener(new GiftTipsCancelListener(this));
        } else {
            cancelBtn.setVisibility(View.GONE);
            confirmBtn.setText("确定");
        }
        confirmBtn.setOnClickListener(new GiftTipsConfirmListener(this));

        TextView tv_title = (TextView) ResourceUtil.findView(context, "tips_title", view);
        TextView tv_desc = (TextView) ResourceUtil.findView(context, "tips_desc", view);

        tv_title.setText(title);
        tv_desc.setText(desc);

        setContentView(view);
        show();
    }

}
