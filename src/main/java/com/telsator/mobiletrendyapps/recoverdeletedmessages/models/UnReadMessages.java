package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

/** An unread kept message, as the service reads it aloud. */
public class UnReadMessages {
    private int id;
    private String title;
    private String body;

    public UnReadMessages(int id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
