package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's avatar list request.
 */
public class AvatarListResponse {
}
