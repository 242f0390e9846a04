/*
 * Runnable that calls LdVipPage.setUrl with its stored context on whatever thread it is posted to.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;

class LoadUrlTask implements Runnable
{
	final LdVipPage page; 
	final Context context;
	
	LoadUrlTask(LdVipPage page, Context context)
	{
		this.page = page;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		page.setUrl(context);
	}
}
