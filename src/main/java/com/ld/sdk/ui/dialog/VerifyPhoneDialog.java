/*
 * Asks the user to confirm a gift claim with an SMS code sent to the account's bound phone.
 * showVerifyPhone builds the views and stores the callback. Tapping the description text requests
 * a code, confirm submits it through receiveGift, and cancel or the back key reports failure.
 * finishWithResult is the single exit that reports and then dismisses.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.ReportListener;

public class VerifyPhoneDialog extends Dialog implements View.OnClickListener {

    Context context;
    private View contentView;

    private EditText codeInput;

    private ReportListener resultCallback;

    private String verifyId;
    private String receiveId;
    private String mobile;

    public VerifyPhoneDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context, "style", "kkk_gift_dialog"));
        this.context = context;
    }

    /**
     * The callback is cleared after reporting, so each show reports at most once.
     */
    final void finishWithResult(boolean success, int code, String content, String url) {
        if (this.resultCallback != null) {
            this.resultCallback.onReport(success, code, content, url);
            resultCallback = null;
        }
        dismiss();
    }

    /**
     * A session must exist, since mobile is read without a null check. The bean id fills both ids,
     * so id 42 gives "42" for each.
     */
    public void showVerifyPhone(PackageResultInfo.DataBean.ReceivedlistBean bean, ReportListener callback) {
        mobile = AccountManager.getInstance().getSession().mobile;
        this.receiveId = bean.id + "";
        this.verifyId = bean.id + "";

        this.resultCallback = callback;

        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_gift_verify_phone_dialog_layout"), null);
        Button cancelBtn = (Button) ResourceUtil.findView(context, "tips_cancel_btn", contentView);
        Button confirmBtn = (Button) ResourceUtil.findView(context, "tips_confirm_btn", contentView);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        TextView tv_title = (TextView) ResourceUtil.findView(context, "tips_title", contentView);
        TextView tv_desc = (TextView) ResourceUtil.findView(context, "tips_desc", contentView);
        TextView phone_desc = (TextView) ResourceUtil.findView(context, "phone_desc_tv", contentView);
        tv_title.setText("该礼包需要验证手机短信");
        tv_desc.setText("获取验证码");
        phone_desc.setText("当前账号绑定的手机：" + mobile);
        // The description text doubles as the get-code link, which onClick handles.
        tv_desc.setOnClickListener(this);

        codeInput = (EditText) ResourceUtil.findView(context, "phone_verify_code_et", contentView);

        // Outside touches are ignored. The back key still calls cancel(), which reports failure.
        setCanceledOnTouchOutside(false);

        setContentView(contentView);
        show();
    }

    /**
     * Replaces Dialog's cancel so the back key reports false with code -1 before closing.
     */
    @Override
    public void cancel() {
        finishWithResult(false, -1, "", "");
    }

    /**
     * Views are dropped after closing. showVerifyPhone inflates fresh ones each time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        contentView = null;
        codeInput = null;
    }

    private void requestVerifyCode() {
        AccountManager.getInstance().sendVerifyCode(mobile, VerifyCodeType.TYPE_RECEIVE_PACKAGE, new VerifyCodeCallback(this));
    }

    private void submitVerifyCode(String code) {
        AccountManager.getInstance().receiveGift(receiveId, verifyId, code, new ReceiveGiftResultCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdentifier(this.context, "id", "tips_cancel_btn")) {
            finishWithResult(false, -1, "", "");
        } else if (v.getId() == ResourceUtil.getIdentifier(this.context, "id", "tips_confirm_btn")) {
            String code = codeInput.getText().toString();
            // An empty code is rejected locally and is never sent.
            if (!code.equals("")) {
                submitVerifyCode(code);
            } else {
                ToastUtil.show(context, "验证码不能为空");
            }
        } else if (v.getId() == ResourceUtil.getIdentifier(this.context, "id", "tips_desc")) {
            requestVerifyCode();
            // The countdown starts whether or not sending later succeeds. VerifyCodeCallback only
            // shows the server message.
            VerifyCodeHelper.startCountdown((TextView) v);
        }
    }
}
