package com.quatevik.carsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parent (a column, an album) with its list of items.
 */
public class ParentsBean<T> implements Serializable {

    private String name;
    private List<T> list;

    public String getName() {
        return name;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ParentsBean{name='" + name + "', list=" + list + '}';
    }
}
