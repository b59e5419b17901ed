package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

/**
 * One row of a conversation: a kept message (body, postdate, posttime), or, with isTimeStamp set,
 * a date separator showing postdate and posttime.
 */
public class MessageModel {
    private String body;
    private String postdate;
    private String posttime;
    private boolean isTimeStamp;

    public MessageModel(String body, String postdate, String posttime) {
        this.body = body;
        this.postdate = postdate;
        this.posttime = posttime;
    }

    public String getBody() {
        return body;
    }

    public String getPostdate() {
        return postdate;
    }

    public String getPosttime() {
        return posttime;
    }

    public boolean isTimeStamp() {
        return isTimeStamp;
    }

    public void setTimeStamp(boolean timeStamp) {
        isTimeStamp = timeStamp;
    }
}
