package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine invitation me list request.
 */
public class MineInvitationMeListResponse {
}
