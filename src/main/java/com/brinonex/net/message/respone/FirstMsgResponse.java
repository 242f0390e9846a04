package com.brinonex.net.message.respone;

import c.a.b.c0;
import c.a.b.i;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

/**
 * Response id 10002 in group 1, answering FirstMsgRequest (10001).
 */
@GameMessageInfo(messageId = 10002, groupId = 1, messageType = EnumMesasageType.RESPONSE)
public class FirstMsgResponse extends AbstractGameMessage {
	private Long serverTime;

	@Override
	protected boolean isBodyMsgNull() {
		// True until serverTime is set or decoded, so a fresh response reports an empty body.
		return serverTime == null;
	}

	@Override
	protected void decode(byte[] array) {
		i bb = c0.b(array);
		this.serverTime = bb.c0();
	}

	@Override
	public byte[] encode() {
		i byteBuf = c0.a(8);
		byteBuf.A0(serverTime);
		return byteBuf.i();
	}

	public Long getServerTime() {
		return serverTime;
	}

	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}

}
