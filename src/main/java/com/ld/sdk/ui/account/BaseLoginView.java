/*
 * Base class for login pages. It inflates a named layout as rootView and maps login result codes
 * to follow-up actions. Follow-ups that need another page go to a shared click listener as a
 * throwaway view whose tag names the page: 50, 60 or 80. handleLoginResult returns false when the
 * login stops with a toast or is forwarded straight to LdSdkManager, and true when it moves on to
 * another step.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.StatsManager;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.callback.UserInfo;
import com.ld.sdk.ui.dialog.IdCardVerifyDialog;

public class BaseLoginView{
	
	public View rootView;
	
	private void inflateLayout(Activity activity, String layoutName){
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Looks up the layout by name in the activity's package. With a null parent, the root's
		// layout params are not applied.
		int id = activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
		rootView = inflater.inflate(id, null);
	}
	
	
	protected void fireTagClick(Context context, View.OnClickListener listener) {
		View tagView = new View(context);
		tagView.setTag(50);
		tagView.setOnClickListener(listener);
		tagView.performClick();
	}


	protected boolean handleLoginResult(Activity activity, int resultType, int errorCode, String message, Session session, View.OnClickListener listener) {
		// Codes 1001 to 1004 only show the message.
		if(errorCode == 1001||errorCode == 1002||errorCode == 1003||errorCode == 1004){
			VerifyCodeHelper.showToast(activity, message);
			return false;
		}
		// Code 2 is forwarded with no follow-up page.
		if(errorCode == 2){
			LdSdkManager.getInstance().onLoginResult(errorCode, message, session);
			return false;
		}
		// From here on session must be non-null, since every remaining branch reads it.
		if(resultType==2||resultType==1){
			session.hideBindPhone = 0;
		}
		if(errorCode==3005){
			fireTagClick(activity, listener);
			return true;
		}
		if(errorCode==3004){
			// With no mobile number, null or empty, the current LoginActivity is closed and
			// LoginActivity restarts with 43. With a number, tag 60 is fired instead.
			if(session.mobile==null||session.mobile.equals("")){
				if(activity instanceof LoginActivity){
					activity.finish();
				}
				session.isVerifyPhone = true;
				LoginActivity.startLogin(activity, 43);
			}else{
				fireBindPhoneClick(activity, listener);
			}
			return true;
		}
		if(errorCode==3003){
			// Code 3003 opens the ID card dialog with resultType and 1.
			new IdCardVerifyDialog(activity,resultType,1,listener,null );
			return true;
		}

		// All other codes report the result, then pass resultType on to
		// VerifyCodeHelper.handleResultCode.
		LdSdkManager.getInstance().onLoginResult(errorCode, message, session);
		if (session.firstlogin) {
			UserInfo user = new UserInfo();
			String realName = session.realName;
			String password = session.password;
			StatsManager.getInstance().setCallback(user);
		}		
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.userName = session.userName;
		accountInfo.password = session.password;
		VerifyCodeHelper.handleResultCode(resultType, activity, message, listener);
		return true;
	}


	protected boolean handleLoginCallback(Activity activity, int resultType, int errorCode, String message, View.OnClickListener listener) {
		// Only 1000 counts as success here.
		if(errorCode != 1000){
			VerifyCodeHelper.showToast(activity, message);
			return false;
		}
		if(resultType == 1){
			VerifyCodeHelper.handleResultCode(resultType, activity, message, listener);
		}else{
			View view = new View(activity);
			view.setTag(80);
			view.setOnClickListener(listener);
			view.performClick();
		}
		return true;
	}
	
	protected void fireBindPhoneClick(Context context, View.OnClickListener listener) {
		View tagView = new View(context);
		tagView.setTag(60);
		tagView.setOnClickListener(listener);
		tagView.performClick();
	}
	
	
	
	public BaseLoginView(Activity activity, String resourceName){
		super();
		// Inflates during construction, so rootView is ready before subclass constructor bodies
		// run.
		inflateLayout(activity, resourceName);
	}
	
	public BaseLoginView(Context context){
		super();
		// Uses an empty View as rootView when there is no layout.
		rootView = new View(context);
	}

}
