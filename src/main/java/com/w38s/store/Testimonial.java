/*
 * A plain holder for one testimonial, filled through setters. name, phone, message and date are
 * read back as text; published and id are set only.
 */
package com.w38s.store;

/**
 * timestamp is the creation time in epoch seconds; user marks the signed-in user's own.
 */
public class Testimonial {

    private int id;
    /**
     * Defaults to false, so an item counts as someone else's unless setUser(true) is called.
     */
    private boolean user;
    private String name;
    private String phone;
    private String message;
    private String date;
    private boolean published;
    /**
     * An int of epoch seconds tops out at 2147483647, so any later time cannot be stored here.
     */
    private int timestamp;

    public void setId(int id) {
        this.id = id;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
