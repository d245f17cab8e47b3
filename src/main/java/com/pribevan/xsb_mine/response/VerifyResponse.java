package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's verify request.
 */
public class VerifyResponse {
}
