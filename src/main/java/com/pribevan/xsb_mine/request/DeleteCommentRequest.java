package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's delete comment request.
 */
public class DeleteCommentRequest {
}
