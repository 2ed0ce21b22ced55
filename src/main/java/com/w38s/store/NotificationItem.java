/*
 * A plain holder for one notification, filled through setters. title, message, link and date are
 * text kept as given.
 */
package com.w38s.store;

/**
 * read starts from the server's is_already_read and is set once marked as read.
 */
public class NotificationItem {

    private int id;
    private String title;
    private String message;
    /**
     * link stays null when none was set.
     */
    private String link;
    /**
     * read is the one field that changes after loading. setRead changes it locally only; this
     * class makes no server call.
     */
    private boolean read;
    /**
     * feedback and forAdmin have setters only and are not read back here.
     */
    private boolean feedback;
    private boolean forAdmin;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    public void setForAdmin(boolean forAdmin) {
        this.forAdmin = forAdmin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
