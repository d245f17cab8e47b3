package com.pribevan.xsb_news.request;

/**
 * A task done by the signed-in user, reported for its reward: who (user, tenant, session,
 * device), which task (task_id, e.g. "2" reading, "46" following), how much (num), on what
 * (content) and, for reading, for how long (time, ms).
 */
public class NewsDetailVideoReadRequest {
    public int user_id;
    public String tenant_id;
    public String task_id;
    public String num;
    public String content;
    public String session_id;
    public String device_id;
    public Long time;

    public NewsDetailVideoReadRequest(int userId, String tenantId, String taskId, String num, String content,
                                      String sessionId, String deviceId) {
        this(userId, tenantId, taskId, num, content, sessionId, deviceId, null);
    }

    public NewsDetailVideoReadRequest(int userId, String tenantId, String taskId, String num, String content,
                                      String sessionId, String deviceId, Long time) {
        this.user_id = userId;
        this.tenant_id = tenantId;
        this.task_id = taskId;
        this.num = num;
        this.content = content;
        this.session_id = sessionId;
        this.device_id = deviceId;
        this.time = time;
    }
}
