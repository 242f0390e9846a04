/*
 * Request message with id 10001 in group 1 whose body is one string, turned into bytes and back
 * with the platform default charset.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 10001, groupId = 1, messageType = EnumMesasageType.REQUEST)
public class FirstMsgRequest extends AbstractGameMessage {

	private String value;

	@Override
	protected boolean isBodyMsgNull() {
		return value == null;
	}

	@Override
	protected void decode(byte[] array) {
		this.value = new String(array);
	}

	@Override
	protected byte[] encode() {
		// Throws NullPointerException if value was never set or decoded.
		return value.getBytes();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
