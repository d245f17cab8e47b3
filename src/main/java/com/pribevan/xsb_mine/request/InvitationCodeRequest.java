package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's invitation code request.
 */
public class InvitationCodeRequest {
}
