/*
 * Lazily created singleton that passes online status events to registered listeners, calling
 * onlineEvent when the status is 1 and outlineEvent for any other value.
 */
package com.brinonex.net.service.event;

import java.util.ArrayList;
import java.util.List;

public class OnlineEventSourceMgr {

	private static OnlineEventSourceMgr instance;

	/**
	 * Called in registration order; a listener added twice is called twice, and removeListener
	 * drops only the first copy.
	 */
	private List<OnlineEventListener> listeners = new ArrayList<>();

	public static synchronized OnlineEventSourceMgr getInstance() {
		if (instance == null) {
			instance = new OnlineEventSourceMgr();
		}
		return instance;
	}

	public void addListener(OnlineEventListener listener) {
		listeners.add(listener);
	}

	public void notifyListenerEvent(OnlineEvent oe) {
		for (OnlineEventListener listener : listeners) {
			if (oe.getOnlinestatus() == 1) {
				listener.onlineEvent(oe);
			} else {
				listener.outlineEvent(oe);
			}
		}
	}

	public void removeAllListener() {
		listeners.clear();
	}

	public void removeListener(OnlineEventListener listener) {
		listeners.remove(listener);
	}
}
