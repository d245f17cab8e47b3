package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's avatar request.
 */
public class AvatarRequest {
}
