package com.raven.funnyvideo;

/**
 * A row of the favorites list: the title, and in desc the thumbnail URI.
 */
public class News {
    private String name, desc;

    public News(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
