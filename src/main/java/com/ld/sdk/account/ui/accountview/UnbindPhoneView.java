/*
 * Phone rebinding page in two steps, both drawn by setEditText. With a bound number,
 * setEditText(true) shows that number locked for a code check. setEditText(false), or having no
 * bound number, shows an editable field for the new number. The next button and the code link are
 * wired to listener classes that receive this view. Each request method opens a progress dialog
 * that goes to its reply callback.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

/**
 * 解绑手机号
 */
public class UnbindPhoneView extends BaseAccountView {

    private EditText phoneEdit;
    private EditText codeEdit;
    Button nextButton;
   TextView getCodeView;
    private TextView stepDescView;

    /**
     * True when the session has a mobile number. initViews sets it, and setEditText uses it to
     * choose between the two steps.
     */
    boolean hasBoundPhone = false;

    private Session session;

    public UnbindPhoneView(Activity activity, View.OnClickListener listener) {
        super(activity);
        initViews(activity, listener);
    }

    private void initViews(Activity activity, View.OnClickListener listener) {
        LdSdkManager ldSdkManager = LdSdkManager.getInstance();
        session = ldSdkManager.getSession();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View ll = inflater.inflate(getResources().getIdentifier("ld_unbind_phone", "layout", activity.getPackageName()), this);
        phoneEdit = (EditText) ll.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_number"));
        codeEdit = (EditText) ll.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_code"));
        nextButton = (Button) ll.findViewById(ResourceUtil.getResourceId(activity, "id", "account_bind_phone"));
        stepDescView = (TextView) ll.findViewById(ResourceUtil.getResourceId(activity, "id", "step_desc"));
        nextButton.setText("下一步");
        nextButton.setOnClickListener(new UnbindPhoneNextListener(this,activity,listener));
        getCodeView = (TextView) ll.findViewById(ResourceUtil.getResourceId( activity, "id", "bind_phone_get_code"));
        getCodeView.setOnClickListener(new UnbindPhoneStepListener(this,activity));
        // Computed before setEditText, so the first draw already knows whether step one applies.
        hasBoundPhone = session != null && session.mobile != null;
        setEditText(true);
    }

    final void setEditText(boolean unbind) {

        // Returns early when the views are not yet bound.
        if (stepDescView == null) {
            return;
        }
        stepDescView.setVisibility(hasBoundPhone ? VISIBLE : GONE);
        // Every switch clears the code, resets the code link's text and colour, and resets the
        // shared countdown, so step two starts with a fresh code request.
        codeEdit.setText("");
        getCodeView.setText( "获取验证码");
        getCodeView.setTextColor(Color.parseColor("#FFB31A"));
        VerifyCodeHelper.resetCountdown();
        // The field starts locked; the else branch below unlocks it for typing.
        phoneEdit.setCursorVisible(false);
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
        // Example: a bound number with unbind=true gives the locked step one with "下一步".
        // unbind=false, or no bound number, gives the empty editable field with "完成".
        if (hasBoundPhone && unbind) {
            phoneEdit.setEnabled(false);
            phoneEdit.setText(session.mobile);
            nextButton.setText("下一步");
            stepDescView.setText("第一步: 验证手机");
        } else {
            phoneEdit.setEnabled(true);
            phoneEdit.setFocusable(true);
            phoneEdit.setCursorVisible(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            nextButton.setText( "完成");
            phoneEdit.setText("");
            phoneEdit.setHint(hasBoundPhone ? "请输入新手机号" : "请输入手机号");
            stepDescView.setText( "第二步: 绑定新手机");
        }
    }

    public void requestVerifyCode(Activity activity) {
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "正在获取验证码", false);
        // Sends to whatever the phone field holds: the bound number in step one, or the typed
        // number in step two. It always uses the unbind code type.
        LdSdkManager.getInstance().sendVerifyCode(phoneEdit.getText().toString(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE,new NewPhoneCodeCallback(this,progressDialog,activity));
    }


    @Override
    public void clear() {

    }

    @Override
    public String getTitle() {
        // Also refreshes the cached session, so later calls such as bindNewPhone see the current
        // one.
        Session session = LdSdkManager.getInstance().getSession();
        this.session = session;
        if (session != null && session.mobile != null) {
            return "换绑手机";
        } else {
            return "绑定手机";
        }
    }

    public void bindNewPhone(Activity activity,View.OnClickListener listener) {
        AccountInfo accountInfo = new AccountInfo();
        // The old number comes from the cached session, and the new one from the field.
        accountInfo.phone = session.mobile;
        accountInfo.newPhone = phoneEdit.getText().toString();
        accountInfo.verifyCode = codeEdit.getText().toString();
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "绑定手机中...", false);
        AccountManager.getInstance().changePhone(accountInfo,new ResultToastCallback(this,progressDialog,activity,listener));
    }

    public void requestUnbindCode(Activity activity) {
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "正在获取验证码", false);
        // Same request as requestVerifyCode, but UnbindCodeCallback handles the reply.
        LdSdkManager.getInstance().sendVerifyCode(phoneEdit.getText().toString(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new UnbindCodeCallback(this,progressDialog,activity));
    }

    public void unbindPhone(Activity activity,View.OnClickListener listener) {
        AccountInfo info = new AccountInfo();
        // The number verified is the field text, which step one fills with the bound number.
        info.phone = phoneEdit.getText().toString();
        info.verifyCode = codeEdit.getText().toString();
        Dialog progressDialog = DialogFactory.createProgressDialog(activity, "正在解绑手机号...", false);
        // Step one is submitted through verifyPhone, and UnbindPhoneCallback receives the reply.
        AccountManager.getInstance().verifyPhone(info,new UnbindPhoneCallback(this,progressDialog,activity,listener));
    }
}
