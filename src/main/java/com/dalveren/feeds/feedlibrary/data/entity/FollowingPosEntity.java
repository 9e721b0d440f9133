package com.dalveren.feeds.feedlibrary.data.entity;

/** The account chosen from the following list, posted on the event bus to the screen that asked. */
public class FollowingPosEntity {
    private String name;
    private long user_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
