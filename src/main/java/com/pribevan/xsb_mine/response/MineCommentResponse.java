package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine comment request.
 */
public class MineCommentResponse {
}
