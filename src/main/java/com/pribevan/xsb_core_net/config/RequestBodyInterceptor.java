package com.pribevan.xsb_core_net.config;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common request parameter, tenant_id, to every request that does not name one.
 */
public class RequestBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        if (url.queryParameter("tenant_id") == null) {
            url = url.newBuilder().addQueryParameter("tenant_id", XSBCoreApplication.getInstance().getTENANT_ID()).build();
        }
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
