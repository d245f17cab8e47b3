package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's submit request.
 */
public class SubmitRequest {
}
