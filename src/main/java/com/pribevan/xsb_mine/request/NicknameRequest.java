package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's nickname request.
 */
public class NicknameRequest {
}
