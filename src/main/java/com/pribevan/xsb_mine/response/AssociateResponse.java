package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's associate request.
 */
public class AssociateResponse {
}
