package com.pribevan.mvp;

import com.core.network.BaseTask;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Method;

/**
 * A screen's requests: getHttpData runs one and hands its data (an RT answer's data) to the view's
 * {@link MvpNetResult} method, or a failure's message and code to the one with isSuccess false.
 */
public class BasePresenter {
    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    /** Runs the task; the answer reaches the view on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getHttpData(BaseTask task, int requestCode) {
        task.setCallback(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                deliver(true, data instanceof RT ? ((RT<?>) data).data : data);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                deliver(false, errorMsg, errorCode);
            }

            @Override
            public void onCancel() {
            }
        }).exe();
    }

    private void deliver(boolean success, Object... args) {
        Object target = view;
        if (target == null) return;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                MvpNetResult result = method.getAnnotation(MvpNetResult.class);
                if (result != null && result.isSuccess() == success && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    try {
                        method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }
}
