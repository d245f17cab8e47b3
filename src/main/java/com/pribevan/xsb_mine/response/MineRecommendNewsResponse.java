package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine recommend news request.
 */
public class MineRecommendNewsResponse {
}
