package com.core.network;

import android.content.Context;

import com.core.network.option.LazyClientLoader;

import okhttp3.OkHttpClient;

/**
 * Holds what the request engine shares: the application context, the base URL that relative API
 * paths are resolved against, and the OkHttp client, built on first use by the client loader.
 */
public class ApiManager {
    private static Context context;
    private static String baseUrl;
    private static boolean debuggable;
    private static LazyClientLoader clientLoader;
    private static OkHttpClient client;

    public static void init(Context appContext, String apiBaseUrl, LazyClientLoader loader, boolean debug) {
        context = appContext.getApplicationContext();
        baseUrl = apiBaseUrl;
        clientLoader = loader;
        debuggable = debug;
        client = null;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = clientLoader.newBuilder().build();
        }
        return client;
    }
}
