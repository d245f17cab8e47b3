package com.pribevan.mvp;

/**
 * The body of a task, remark or comment reply.
 */
public class BaseTaskRequest {
}
