package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine broke news list request.
 */
public class MineBrokeNewsListResponse {
}
