package com.pribevan.xsb_core_net.config;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers: the session of the signed-in user, the tenant (region) the app
 * shows, and the device.
 */
public class HeaderInterceptor implements Interceptor {
    public static final String SESSION_ID = "X-SESSION-ID";
    public static final String TENANT_ID = "X-TENANT-ID";
    public static final String DEVICE_ID = "X-DEVICE-ID";

    @Override
    public Response intercept(Chain chain) throws IOException {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Request.Builder request = chain.request().newBuilder()
                .header(TENANT_ID, app.getTENANT_ID())
                .header(DEVICE_ID, MyDeviceInfo.getDeviceId());
        if (app.getSessionId() != null) {
            request.header(SESSION_ID, app.getSessionId().id);
        }
        return chain.proceed(request.build());
    }
}
