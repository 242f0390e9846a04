/*
 * Holds one static fixed pool of five threads, each named oss-android-extensionapi-thread, created
 * when the class is first initialized.
 */
package com.ld.sdk.oss.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExtensionApiExecutors {
	private static ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "oss-android-extensionapi-thread");
		}
	});
}
