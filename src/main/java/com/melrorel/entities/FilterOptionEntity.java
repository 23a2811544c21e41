package com.melrorel.entities;

/**
 * One chip of the list filter bar. Its type is the view id resource that names the filter
 * (e.g. R.id.want_to_do_filter), taken from the filter array resource.
 */
public class FilterOptionEntity {

    private final int type;

    public FilterOptionEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
