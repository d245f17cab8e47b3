package com.core.network.callback;

/**
 * The result of a {@link com.core.network.BaseTask}, delivered on the main thread.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    /**
     * @param errorCode the HTTP status, the code of an RT answer, or -1 when nothing came back
     */
    void onError(String errorMsg, int errorCode);

    void onCancel();
}
