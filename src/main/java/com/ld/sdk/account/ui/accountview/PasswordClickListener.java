/*
 * Click handler that forwards any click to ModifyPasswordView.submitChange with the captured
 * context, whichever view was clicked.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

class PasswordClickListener implements View.OnClickListener
{

	final ModifyPasswordView view;
	final Context context;
	
	PasswordClickListener(ModifyPasswordView view, Context context)
	{
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void onClick(View v)
	{
		view.submitChange(context);
	}
}
