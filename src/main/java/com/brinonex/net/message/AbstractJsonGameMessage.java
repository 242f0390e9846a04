/*
 * Message base whose body is a Gson-serialized object of type T. The constructor learns T by
 * reflection and starts with an empty instance. decode and encode convert between UTF-8 JSON bytes
 * and that instance.
 */
package com.brinonex.net.message;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;

public abstract class AbstractJsonGameMessage<T> extends AbstractGameMessage {

	private T bodyObj;

	private Class<T> bodyObjClazz;

	@SuppressWarnings("unchecked")
	public AbstractJsonGameMessage() {
		// This works only for a class that directly extends this one with a concrete type
		// argument, such as ConfirmMesgRequest.
		this.bodyObjClazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			// T needs an accessible no-argument constructor; any failure becomes an
			// IllegalArgumentException.
			this.bodyObj = bodyObjClazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("创建消息体出错:" + bodyObjClazz.getName(), e);
		}
	}

	@Override
	protected boolean isBodyMsgNull() {
		return this.bodyObj == null;
	}

	@Override
	protected void decode(byte[] body) {
		// Replaces the body object as a whole instead of merging into it.
		this.bodyObj = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), bodyObjClazz);
	}

	@Override
	protected byte[] encode() {
		return new Gson().toJson(bodyObj).getBytes(StandardCharsets.UTF_8);
	}

	public T getBodyObj() {
		return bodyObj;
	}
}
