/*
 * Callers build a task from an OkHttp request and a reflected Type, set a callback, then call
 * exe(). OkHttp runs the Callback and deliver() on its own worker thread, and post() moves each
 * outcome to the main thread. With cache fallback on, a network failure sends the request once
 * more with FORCE_CACHE, and that second try is sent with fallback off, so it never retries again.
 */
package com.core.network;

import android.os.Handler;
import android.os.Looper;

import com.core.network.callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One API request: exe() sends it through {@link ApiManager}'s client and hands the answer,
 * parsed to the method's declared type, to the callback on the main thread. A declared
 * okhttp3.Response is handed over as it is, a String as the body text. An RT answer whose code is
 * not 0 is an error; an answer without the RT envelope is taken as its data.
 */
public class BaseTask<T> {
    /**
     * One Handler on the main looper, shared by every task, so all callbacks run on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private final Type resultType;
    private ApiCallback<T> callback;
    private Call call;
    private boolean cacheFallback;

    public BaseTask(Request request, Type resultType) {
        this.request = request;
        this.resultType = resultType;
    }

    public BaseTask<T> setCallback(ApiCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** With true, a request that fails on the network is answered from the HTTP cache. */
    public BaseTask<T> setCacheFallback(boolean fromCacheOnFailure) {
        this.cacheFallback = fromCacheOnFailure;
        return this;
    }

    public Request getRequest() {
        return request;
    }

    public void exe() {
        send(request, cacheFallback);
    }

    private void send(Request sent, boolean fallBackOnCache) {
        // call is replaced on each send, so cancel() after a cache retry stops the retry, not the
        // first call.
        call = ApiManager.getClient().newCall(sent);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call is never retried from cache and ends in onCancel. With no
                // cached copy, OkHttp answers a forced-cache request with a 504 response, which
                // deliver reports through onError.
                if (fallBackOnCache && !c.isCanceled()) {
                    send(sent.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build(), false);
                } else if (c.isCanceled()) {
                    post(() -> callback.onCancel());
                } else {
                    post(() -> callback.onError(e.getMessage(), -1));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                deliver(response);
            }
        });
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    @SuppressWarnings("unchecked")
    private void deliver(Response response) {
        try {
            // The Response is handed over unread and unclosed, so the callback owns its body and
            // must close it.
            if (resultType == Response.class) {
                post(() -> callback.onSuccess((T) response));
                return;
            }
            // The body text is read before close so it survives; an error status reports that
            // text, or the status message when it is empty.
            String body = response.body() != null ? response.body().string() : "";
            response.close();
            if (!response.isSuccessful()) {
                post(() -> callback.onError(body.isEmpty() ? response.message() : body, response.code()));
                return;
            }
            if (resultType == String.class) {
                post(() -> callback.onSuccess((T) body));
                return;
            }
            T result = parse(body);
            // For an RT answer with code 3, onError gets its message and 3; with code 0 the whole
            // RT goes to onSuccess.
            if (result instanceof RT && ((RT<?>) result).code != 0) {
                RT<?> rt = (RT<?>) result;
                post(() -> callback.onError(rt.message, rt.code));
            } else {
                post(() -> callback.onSuccess(result));
            }
        } catch (Exception e) {
            // Any read or parse failure, such as malformed JSON, ends in onError with -1; valueOf
            // turns a null message into the text "null".
            post(() -> callback.onError(String.valueOf(e.getMessage()), -1));
        }
    }

    private T parse(String body) {
        Gson gson = new Gson();
        JsonElement json = JsonParser.parseString(body);
        boolean isRt = resultType instanceof ParameterizedType
                && ((ParameterizedType) resultType).getRawType() == RT.class;
        // A body that is not an object with a data key becomes the data of an envelope with code
        // 0. For RT<List<X>>, [1,2] becomes {"code":0,"data":[1,2]}.
        if (isRt && !(json.isJsonObject() && json.getAsJsonObject().has("data"))) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 0);
            envelope.add("data", json);
            json = envelope;
        }
        return gson.fromJson(json, resultType);
    }

    private void post(Runnable runnable) {
        // With no callback set, nothing is posted, so the task runs without reporting anything.
        if (callback != null) MAIN.post(runnable);
    }
}
