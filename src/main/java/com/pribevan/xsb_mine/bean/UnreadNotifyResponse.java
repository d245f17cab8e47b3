package com.pribevan.xsb_mine.bean;

/**
 * The answer of the mine API's unread notify request.
 */
public class UnreadNotifyResponse {
}
