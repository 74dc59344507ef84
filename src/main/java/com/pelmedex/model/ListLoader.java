package com.pelmedex.model;

import java.util.List;

/**
 * One page of a list reply: {"list":[...]}.
 */
public class ListLoader<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
