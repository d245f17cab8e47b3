package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's my study request.
 */
public class MyStudyRequest {
}
