package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's function switcher request.
 */
public class FunctionSwitcherResponse {
}
