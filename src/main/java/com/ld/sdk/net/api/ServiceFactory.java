/*
 * Builds and caches one Retrofit ApiService per base URL, choosing the base URL from a host key
 * through ServerConfig. Every service delivers its callbacks through an executor that posts to the
 * main thread, so enqueue callbacks can touch views. getInstance and getService are synchronized,
 * so concurrent callers share one cache.
 */
package com.ld.sdk.net.api;

import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.manager.ServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    private static ServiceFactory instance;

    /**
     * Keyed by base URL rather than host key, so login_ip_host and funnel_host share one service.
     */
    private Map<String, ApiService> services = new HashMap<>();

    private Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Runs Retrofit callbacks on the main looper instead of a background thread.
            handler.post(command);
        }
    };

    public static synchronized ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    public synchronized ApiService getService(String key) {
        // The URL is read on every call, so a changed ServerConfig URL gets a new service while
        // the old one stays cached.
        String baseUrl = getBaseUrl(key);
        ApiService service = services.get(baseUrl);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainExecutor)
                    .build();
            service = retrofit.create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }

    private String getBaseUrl(String key) {
        ServerConfig config = ServerConfig.getInstance();
        // key must not be null, because switching on a null string throws NullPointerException.
        switch (key) {
            case "login_ip_host":
            case "funnel_host":
                return config.getApiUrl();
            case "qrcode_login_host":
            case "welfare_host":
                return config.getUserCenterUrl();
            case "data_host":
                return config.getAppstoreUrl();
            case "sync_host":
                return config.getLdqUrl();
            // Any unknown key falls back to the LdApi URL.
            default:
                return config.getLdApiUrl();
        }
    }
}
