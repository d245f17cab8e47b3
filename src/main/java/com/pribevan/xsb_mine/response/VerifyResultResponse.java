package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's verify result request.
 */
public class VerifyResultResponse {
}
