/*
 * Lazily created singleton that passes each push message event to every registered listener in
 * registration order.
 */
package com.brinonex.net.service.event;

import java.util.ArrayList;
import java.util.List;

public class PushMsgEventSourceMgr {

	private static PushMsgEventSourceMgr instance;

	/**
	 * Duplicates are allowed: a listener added twice is notified twice, and removeListener drops
	 * only the first copy.
	 */
	private List<PushMsgEventListener> listeners = new ArrayList<>();

	public static synchronized PushMsgEventSourceMgr getInstance() {
		if (instance == null) {
			instance = new PushMsgEventSourceMgr();
		}
		return instance;
	}

	public void addListener(PushMsgEventListener listener) {
		listeners.add(listener);
	}

	public void notifyListenerEvent(PushMsgEvent pe) {
		for (PushMsgEventListener listener : listeners) {
			listener.pushmsgEvent(pe);
		}
	}

	public void removeAllListener() {
		listeners.clear();
	}

	public void removeListener(PushMsgEventListener listener) {
		listeners.remove(listener);
	}
}
