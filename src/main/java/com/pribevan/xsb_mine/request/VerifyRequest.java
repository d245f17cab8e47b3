package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's verify request.
 */
public class VerifyRequest {
}
