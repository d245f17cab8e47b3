package com.pribevan.mvp.bean;

/**
 * A report to the data collector: the event and what it is about.
 */
public class KafkaRequest {
    public String event;
    public KafkaProperties properties;

    public KafkaRequest(String event, KafkaProperties properties) {
        this.event = event;
        this.properties = properties;
    }
}
