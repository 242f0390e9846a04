/*
 * Runs on the main thread after the user-center broadcast and starts a payment for the number of
 * units given in the intent's "ldbit" extra. It needs a current LdSdkManager session for the user
 * name and session id, and takes the channel ids from AccountManager. The result is reported
 * through RechargeResultCallback.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.Context;
import android.content.Intent;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.PayInfo;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.util.ToastUtil;

class RechargeTask implements Runnable {
	final Intent intent;
	final Context context;

	RechargeTask(ShowUserCenterReceiver recv, Intent intent, Context ctx) {
		this.intent = intent;
		this.context = ctx;
	}

	@Override
	public void run() {
		// Defaults to 100 when the extra is missing.
		int ldbit = intent.getIntExtra("ldbit", 100);
        LdSdkManager sdkCore = LdSdkManager.getInstance();
        Session session = sdkCore.getSession();
        // Without a session nothing is charged; this toast uses the receiver's context rather than
        // the SDK activity.
        if (session == null)
		{
			ToastUtil.show(context, "登录信息错误");
			return;
		}
        String channelId = AccountManager.getInstance().getChannelId();
        String sunChannelId = AccountManager.getInstance().getSunChannelId();
		String userName = session.userName;
		String sessionId = session.sessionId;

        PayInfo payParam = new PayInfo();
        payParam.orderId = "88888888";
        // The amount is the unit count as a string, so 100 becomes "100", and the description
        // embeds the same count.
        payParam.amount = ldbit+"";
        payParam.productId = "12";
        payParam.productName = "充值雷币";
        payParam.productDesc = "充值" + ldbit + "个雷币";
        payParam.roleId = "-1";
		payParam.roleName = "雷电圈";
		payParam.serverId = "23";
		payParam.serverName = "阿里云";

        SdkFacade.startCharge(sdkCore.getActivity(), "YOUR_APP_ID",  channelId, sunChannelId, "YOUR_APP_KEY",
				userName, sessionId, payParam, new RechargeResultCallback(this, sdkCore));
	}
}
