/*
 * Builds the phone-verification screen from the ld_verify_phone layout, showing the session's
 * mobile number and taking an SMS code for a login with loginmode phone. The get-code control and
 * back row report to this view's own onClick, which tells clicks apart by resource id. The submit
 * button goes through VerifyPhoneSubmitListener. setBackMode decides the back row's visibility and
 * tag.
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
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;

public class VerifyPhoneView extends BaseLoginView implements View.OnClickListener{
	
	Activity activity;
	private TextView phoneText;
	private EditText codeEdit;
	TextView getCodeView;
	Button submitButton;
	private TextView.OnEditorActionListener editorActionListener = new VerifyPhoneEditorListener(this);
	View.OnClickListener clickListener;
	private boolean verifyMode;
	/**
	 * Read once, when the view is created. requestCode checks it for null before sending.
	 */
	private Session session = LdSdkManager.getInstance().getSession();
	private LinearLayout backView;
	
	public VerifyPhoneView(Activity context, View.OnClickListener listener){
		super(context, "ld_verify_phone");
		activity = context;
		clickListener = listener;
		initViews();
	}
	
	private void initViews(){
		phoneText = rootView.findViewById(ResourceUtil.getResId(activity, "", "verify_phone_number"));
		codeEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(activity, "", "verify_phone_code"));
		submitButton = (Button)rootView.findViewById(ResourceUtil.getResId(activity, "", "account_verify_phone"));
		getCodeView = (TextView)rootView.findViewById(ResourceUtil.getResId(activity, "", "verify_phone_get_code"));
		getCodeView.setTag(12);
		getCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(new VerifyPhoneSubmitListener(this));	
		backView = (LinearLayout)rootView.findViewById(ResourceUtil.getResId(activity, "", "account_back"));
		backView.setTag(31);
		backView.setOnClickListener(this);	
		
		phoneText.setText(session.mobile);
		
		codeEdit.setOnEditorActionListener(editorActionListener);
	}
	
	private void requestCode() {
		// With no session, nothing is sent and no dialog is shown.
		if (session != null) {
			Dialog dialog = DialogFactory.createDialog(activity, "", false);
			LdSdkManager.getInstance().sendVerifyCode(session.mobile, VerifyCodeType.TYPE_USER_GET_VERIFY_SMS_PHONE,
					new VerifyPhoneCodeListener(this, dialog));
		}
	}
	
	final void submit() {
		if (submitButton.getText().toString().contains("")) {
			return;
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.phone = phoneText.getText().toString();
		loginInfo.auth = codeEdit.getText().toString();
		loginInfo.loginmode = "phone";
		submitButton.setText("");
		LdSdkManager.getInstance().login(activity,loginInfo,  new VerifyPhoneLoginListener(this));
	}	
    
	
	public void setBackMode(boolean isVerifyMode, boolean hideButton){
		verifyMode = isVerifyMode;
		// INVISIBLE hides the back row but keeps its space in the layout. Verify mode gives tag
		// 40, otherwise 31, the same tag initViews sets.
		if (hideButton){
			backView.setVisibility(View.INVISIBLE);
		} else {
			backView.setVisibility(View.VISIBLE);
		}
		if (verifyMode){
			backView.setTag(40);
		} else {
			backView.setTag(31);
		}
	}
    
	@Override
	public void onClick(View view) {
		// Ids are resolved by name through ResourceUtil on each click and compared with the
		// clicked view's id.
		if (view.getId() == ResourceUtil.getResId(activity, "", "verify_phone_get_code")) {
			requestCode();
		} else if (view.getId() == ResourceUtil.getResId(activity, "", "account_back")) {
			// Only the back row is passed on, carrying the tag that setBackMode chose.
			clickListener.onClick(view);
		} else if (view.getId() == ResourceUtil.getResId(activity, "", "account_verify_phone")) {
			submit();
		}
	}
	
}
