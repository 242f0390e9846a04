package com.brinonex.net.service;

/**
 * Marker type passed unchanged to handlers. It declares no methods.
 */
public interface MessageProcessor {

}
