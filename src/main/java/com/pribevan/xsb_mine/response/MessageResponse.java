package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's message request.
 */
public class MessageResponse {
}
