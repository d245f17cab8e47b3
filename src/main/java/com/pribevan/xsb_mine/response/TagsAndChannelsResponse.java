package com.pribevan.xsb_mine.response;

/**
 * The answer of the mine API's tags and channels request.
 */
public class TagsAndChannelsResponse {
}
