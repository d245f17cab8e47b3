package com.pribevan.xsb_news.request;

/**
 * Asks for the news list of a channel.
 */
public class NewsListRequest {
    public String channel_id;

    public NewsListRequest(String channelId) {
        this.channel_id = channelId;
    }
}
