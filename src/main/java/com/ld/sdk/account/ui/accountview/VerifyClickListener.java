/*
 * Starts real-name verification: it copies the name and ID-card text from VerifyIdCardView into a
 * new AccountInfo, marks the button as in progress and sends the request, and RealNameCallback
 * restores the button afterwards.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.core.AccountManager;

class VerifyClickListener implements View.OnClickListener
{
	final VerifyIdCardView view;
	final Button button;
	final Context context;
	
	VerifyClickListener(VerifyIdCardView view, Button button, Context context)
	{
		this.view = view;
		this.button = button;
		this.context = context;
	}
	
	@Override
	public void onClick(View v)
	{
        Button btn = (Button) v;
        // While the clicked button's label contains the in-progress text the click is ignored, so
        // repeated taps send no duplicate requests.
        if (btn.getText().toString().contains("验证中"))
        {
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = view.nameEdit.getText().toString();
        accountInfo.card = view.idCardEdit.getText().toString();
        button.setText("验证中...");
        AccountManager.getInstance().verifyRealName(accountInfo, new RealNameCallback(this));
	}
}
