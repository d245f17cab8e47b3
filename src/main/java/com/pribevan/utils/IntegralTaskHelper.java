/*
 * Sends a task-done report for the signed-in user through the Api service and hands the outcome to
 * the caller's IntegralTaskCallback. On success the first entry of the returned notify list, if
 * any, is toasted with its gains before the callback runs; errors and cancellations pass straight
 * through.
 */
package com.pribevan.utils;

import android.content.Context;

import com.core.network.callback.ApiCallback;
import com.pribevan.commone.api.Api;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsDetailVideoReadRequest;

/**
 * Reports a task the signed-in user did (e.g. "48" a like) for its reward, and toasts the reward.
 */
public class IntegralTaskHelper {
    private static final IntegralTaskHelper INSTANCE = new IntegralTaskHelper();

    public interface IntegralTaskCallback {
        void onTaskSuccess(CommunityVideoListResponse data);

        void onTaskError(String errorMsg, int errorCode);

        void onTaskCancel();
    }

    /** The helper. */
    public static IntegralTaskHelper getInstance() {
        return INSTANCE;
    }

    /** Reports task taskId done on content; nothing is reported for a signed-out user. */
    public void reportTask(Context context, String taskId, String content, IntegralTaskCallback callback) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Signed out, this returns at once and the callback is never called, so a caller must not
        // wait on it.
        if (!app.isLogin()) return;
        // Carries account id, tenant id, the task id, a fixed "1", the content, session id and
        // device id.
        NewsDetailVideoReadRequest request = new NewsDetailVideoReadRequest(app.getAccount().id, app.getTENANT_ID(),
                taskId, "1", content, app.getSessionId().id, MyDeviceInfo.getDeviceId());
        CreateTaskFactory.createService(Api.class).newsDetailVideoRead(request).setCallback(new ApiCallback<RT<CommunityVideoListResponse>>() {
            @Override
            public void onSuccess(RT<CommunityVideoListResponse> data) {
                CommunityVideoListResponse rewards = data.data;
                // E.g. name "share", experience 5, integral 10 shows "完成share" over "经验+5 积分+10";
                // an absent or empty list shows nothing.
                if (rewards != null && rewards.notify_list != null && !rewards.notify_list.isEmpty()) {
                    CommunityVideoListResponse.Notify reward = rewards.notify_list.get(0);
                    ToastUtils.showWithTitle(context, "完成" + reward.name, "经验+" + reward.experience + " 积分+" + reward.integral);
                }
                // Runs even when rewards is null.
                callback.onTaskSuccess(rewards);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                callback.onTaskError(errorMsg, errorCode);
            }

            @Override
            public void onCancel() {
                callback.onTaskCancel();
            }
        }).exe();
    }
}
