package com.zenderia.apps4u.pigfarm.Databases;

/**
 * One row of the developer test list: its id and the text shown for it.
 */
public class Sqldata {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
