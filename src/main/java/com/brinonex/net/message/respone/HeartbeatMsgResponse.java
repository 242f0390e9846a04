/*
 * Heartbeat response with id 2. Its JSON body carries one long serverTime, which Gson fills by
 * reflection and callers read through the getter.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 2, groupId = 0, messageType = EnumMesasageType.RESPONSE)
public class HeartbeatMsgResponse extends AbstractJsonGameMessage<HeartbeatMsgResponse.HeartbeatResponseBody> {

	public static class HeartbeatResponseBody {
		private long serverTime;

		public long getServerTime() {
			return serverTime;
		}
	}
}
