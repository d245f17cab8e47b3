package com.pribevan.xsb_core_net.basebean;

/**
 * The envelope of the app API's answers: code 0 is success, and data is the answer itself.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;
}
