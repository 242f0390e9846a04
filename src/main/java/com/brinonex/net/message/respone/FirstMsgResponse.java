/*
 * Response message with id 10002 in group 1 whose body is one server time, held as an 8-byte
 * big-endian long.
 */
package com.brinonex.net.message.respone;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import com.brinonex.net.message.AbstractGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 10002, groupId = 1, messageType = EnumMesasageType.RESPONSE)
public class FirstMsgResponse extends AbstractGameMessage {
	private Long serverTime;

	@Override
	protected boolean isBodyMsgNull() {
		return serverTime == null;
	}

	@Override
	protected void decode(byte[] array) {
		// Reads the first 8 bytes; an array shorter than 8 makes Netty throw
		// IndexOutOfBoundsException.
		this.serverTime = Unpooled.wrappedBuffer(array).readLong();
	}

	@Override
	public byte[] encode() {
		ByteBuf byteBuf = Unpooled.buffer(8);
		// Unboxing a null serverTime throws NullPointerException here.
		byteBuf.writeLong(serverTime);
		// The heap buffer has capacity 8 and holds one long, so the backing array is exactly the 8
		// written bytes.
		return byteBuf.array();
	}

	public Long getServerTime() {
		return serverTime;
	}

	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}

}
