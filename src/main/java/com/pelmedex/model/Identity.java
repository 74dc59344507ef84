package com.pelmedex.model;

/**
 * 类描述：身份信息 (real name and id-card number) for account deletion.
 */
public class Identity {

    private String name;
    private String id;

    public Identity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
