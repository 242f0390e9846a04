/*
 * Receives status events for going online and going offline.
 */
package com.brinonex.net.service.event;

import java.util.EventListener;

public interface OnlineEventListener extends EventListener {

	void onlineEvent(OnlineEvent event);

	void outlineEvent(OnlineEvent event);
}
