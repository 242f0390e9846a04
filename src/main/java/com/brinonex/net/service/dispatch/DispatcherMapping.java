/*
 * Binds a target object to a Method so the call can later be made by reflection. Both are fixed at
 * construction.
 */
package com.brinonex.net.service.dispatch;

import java.lang.reflect.Method;

public class DispatcherMapping {
	private Object targetObj;
	private Method targetMethod;

	public DispatcherMapping(Object targetObj, Method targetMethod) {
		this.targetObj = targetObj;
		this.targetMethod = targetMethod;
	}

	public Object getTargetObj() {
		return targetObj;
	}

	public Method getTargetMethod() {
		return targetMethod;
	}
}
