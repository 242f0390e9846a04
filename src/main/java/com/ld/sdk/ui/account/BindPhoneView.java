/*
 * Builds the bind-phone screen from the ld_bind_phone layout and sends its two requests: a
 * verification code for the typed number, and the bind itself with number and code. Each request
 * creates a progress dialog and hands it to a listener that dismisses it when the reply arrives.
 * setBindMode is meant to run after construction. It sets the description text, the back row's tag
 * and the flags that BindPhoneSubmitListener reads to choose what happens after a successful bind.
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
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class BindPhoneView extends BaseLoginView{
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Package-visible so the code-request listener can start its countdown on this control.
	 */
	TextView getCodeView;
	Activity activity;
	private TextView.OnEditorActionListener editorActionListener = new BindPhoneEditorListener(this);
	View.OnClickListener clickListener;
	private LinearLayout backView;
	private TextView descText;
	private Session session;
	/**
	 * These flags are written only by setBindMode and read by BindPhoneSubmitListener once a bind
	 * reply comes back.
	 */
	boolean isBindMode;
	boolean isForced;
	int bindType;
	
	
	public BindPhoneView(Activity context, View.OnClickListener listener){
		super(context, "ld_bind_phone");
		clickListener = listener;
		initViews(context, listener);
	}
	
	private void initViews(Activity context, View.OnClickListener listener){
		activity = context;
		// The session is captured once here. setBindMode later reads and clears its isVerifyPhone
		// flag.
		session = LdSdkManager.getInstance().getSession();
		phoneEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(context, "", "bind_phone_number"));
		codeEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(context, "", "bind_phone_code"));
		Button submitButton = (Button)rootView.findViewById(ResourceUtil.getResId(context, "", "account_bind_phone"));
		getCodeView = (TextView)rootView.findViewById(ResourceUtil.getResId(context, "", "bind_phone_get_code"));	
		// The get-code control and the back row report to the caller's listener, told apart by
		// their tags. The submit button instead goes to a BindPhoneClickListener bound to this
		// view.
		getCodeView.setTag(12);
		getCodeView.setOnClickListener(listener);
		descText = (TextView)rootView.findViewById(ResourceUtil.getResId(context, "", "bind_phone_desc"));
		submitButton.setOnClickListener(new BindPhoneClickListener(this));
		backView = (LinearLayout)rootView.findViewById(ResourceUtil.getResId(context, "", "account_back"));
		backView.setTag(5);
		backView.setOnClickListener(listener);
		
		phoneEdit.setOnEditorActionListener(editorActionListener);
		codeEdit.setOnEditorActionListener(editorActionListener);
	}
	
	public void submitBind() {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.phone = phoneEdit.getText().toString();
		accountInfo.verifyCode = codeEdit.getText().toString();
		Dialog dialog = DialogFactory.createDialog(activity, "", false);
		// The listener receives the dialog so it can dismiss it when the reply arrives.
		AccountManager.getInstance().bindPhone(accountInfo, new BindPhoneSubmitListener(this, dialog));
	}
	
	public void requestCode(Activity activity) {
        Dialog dialog = DialogFactory.createDialog(activity, "", false);
        LdSdkManager.getInstance().sendVerifyCode(phoneEdit.getText().toString(), VerifyCodeType.TYPE_BANG_PHONE_CODE,
                new BindPhoneRequestListener(this, dialog, activity));
    }
	
	public void setBindMode(boolean bindMode, boolean forced, int bindType){
		isBindMode = bindMode; 
		isForced = forced;
		this.bindType = bindType;
		if (isForced == true) {
			backView.setVisibility(View.INVISIBLE);
			descText.setText("为了保护您的账号安全，请绑定手机");	
		} else {
			descText.setText("绑定手机可以通过手机号登录及找回密码，账号安全性更高。");	
		}
		// Back-tag precedence: bindType 106 gives 80, otherwise bind mode gives 40 and normal mode
		// gives 5. A pending phone verification on the session then overrides all of these with
		// 70. For example, bindType 106 with isVerifyPhone set ends at 70.
		if(bindType == 106){
			backView.setTag(80);
		}else{
			if (isBindMode == true) {
				backView.setTag(40);
			} else {
				backView.setTag(5);
			}
		}
		if(session!=null&&session.isVerifyPhone){
			backView.setTag(70);
			// The flag is cleared so the override applies only to the first setBindMode call after
			// it was set.
			session.isVerifyPhone = false;
		}
		
	}
}
