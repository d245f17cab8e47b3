package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's zan comment request.
 */
public class ZanCommentRequest {
}
