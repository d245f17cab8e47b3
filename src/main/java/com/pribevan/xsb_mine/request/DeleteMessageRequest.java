package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's delete message request.
 */
public class DeleteMessageRequest {
}
