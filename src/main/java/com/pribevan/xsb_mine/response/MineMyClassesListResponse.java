package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine my classes list request.
 */
public class MineMyClassesListResponse {
}
