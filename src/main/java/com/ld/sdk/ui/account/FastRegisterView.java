/*
 * Builds the quick-registration screen from the ld_fast_register_account layout and prefills the
 * username and password fields with separately generated random strings. Its register button and
 * back row both forward clicks to the caller's listener, told apart by their tags. The view itself
 * sends no request.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ResourceUtil;

public class FastRegisterView extends BaseLoginView {
	private View.OnClickListener clickListener;
	private EditText usernameEdit;
	private EditText passwordEdit;
	
	public FastRegisterView(Activity activity, View.OnClickListener listener){
		super(activity, "ld_fast_register_account");
		// Must be assigned before initViews, which attaches this field to the buttons. Swapping
		// these two lines would attach null.
		clickListener = listener;
		initViews(activity);
	}
	
	private void initViews(Context context){
		usernameEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(context, "", "register_account_username"));
		passwordEdit = (EditText)rootView.findViewById(ResourceUtil.getResId(context, "", "register_account_password"));
		String username = AppUtils.randomString();
		usernameEdit.setText(username);
		// A separate call, so the password is generated independently of the username.
		String password = AppUtils.randomString();
		passwordEdit.setText(password);
		TextView agreementLink = (TextView)rootView.findViewById(ResourceUtil.getResId(context, "", "register_account_agreement"));
		Button regSubmitButton = (Button)rootView.findViewById(ResourceUtil.getResId(context,"", "register_account_register"));
		regSubmitButton.setTag(25);
		regSubmitButton.setOnClickListener(clickListener);
		LinearLayout backView = (LinearLayout)rootView.findViewById(ResourceUtil.getResId(context, "", "account_back"));
		backView.setTag(11);
		backView.setOnClickListener(clickListener);
	}
}
