package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

/**
 * A custom pack the user made: an id (seconds since the epoch at save time) and its name.
 */
public class CustomSticker {
    private final int id;
    private final String name;

    public CustomSticker(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
