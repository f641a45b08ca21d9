package com.quatevik.carsdk.bean;

import java.io.Serializable;

/**
 * The API's answer: a result code and message, with the data on success.
 */
public class ResponseBean<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
