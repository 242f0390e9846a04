/*
 * Event that carries an int online status. The status is zero until it is set.
 */
package com.brinonex.net.service.event;

import java.util.EventObject;

public class OnlineEvent extends EventObject {

	private int onlinestatus;

	public OnlineEvent(Object source) {
		super(source);
	}

	public int getOnlinestatus() {
		return onlinestatus;
	}

	public void setOnlinestatus(int onlinestatus) {
		this.onlinestatus = onlinestatus;
	}
}
