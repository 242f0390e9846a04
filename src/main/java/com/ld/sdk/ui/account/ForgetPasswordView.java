/*
 * Builds the forgot-password screen from the ld_forget_password layout and sends a reset-code
 * request for the typed phone number. submit sends the reset itself with phone, new password and
 * code. Both requests pass a progress dialog to a listener that dismisses it on reply.
 * setPhoneMode gives the back row and an off-screen fakeClickView the same tag, so a successful
 * reset navigates the same way as pressing back; it also prefills the phone from the session.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class ForgetPasswordView extends BaseLoginView {
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	TextView getCodeView;
	private LinearLayout backView;
	/**
	 * Never added to the layout. It exists only to be clicked from code after a reset, and it
	 * always carries the same tag as backView.
	 */
	View fakeClickView;
	boolean isPhoneMode;
	
	
	public ForgetPasswordView(Activity activity, View.OnClickListener listener){
		super(activity, "ld_forget_password");
		initViews(activity, listener);
	}
	
	private void initViews(Activity activity, View.OnClickListener listener){
		phoneEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(activity, "", "register_phone_number"));
		passwordEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(activity, "", "register_account_password"));
		codeEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(activity, "", "register_phone_code"));
		getCodeView = (TextView)rootView.findViewById(ResourceUtil.getResId(activity, "", "find_account_password_get_code"));
		Button btn_find = (Button)rootView.findViewById(ResourceUtil.getResId(activity, "", "forget_phone_password"));
		getCodeView.setTag(12);
		getCodeView.setOnClickListener(listener);
		// The find button is not wired to submit() here; it only reports tag 30 to the caller's
		// listener.
		btn_find.setTag(30);
		btn_find.setOnClickListener(listener);
		backView = (LinearLayout)rootView.findViewById(ResourceUtil.getResId(activity, "", "account_back"));
		backView.setTag(11);
		backView.setOnClickListener(listener);	
		fakeClickView = new View(activity);
		fakeClickView.setTag(11);
		fakeClickView.setOnClickListener(listener);
	}
	
	public void requestCode(Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity, "", false);
        LdSdkManager.getInstance().sendVerifyCode(phoneEdit.getText().toString(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE,
                new ForgetPasswordCodeListener(this, dialog, activity));
    }
	
	public void setPhoneMode(Activity activity, boolean isPhoneMode){
		this.isPhoneMode = isPhoneMode;
		if(isPhoneMode){
			backView.setTag(40);
			fakeClickView.setTag(40);
		}else{
			backView.setTag(11);
			fakeClickView.setTag(11);
		}
		// Prefills only when a session with a mobile number exists; otherwise the field keeps
		// whatever text it had.
		if(LdSdkManager.getInstance().getSession()!= null&&
        	LdSdkManager.getInstance().getSession().mobile!= null){
			phoneEdit.setText(LdSdkManager.getInstance().getSession().mobile);
        }
	}
	
	public void submit(Activity activity) {
		AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = phoneEdit.getText().toString();
        accountInfo.password = passwordEdit.getText().toString();
        accountInfo.verifyCode = codeEdit.getText().toString();
        Dialog dialog = DialogFactory.createDialog(activity, "", false);
        AccountManager.getInstance()
                .resetPasswordByPhone(accountInfo, new ForgetPasswordSubmitListener(this, dialog, activity));
        
    }
}
