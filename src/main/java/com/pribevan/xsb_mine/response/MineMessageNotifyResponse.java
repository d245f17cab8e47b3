package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine message notify request.
 */
public class MineMessageNotifyResponse {
}
