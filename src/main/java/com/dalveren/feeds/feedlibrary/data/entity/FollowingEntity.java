package com.dalveren.feeds.feedlibrary.data.entity;

import java.util.ArrayList;
import java.util.List;

/** A page of the accounts that the user follows; next_id asks for the page after it. */
public class FollowingEntity {
    private List<SearchUserEntity.User> users = new ArrayList<>();
    private String next_id;
    private boolean has_more;

    public List<SearchUserEntity.User> getUsers() {
        return users;
    }

    public String getNext_id() {
        return next_id;
    }

    public boolean isHas_more() {
        return has_more;
    }
}
