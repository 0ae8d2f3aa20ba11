/*
 * Holds one video's name, description, thumbnail URI and video id as public mutable fields, with a
 * getter and setter for each. DBhelp.getAllContacts hands stored favorites back as these, and
 * FavoritesActivity reads name and thumbnail from each.
 */
package com.raven.funnyvideo;

/**
 * One video as the lists and the favorites store keep it.
 */
public class Car {
    /**
     * The fields are public, so callers may read or write them directly as well as through the
     * accessors; FavoritesTest deletes through a Car with only the name set.
     */
    public String name, description, thumbnail, videoId;

    /**
     * Leaves all four fields null.
     */
    public Car() {
    }

    public Car(String name, String description, String thumbnail, String videoId) {
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
