/*
 * Eagerly created singleton that maps a message id to the response class for it. The constructor
 * registers each class under the id from its GameMessageInfo annotation. A lookup then builds a
 * fresh instance, so every incoming message gets its own object.
 */
package com.brinonex.net.service;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessageInfo;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.message.respone.FirstMsgResponse;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;
import com.brinonex.net.message.respone.OutOnlineMsgRespone;
import com.brinonex.net.message.respone.PushMsgRespone;

import java.util.HashMap;
import java.util.Map;

public class GameMessageService {

	private static GameMessageService instance = new GameMessageService();

	/**
	 * Holds responses only. Request classes share ids with them (Confirm is 1 in both), so
	 * requests are kept out of this map.
	 */
	private Map<Integer, Class<? extends GameMessage>> responseMessageClazzMap = new HashMap<>();

	public static GameMessageService getInstance() {
		return instance;
	}

	private GameMessageService() {
		addResponse(ConfirmMsgResponse.class);
		addResponse(HeartbeatMsgResponse.class);
		addResponse(PushMsgRespone.class);
		addResponse(OutOnlineMsgRespone.class);
		addResponse(FirstMsgResponse.class);
	}

	private void addResponse(Class<? extends GameMessage> clazz) {
		GameMessageInfo gameMessageInfo = clazz.getAnnotation(GameMessageInfo.class);
		// A second class with the same id replaces the first, because put overwrites.
		responseMessageClazzMap.put(gameMessageInfo.messageId(), clazz);
	}

	public GameMessage getResponseInstanceByMessageId(int messageId) {
		Class<? extends GameMessage> clazz = responseMessageClazzMap.get(messageId);
		try {
			// An unregistered id gives a null class, and the resulting NullPointerException is
			// rethrown as an IllegalArgumentException naming the id.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("实例化响应消息出错,messageId:" + messageId, e);
		}
	}
}
