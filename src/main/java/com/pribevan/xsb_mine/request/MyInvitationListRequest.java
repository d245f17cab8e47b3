package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's my invitation list request.
 */
public class MyInvitationListRequest {
}
