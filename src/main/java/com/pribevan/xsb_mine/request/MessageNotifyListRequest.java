package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's message notify list request.
 */
public class MessageNotifyListRequest {
}
