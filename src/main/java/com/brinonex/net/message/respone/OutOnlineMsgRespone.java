/*
 * Response with id 4 that has no body. decode ignores the bytes it receives, so any payload sent
 * with this id is dropped.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 4, groupId = 0, messageType = EnumMesasageType.RESPONSE)
public class OutOnlineMsgRespone extends AbstractGameMessage {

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
