package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine message notify detail request.
 */
public class MineMessageNotifyDetailResponse {
}
