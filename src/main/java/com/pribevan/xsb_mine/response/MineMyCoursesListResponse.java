package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine my courses list request.
 */
public class MineMyCoursesListResponse {
}
