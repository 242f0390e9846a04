/*
 * Builds the OkHttp client used for OSS calls from an endpoint and an optional OssClientConfig.
 * The client never follows redirects, never retries failed connections and has no cache, so each
 * call reaches the server once. When a config is given, it supplies the timeouts, the concurrency
 * cap and an optional HTTP proxy. The static pool of five named threads exists alongside the
 * client and is shared by every instance.
 */
package com.ld.sdk.oss.client;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import com.ld.sdk.core.net.oss.OssClientConfig;
import com.ld.sdk.oss.model.OssRequest;

public class OssHttpClient{
	private static ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "oss-android-api-thread");
		}
	});
	private OkHttpClient okHttpClient;

	public OssHttpClient(Context context, final URI endpoint, 
			final OssRequest ossRequest, final OssClientConfig conf) {

		// Redirects, connection retries and caching are all switched off here, so a call that
		// fails or gets a 3xx comes straight back to the caller.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
		.followRedirects(false)
		.followSslRedirects(false)
		.retryOnConnectionFailure(false)
		.cache(null)
		/*just trust oss hostname*/
		.hostnameVerifier(new HostnameVerifier() {
			// Checks the TLS session against the host of the configured endpoint rather than the
			// hostname argument, so the certificate must match the endpoint for the handshake to
			// pass.
			@Override
			public boolean verify(String hostname, SSLSession session) {

				return HttpsURLConnection.getDefaultHostnameVerifier().verify(endpoint.getHost(), session);
			}
		});

		// With a null config, OkHttp's default timeouts and dispatcher are kept and no proxy is
		// set.
		if (conf != null) {

			okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
			// A dispatcher of its own caps how many calls this client runs at once, for example at
			// most 5 if getMaxRequests returns 5.
			dispatcher.setMaxRequests(conf.getMaxRequests());

			// All three timeouts are in milliseconds; read and write share getTimeout, while
			// connect uses its own value.
			builder.connectTimeout(conf.getConnectTimeout(), TimeUnit.MILLISECONDS)
			.readTimeout(conf.getTimeout(), TimeUnit.MILLISECONDS)
			.writeTimeout(conf.getTimeout(), TimeUnit.MILLISECONDS)
			.dispatcher(dispatcher);

			// local proxy
			if (conf.getProxyHost() != null && conf.getProxyPort() != 0) {
				// A proxy is set only when the host is non-null and the port is non-zero;
				// otherwise connections go direct.
				builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(conf.getProxyHost(), conf
						.getProxyPort())));
			}

			// init runs only after the builder has read every value it needs from the config.
			conf.init();
		}

		okHttpClient = builder.build();


	}

}
