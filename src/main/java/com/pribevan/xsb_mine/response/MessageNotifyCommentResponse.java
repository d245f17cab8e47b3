package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's message notify comment request.
 */
public class MessageNotifyCommentResponse {
}
