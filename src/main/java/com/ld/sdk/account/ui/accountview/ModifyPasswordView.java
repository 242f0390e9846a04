/*
 * Password change page using the old password, with three fields, a submit button wired to
 * PasswordClickListener, and an underlined link to the phone route wired to
 * PhoneCheckClickListener. submitChange copies the three texts into an AccountInfo and sends it to
 * AccountManager.changePassword. gotoLogin sends the player to bind a phone first. Because
 * refresh() calls clear(), the fields are blank after every refresh.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;

/**
 * 通过旧密码修改密码
 */
public class ModifyPasswordView extends BaseAccountView {

    private Activity activity;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    View.OnClickListener listener;

    public ModifyPasswordView(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_modify_password_layout"), this);
        oldPasswordEdit = (EditText) ResourceUtil.findView(activity, "old_password_et", root);
        newPasswordEdit = (EditText) ResourceUtil.findView(activity, "new_password_et", root);
        confirmPasswordEdit = (EditText) ResourceUtil.findView(activity, "confirm_password_et", root);
        View submitButton = ResourceUtil.findView(activity, "submit_verify_btn", root);
        submitButton.setOnClickListener(new PasswordClickListener(this, activity));
        TextView phoneLink = (TextView) ResourceUtil.findView(activity, "phone_modify_pwd_link", root);
        phoneLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLink.setTag(12001);
        // The link gets its own listener, so the listener passed to the constructor is not
        // attached to it.
        phoneLink.setOnClickListener(new PhoneCheckClickListener(this, activity));
    }

    final void submitChange(Context context) {
        AccountInfo info = new AccountInfo();
        // The texts are read at submit time and nothing is checked here, so empty or mismatched
        // entries go to changePassword as they are.
        info.oldPassword = oldPasswordEdit.getText().toString();
        info.password = newPasswordEdit.getText().toString();
        info.confirmNewPwd = confirmPasswordEdit.getText().toString();
        AccountManager.getInstance().changePassword(info, new PasswordResultCallback(this, context));
    }

    /**
     * Changing the password by phone needs a bound phone, so the phone binding page opens first.
     */
    final void gotoLogin(Context context) {
        ToastUtil.show(context, "请先绑定手机");
        // Uses the activity field, not the context argument; the context is used only for the
        // toast.
        LoginActivity.startLogin(activity, 42);
    }

    @Override
    public void clear() {
        oldPasswordEdit.setText("");
        newPasswordEdit.setText("");
        confirmPasswordEdit.setText("");
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }
}
