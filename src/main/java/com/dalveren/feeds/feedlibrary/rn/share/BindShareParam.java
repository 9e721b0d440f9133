/*
 * Serializable holder pairing a feed id with a list of URL strings. Its getters turn null fields
 * into an empty string or a new empty list, so callers never get null back.
 */
package com.dalveren.feeds.feedlibrary.rn.share;

import java.io.Serializable;
import java.util.ArrayList;

public class BindShareParam implements Serializable {
    /**
     * feed id
     */
    private String feed_id;
    private ArrayList<String> ins_urls;

    public ArrayList<String> getIns_urls() {
        return ins_urls==null?new ArrayList<String>():ins_urls;
    }

    public String getFeed_id() {
        return feed_id==null?"":feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setIns_urls(ArrayList<String> ins_urls) {
        this.ins_urls = ins_urls;
    }
}
