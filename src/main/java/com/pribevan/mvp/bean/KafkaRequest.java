package com.pribevan.mvp.bean;

public class KafkaRequest {
}
