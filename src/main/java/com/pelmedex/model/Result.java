package com.pelmedex.model;

/**
 * Envelope of every REST reply: {"code","msg","data"}. Code 200 is success, 10014 a lost session
 * (see NetworkOnlyResource); any other code carries the error text in msg.
 */
public class Result<T> {

    public int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
