package com.core.network.option;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client of the request engine when it is first needed.
 */
public interface LazyClientLoader {
    OkHttpClient.Builder newBuilder();
}
