package com.dalveren.feeds.feedlibrary.data.entity;

import com.dalveren.feeds.feedlibrary.post.edit.HashTag;

import java.util.ArrayList;
import java.util.List;

/** The hashtags that a hashtag search found, and the algorithm that ranked them. */
public class HashTagEntity {
    private List<HashTag> hashtags = new ArrayList<>();
    private String rcmd_algo;

    public List<HashTag> getHashtags() {
        return hashtags;
    }

    public String getRcmd_algo() {
        return rcmd_algo;
    }
}
