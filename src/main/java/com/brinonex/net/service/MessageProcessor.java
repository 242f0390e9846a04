package com.brinonex.net.service;

/**
 * Passed unchanged to handlers: the request that arrived and the player it belongs to.
 */
public interface MessageProcessor {

	<T> T getRequest();

	String getPlayerId();
}
