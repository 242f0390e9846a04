/*
 * Click handler that opens a pushed message's link, passing the message type as a string, the link
 * URL and the NoticeDialog's context to AppUtils.openMsgLink.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.util.AppUtils;

class MsgClickListener implements View.OnClickListener {
	final PushMsgEvent event;
	
	final NoticeDialog host;

	@Override
	public void onClick(View v) {
		// String concatenation converts the type whether it is a primitive or an object; a null
		// object becomes "null".
		String type=""+event.getMsgbody().getType();
		AppUtils.openMsgLink(host.context, type, event.getMsgbody().getLinkurl());
	}
	
	MsgClickListener(NoticeDialog host, PushMsgEvent msgEvent) {
		this.host=host;
		this.event=msgEvent;
	}
}
