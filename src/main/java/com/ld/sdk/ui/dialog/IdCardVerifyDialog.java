/*
 * Builds and immediately shows a modal form that collects a real name and an ID card number and
 * submits them for verification. The constructor does all the work. The submit button goes to
 * NameVerifyClickListener, whose result callback sets verified and closes the dialog. The dismiss
 * listener then reports to the caller and, for verifyType 1, forwards a click to the caller's
 * listener.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.ui.account.BaseLoginView;

/**
 * 实名认证（姓名 + 身份证号）弹窗
 */
public class IdCardVerifyDialog extends BaseLoginView {

    Activity activity;
    private Dialog dialog;
    /**
     * Set only when verification is accepted (code 1 or 2). IdCardDismissListener reads it to
     * decide whether to forward the result.
     */
    boolean verified = false;

    public IdCardVerifyDialog(Activity activity, int from, int verifyType, final View.OnClickListener clickListener, final BooleanCallback callback) {
        super(activity);
        this.activity = activity;
        // Both early returns leave dialog null, so nothing is shown and dismissDialog does
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (LdSdkManager.getInstance().getSession() == null) {
            ToastUtil.show(this.activity, "登录数据出错！");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        final View layout = inflater.inflate(
                ResourceUtil.getIdentifier(this.activity, "layout", "ld_login_verify_id_card"), null);

        final EditText nameEt = (EditText) layout.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "ld_login_account_verify_name"));
        final EditText cardEt = (EditText) layout.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "ld_login_account_verify_id_card"));
        final Button button = (Button) layout.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "ld_login_account_verify_submit"));
        button.setOnClickListener(new NameVerifyClickListener(this, nameEt, cardEt, button));

        this.dialog = new Dialog(
                this.activity,
                ResourceUtil.getIdentifier(this.activity, "style", "package_code_dialog_shadow")
        );
        // Neither the back key nor an outside touch closes it. It ends only through verification,
        // the close icon or dismissDialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setContentView(layout, params);
        this.dialog.setOnDismissListener(new IdCardDismissListener(this, callback, verifyType, activity, clickListener));

        // 类型为 2 时允许手动关闭
        if (verifyType == 2) {
            ImageView img = (ImageView) layout.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "close_dialog_img"));
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new IdCardCloseListener(this));
        }

        this.dialog.show();
    }

    /**
     * Works even when the constructor returned early, because a null dialog is skipped.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
