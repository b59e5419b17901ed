package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

/** One conversation title of an app; isRead holds its number of unread messages. */
public class UnreadModel {
    private String title;
    private int isRead;

    public UnreadModel(String title, int isRead) {
        this.title = title;
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
