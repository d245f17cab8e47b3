package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's appeal submit request.
 */
public class AppealSubmitParams {
}
