/*
 * Gateway message ids 1–4. They match the messageId values in the annotations of the Confirm,
 * Heartbeat, Push and OutOnline message classes.
 */
package com.brinonex.net.message;

public enum GatewayMessageCode {
	Confirm(1), Heartbeat(2), PushMsg(3), OutOnline(4);

	private int messageId;

	private GatewayMessageCode(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}
}
