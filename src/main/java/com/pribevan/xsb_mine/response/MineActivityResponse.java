package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine activity request.
 */
public class MineActivityResponse {
}
