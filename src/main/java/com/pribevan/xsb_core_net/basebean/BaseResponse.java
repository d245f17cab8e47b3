package com.pribevan.xsb_core_net.basebean;

/**
 * An answer that carries nothing beyond its RT envelope's code and message.
 */
public class BaseResponse {
}
