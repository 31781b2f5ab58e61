package com.zenderia.apps4u.pigfarm.Models;

/**
 * One title shown in a list row, with its description.
 */
public class marketsItem {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
