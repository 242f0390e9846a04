/*
 * Routes a click by the current session: a session with a bound phone passes the click unchanged
 * to the view's listener, and a missing session or one without a phone goes to
 * ModifyPasswordView.gotoLogin.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;

class PhoneCheckClickListener implements View.OnClickListener
{
	final ModifyPasswordView view;
	final Context context;
	
	PhoneCheckClickListener(ModifyPasswordView view, Context context)
	{
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void onClick(View v)
	{
        Session session = AccountManager.getInstance().getSession();
        // The null check comes first, so hasPhone is read only on an existing session.
        if (session != null && session.hasPhone)
        {
            this.view.listener.onClick(v);
        }
        else {
            view.gotoLogin(context);
        }
	}
}
