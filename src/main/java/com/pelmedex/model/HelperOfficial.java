/*
 * An official-helper notice: its text and time, fixed at construction.
 */
package com.pelmedex.model;

/**
 * 类描述：官方助手消息
 */
public class HelperOfficial {

    private String content;
    private String time;

    public HelperOfficial(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
