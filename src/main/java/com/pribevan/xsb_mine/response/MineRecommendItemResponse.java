package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's mine recommend item request.
 */
public class MineRecommendItemResponse {
}
