/*
 * Marks a public processor method as the handler for the message class named in messageClass, read
 * by reflection at runtime.
 */
package com.brinonex.net.service;

import com.brinonex.net.message.GameMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageHandler {
	Class<? extends GameMessage> messageClass();
}
