/*
 * Routes each message to a handler method chosen by the message's exact class. Building the
 * singleton scans three fixed processor classes, creates one instance of each, and maps every
 * MessageHandler-annotated method to the name of its messageClass. callMethod then looks up the
 * message's class name and invokes the mapped method on that shared instance.
 */
package com.brinonex.net.service;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GameMessageInfo;
import com.brinonex.net.service.dispatch.DispatcherMapping;
import com.brinonex.net.service.processer.ConfirmProcesser;
import com.brinonex.net.service.processer.OutOnlineProcesser;
import com.brinonex.net.service.processer.PushMsgProcesser;

import netclient.core.config.GameClientConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DispatchGameMessageService {

	private static DispatchGameMessageService instance = new DispatchGameMessageService();

	/**
	 * If two handlers name the same message class, the last one scanned wins, and HashSet order
	 * decides which one that is.
	 */
	private Map<String, DispatcherMapping> dispatcherMappingMap = new HashMap<>();

	public static DispatchGameMessageService getInstance() {
		return instance;
	}

	private DispatchGameMessageService() {
		scanGameMessages(0, "com.brinonex");
	}

	public void callMethod(GameMessage message, MessageProcessor mp, GameClientConfig gameClientConfig) {
		String className = message.getClass().getName();
		// Messages with no mapping, including subclasses of a mapped class, are silently ignored.
		DispatcherMapping dispatcherMapping = dispatcherMappingMap.get(className);
		if (dispatcherMapping != null) {
			Object targetObj = dispatcherMapping.getTargetObj();
			Method targetMethod = dispatcherMapping.getTargetMethod();
			try {
				// The handler must take (message, processor, config) in this order. Errors are
				// only printed, never rethrown to the caller.
				targetMethod.invoke(targetObj, new Object[] { message, mp, gameClientConfig });
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * groupId is compared with the message's groupId. When it is nonzero, messages without
	 * GameMessageInfo are skipped.
	 */
	public void scanGameMessages(int groupId, String basePackage) {
		Set<Class<?>> clazzs = new HashSet<>();
		clazzs.add(ConfirmProcesser.class);
		clazzs.add(OutOnlineProcesser.class);
		clazzs.add(PushMsgProcesser.class);
		// 建立messageId和handler方法之间的映射关系
		Object target;
		Method[] methods;
		for (Class<?> c : clazzs) {
			try {
				// Needs an accessible no-argument constructor; a failure here during construction
				// stops the class from initializing.
				target = c.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("实例化响应处理类出错,messageId:" + groupId + ", class:" + c.getName());
			}
			// Only public methods, inherited ones included, can be mapped.
			methods = c.getMethods();
			for (Method method : methods) {
				MessageHandler mh = method.getAnnotation(MessageHandler.class);
				if (mh == null) {
					continue;
				}
				Class<? extends GameMessage> messageClass = mh.messageClass();
				GameMessageInfo gameMessageInfo = messageClass.getAnnotation(GameMessageInfo.class);
				// Example: groupId 1 keeps a FirstMsgRequest handler and skips classes with
				// groupId 2 or no GameMessageInfo; the constructor's 0 keeps all.
				if (groupId != 0) {
					if (gameMessageInfo == null) {
						continue;
					}
					if (gameMessageInfo.groupId() != groupId) {
						continue;
					}
				}
				DispatcherMapping dispatcherMapping = new DispatcherMapping(target, method);
				dispatcherMappingMap.put(messageClass.getName(), dispatcherMapping);
			}
		}

	}
}
