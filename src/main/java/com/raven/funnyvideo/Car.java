package com.raven.funnyvideo;

/**
 * One video as the lists and the favorites store keep it: name is the title, mrp the description,
 * srp the thumbnail URL and date the video id.
 */
public class Car {
    public String name, mrp, srp, date;

    public Car() {
    }

    public Car(String name, String mrp, String srp, String date) {
        this.name = name;
        this.mrp = mrp;
        this.srp = srp;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSrp() {
        return srp;
    }

    public void setSrp(String srp) {
        this.srp = srp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
