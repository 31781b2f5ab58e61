package com.zenderia.apps4u.pigfarm.Models;

/**
 * One title shown in a list row.
 */
public class recordsItem {
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
