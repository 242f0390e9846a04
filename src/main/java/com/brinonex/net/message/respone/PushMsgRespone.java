/*
 * Push response with id 3. Gson fills the PushBody fields by matching JSON names: title, content,
 * imgurl, linkurl and an int type.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.EnumMesasageType;
import com.brinonex.net.message.GameMessageInfo;

@GameMessageInfo(messageId = 3, groupId = 0, messageType = EnumMesasageType.RESPONSE)
public class PushMsgRespone extends AbstractJsonGameMessage<PushMsgRespone.PushBody> {

	/**
	 * Read-only to callers because it only has getters. PushMsgEvent hands this object to
	 * listeners.
	 */
	public static class PushBody {
		private String title;
		private String content;
		private String imgurl;
		private String linkurl;
		private int type;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getLinkurl() {
			return linkurl;
		}

		public int getType() {
			return type;
		}
	}
}
