/*
 * Event that hands a decoded PushBody to listeners together with its source object.
 */
package com.brinonex.net.service.event;

import com.brinonex.net.message.respone.PushMsgRespone;

import java.util.EventObject;

public class PushMsgEvent extends EventObject {

	private PushMsgRespone.PushBody msgbody;

	public PushMsgEvent(Object source, PushMsgRespone.PushBody msgbody) {
		super(source);
		this.msgbody = msgbody;
	}

	public PushMsgRespone.PushBody getMsgbody() {
		return msgbody;
	}

	public void setMsgbody(PushMsgRespone.PushBody msgbody) {
		this.msgbody = msgbody;
	}
}
