/*
 * Confirm response with id 1. Gson fills secretKey by reflection from the matching JSON field.
 * Because the class only has a getter, the value can be read but not set from outside.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 1, groupId = 0, messageType = EnumMesasageType.RESPONSE)
public class ConfirmMsgResponse extends AbstractJsonGameMessage<ConfirmMsgResponse.ConfirmResponseBody> {

	public static class ConfirmResponseBody {
		private String secretKey;

		public String getSecretKey() {
			return secretKey;
		}
	}
}
