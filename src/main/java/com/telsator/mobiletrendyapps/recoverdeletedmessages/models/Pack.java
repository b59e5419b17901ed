package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

import java.util.List;

/**
 * A sticker pack: its id (the pack name) and the URLs or file URIs of its stickers.
 */
public class Pack {
    private String id;
    private List<String> packUrls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPackUrls() {
        return packUrls;
    }

    public void setPackUrls(List<String> packUrls) {
        this.packUrls = packUrls;
    }
}
