/*
 * Confirm request with id 1. Its body is serialized as JSON with a single token field.
 * EncodeHandler never encrypts id 1, so this body goes out unencrypted.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 1, groupId = 0, messageType = EnumMesasageType.REQUEST)
public class ConfirmMesgRequest extends AbstractJsonGameMessage<ConfirmMesgRequest.ConfirmBody> {

	public static class ConfirmBody {
		private String token;

		public void setToken(String token) {
			this.token = token;
		}
	}
}
