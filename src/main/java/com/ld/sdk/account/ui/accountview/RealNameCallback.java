/*
 * Handles the real-name verification result for VerifyClickListener: on code 1 it rebuilds the
 * verify view, shows a success toast and, when the view has a click listener, calls it with a
 * temporary View tagged 55555; any other code shows the returned message.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class RealNameCallback implements RequestListener
{
	final VerifyClickListener verifyListener;
	
	RealNameCallback(VerifyClickListener verifyListener)
	{
		this.verifyListener = verifyListener;
	}
	
	@Override
	public void callback(int code, String msg)
	{
		// The label is restored on every result, which lifts VerifyClickListener's in-progress
		// guard.
		verifyListener.button.setText("确定");
        if (code == 1)
        {
        	verifyListener.view.initViews(verifyListener.context);
            ToastUtil.show(verifyListener.context, "实名认证成功");
            if (verifyListener.view.clickListener != null)
            {
                View tempView = new View(verifyListener.context);
                tempView.setTag(55555);
                this.verifyListener.view.clickListener.onClick(tempView);
            }
        } 
        else
        {
            ToastUtil.show(verifyListener.context, msg);
        }
	}
}
