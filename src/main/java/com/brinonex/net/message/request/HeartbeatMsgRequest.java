/*
 * Heartbeat request with id 2 and no body. isBodyMsgNull always returns true, so body returns null
 * and the encoder writes only the 29-byte header.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 2, groupId = 0, messageType = EnumMesasageType.REQUEST)
public class HeartbeatMsgRequest extends AbstractGameMessage {

	@Override
	protected boolean isBodyMsgNull() {
		return true;
	}

	@Override
	protected void decode(byte[] body) {
	}

	@Override
	protected byte[] encode() {
		return null;
	}
}
