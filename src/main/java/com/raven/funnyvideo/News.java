package com.raven.funnyvideo;

/**
 * A row of the favorites list: the title and the thumbnail URI.
 */
public class News {
    private String name, thumbnail;

    public News(String name, String thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
