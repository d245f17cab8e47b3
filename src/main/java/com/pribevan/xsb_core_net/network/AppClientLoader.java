/*
 * Builds the OkHttp client configuration used by the network layer, with cookies, header and
 * request-body interceptors, a disk cache, and timeouts read from string resources. Call builder
 * first to supply a cookie jar or header interceptor; newBuilder falls back to application-wide
 * defaults for whatever is still null. In debuggable builds a body-level logger is added, and a
 * flag shared across log calls hides whole request/response blocks containing
 * ":9002/data_receive".
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.core.network.ApiManager;

import com.core.network.option.LazyClientLoader;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;
import com.pribevan.xsb_core_net.config.MyHttpLoggingInterceptor;
import com.pribevan.xsb_core_net.config.RequestBodyInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okhttp客户端构造器
 * 封装okhttp相关配置和公共header
 */
public class AppClientLoader implements LazyClientLoader {
    // 缓存文件地址
    public static final String CACHE_FILENAME = "HttpCache";
    // 缓存文件最大值
    public static final int CACHE_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * Set by builder; when still null at newBuilder time it is filled from the application, and
     * that value is kept for later calls.
     */
    private CookieJar cookieJar;
    private Interceptor headerInterceptor;
    /**
     * Shared across successive logger calls so that every line between a matching start line and
     * its END line is dropped, not just the first one.
     */
    private boolean skipDataReceiveLog = false;

    /**
     * A new Cache object is created on each newBuilder call, always over the same directory inside
     * the app cache dir, capped at 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static Cache getCache() {
        File httpCacheDirectory = new File(ApiManager.getContext().getCacheDir(), CACHE_FILENAME);
        return new Cache(httpCacheDirectory, CACHE_MAX_SIZE);
    }

    /**
     * Must be called before newBuilder for its values to be used; passing null for either argument
     * leaves that item to the defaults in newBuilder.
     */
    public AppClientLoader builder(CookieJar cookieJar, Interceptor headerInterceptor) {
        this.cookieJar = cookieJar;
        this.headerInterceptor = headerInterceptor;
        return this;
    }

    @Override
    public OkHttpClient.Builder newBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时时间
        long connectTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.connectTimeout));
        // Both values are in milliseconds; Long.parseLong throws NumberFormatException if a
        // resource string is not a plain integer.
        long readTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.readTimeout));
        // The fallback is written back into the field, so only the first newBuilder call asks the
        // application for a cookie jar.
        if (cookieJar == null) {
            cookieJar = XSBCoreApplication.getInstance().getCookieJar();
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        // 添加拦截器
        builder.addInterceptor(headerInterceptor == null ? new HeaderInterceptor() : headerInterceptor)
                .addInterceptor(new RequestBodyInterceptor());
        // 调试模式打印log
        if (ApiManager.isDebuggable()) {
            // Added after the header and body interceptors, so each logged request already carries
            // what those interceptors changed.
            MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                @Override
                public void log(String message) {
                    if (message.startsWith("<-- 200 OK")
                            || message.startsWith("--> GET")
                            || message.startsWith("--> POST")) {
                        // Only status and request-start lines can turn skipping on or off; the URL
                        // test decides whether the block that follows is hidden.
                        skipDataReceiveLog = message.contains(":9002/data_receive");
                    }
                    // While skipping, END lines reset the flag, but the END line itself is also
                    // suppressed.
                    if (skipDataReceiveLog) {
                        if (message.startsWith("<-- END")
                                || message.startsWith("--> END")) {
                            skipDataReceiveLog = false;
                        }
                        return;
                    }
                    try {
                        // Long messages are split into 13 nearly equal pieces; for a length of
                        // 5200 each chunk ends at 5200*(i+1)/13, giving 400-character chunks
                        // ending at 400, 800, … 5200.
                        if (message.length() > 4000) {
                            Log.e("API_LOG", "日志太长分行打印");
                            int length = message.length();
                            int index = 0;
                            // 分13段打印
                            for(int i = 0; i < 13; i++) {
                                if(index > length) {
                                    index = length;
                                }
                                int chunkEnd = length * (i + 1) / 13;
                                String chunk = message.substring(index, chunkEnd);
                                Log.e("API_LOG", chunk);
                                index = chunkEnd;
                            }
                        } else {
                            Log.e("API_LOG", message);
                        }
                    } catch (Exception e) {
                        // If splitting throws, the whole message is still logged in one call after
                        // a marker line.
                        Log.e("API_LOG", "打印日志异常");
                        Log.e("API_LOG", message);
                    }
                }
            });
            // BODY level emits headers and bodies, which is why the size split and the
            // data_receive filter are needed.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // The write timeout reuses the read timeout value.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .cache(getCache());
        return builder;
    }
}
