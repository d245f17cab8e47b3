package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's invitation code request.
 */
public class InvitationCodeResponse {
}
