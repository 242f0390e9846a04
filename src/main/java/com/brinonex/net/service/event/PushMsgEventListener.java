/*
 * Receives one event for each push message.
 */
package com.brinonex.net.service.event;

import java.util.EventListener;

public interface PushMsgEventListener extends EventListener {

	void pushmsgEvent(PushMsgEvent event);
}
