/*
 * Process-wide setup: after the base application's onCreate, it configures two separate request
 * stacks, each with its own base URL. It also builds one shared Api service lazily, on first
 * request.
 */
package com.pribevan.application;

import com.core.network.ApiManager;
import com.drake.net.NetConfig;
import com.melnefen.jxttn.attendance.http.OkHttpClientInit;
import com.pribevan.main.BuildConfig;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_news.api.Api;

/**
 * The app's Application: it sets up both request stacks, the API engine (relative paths against
 * {@link #API_BASE_URL}) and Net (relative paths against {@link #NET_HOST}).
 */
public class NewsApplication extends XSBCoreApplication {
    public static final String API_BASE_URL = "https://api.newsapp.example/api/";
    public static final String NET_HOST = "https://news.example/api/fusion";
    private static Api api;

    @Override
    public void onCreate() {
        // Runs first, so the base application is set up before either request stack is configured.
        super.onCreate();
        ApiManager.init(this, API_BASE_URL, new AppClientLoader(), BuildConfig.DEBUG);
        NetConfig.INSTANCE.initialize(NET_HOST, this, new OkHttpClientInit(new HeaderInterceptor()));
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot each create a service; every
     * later call returns the same instance.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }
}
