package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's message notify detail comment request.
 */
public class MessageNotifyDetailCommentRequest {
}
