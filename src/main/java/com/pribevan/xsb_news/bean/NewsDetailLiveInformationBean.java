package com.pribevan.xsb_news.bean;

import java.util.List;

/**
 * An item of a live's information: its extra media (extraUrl, the voice clip first) and the
 * clip's length in ms (0 when unknown).
 */
public class NewsDetailLiveInformationBean {
    public long voiceTime;
    public List<String> extraUrl;
}
