/*
 * Handles the password-change result by always showing its message as a toast; on code 1000 it
 * first calls the view's listener with a temporary View tagged 13000.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class PasswordResultCallback implements RequestListener
{

	final ModifyPasswordView view;
	final Context context;
	
	PasswordResultCallback(ModifyPasswordView view, Context context)
	{
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void callback(int code, String message)
	{
        if (code == 1000) {
            View temp = new View(this.context);
            // The temporary View exists only to carry this tag into onClick.
            temp.setTag(13000);
            view.listener.onClick(temp);
        }
        ToastUtil.show(this.context, message);
	}

}
