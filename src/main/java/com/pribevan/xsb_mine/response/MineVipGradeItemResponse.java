package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine vip grade item request.
 */
public class MineVipGradeItemResponse {
}
