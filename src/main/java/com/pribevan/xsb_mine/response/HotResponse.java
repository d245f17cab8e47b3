package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's hot request.
 */
public class HotResponse {
}
