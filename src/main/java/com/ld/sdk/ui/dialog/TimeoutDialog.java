/*
 * Notice that today's play time has run out. It builds its view and shows itself from the
 * constructor, so creating one is enough to display it. The text depends on the current
 * AccountManager session: when a session exists without a real name, the text also asks the user
 * to log in again and complete real-name verification. The close button dismisses the dialog
 * through TimeoutCloseListener.
 */
package com.ld.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.ResourceUtil;

public class TimeoutDialog extends Dialog{


	public TimeoutDialog(Context context) {
		super(context, ResourceUtil.getId(context, "style", "package_code_dialog_shadow"));
		setupView(context);
	}

	private void setupView(Context context) {
		View decorView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context, "layout", "ld_time_out_dialog_layout"), null);
		String text;
		Session session = AccountManager.getInstance().getSession();
		// With no session at all, the shorter message is shown.
		if(session!=null && session.realName == null){
			text = "今日已超过游玩时间，请重新登录完成实名认证";
		}else{
			text = "今日已超过游玩时间";
		}
		TextView descText=(TextView) ResourceUtil.findView(context, "desc_tv", decorView);
		descText.setText(text);
		ResourceUtil.findView(context, "dialog_close", decorView).setOnClickListener(new TimeoutCloseListener(this));
		
        // The layout is inflated with no parent, so WRAP_CONTENT here sets the dialog's size.
        setContentView(decorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
	}

}
