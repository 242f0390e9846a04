/*
 * Password-change page for the logged-in phone account. initViews shows the session's number
 * masked in a read-only field and keeps the full number in the field's tag. The code link and
 * submit button are wired to ModifyPwdEditListener and ModifyPwdSubmitListener, which receive this
 * view. requestVerifyCode and submitModifyPwd both read the full number from that tag and open a
 * progress dialog that is passed to their reply callback.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class PhoneModifyPwdView extends BaseAccountView {
    private EditText phoneEdit;
    private EditText passwordEdit;
    EditText verifyCodeEdit;
    TextView getCodeView;

    Activity activity;
    View.OnClickListener clickListener;

    public PhoneModifyPwdView(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.clickListener = clickListener;
        initViews(activity);
    }

    @Override
    public void clear() {
        // Returns quietly if the fields are not yet bound. The phone field is left untouched.
        if (passwordEdit == null || verifyCodeEdit == null)
            return;
        passwordEdit.setText("");
        verifyCodeEdit.setText("");
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    public void submitModifyPwd() {
        AccountInfo info = new AccountInfo();
        // The tag holds the unmasked number; the visible text has characters 4 to 7 starred.
        info.phone = (String) phoneEdit.getTag();
        info.password = passwordEdit.getText().toString();
        info.verifyCode = verifyCodeEdit.getText().toString();
        // Created before the request and passed to ModifyPwdSuccessCallback together with this
        // view.
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "", false);
        AccountManager.getInstance().resetPasswordByPhone(info,new ModifyPwdSuccessCallback(this,progressDialog));
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View account_ll = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "ld_phone_modify_password_layout"), this);
        this.phoneEdit = (EditText) account_ll.findViewById(getResources().getIdentifier("bind_phone_number_et", "id", context.getPackageName()));
        this.passwordEdit = (EditText) account_ll.findViewById(getResources().getIdentifier("new_password_et", "id", context.getPackageName()));
        this.verifyCodeEdit = (EditText) account_ll.findViewById(getResources().getIdentifier("verify_code_et", "id", context.getPackageName()));
        Button submit__vertify_btn = (Button) account_ll.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        TextView textView = (TextView) ResourceUtil.findView(context,"old_pwd_modify_pwd",account_ll);
        Session session = AccountManager.getInstance().getSession();
        // Example: 13800001111 becomes 138****1111, because characters at indexes 3 to 6 are
        // replaced. A null mobile, or one shorter than 3 characters, makes these StringBuffer
        // calls throw. A mobile shorter than 7 characters just has its tail starred.
        StringBuffer buffer = new StringBuffer(session.mobile);
        this.phoneEdit.setText(buffer.replace(3, 7, "****"));
        this.phoneEdit.setTag(session.mobile);
        // The masked field cannot be focused or edited.
        this.phoneEdit.setCursorVisible(false);
        this.phoneEdit.setFocusable(false);
        this.phoneEdit.setFocusableInTouchMode(false);
        this.getCodeView = (TextView) ResourceUtil.findView(context,"phone_modify_pwd_get_code",account_ll);
        this.getCodeView.setOnClickListener(new ModifyPwdEditListener(this));
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        // The link goes to the caller's clickListener carrying tag 12000, not to a listener of
        // this class.
        textView.setTag(12000);
        textView.setOnClickListener(clickListener);
        submit__vertify_btn.setOnClickListener(new ModifyPwdSubmitListener(this));
    }

    public void requestVerifyCode() {
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "正在获取验证码", false);
        // Uses the find-password code type with the unmasked number from the tag.
        LdSdkManager.getInstance().sendVerifyCode((String) phoneEdit.getTag(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE,new ModifyPwdCodeCallback(this,progressDialog));
    }
}
