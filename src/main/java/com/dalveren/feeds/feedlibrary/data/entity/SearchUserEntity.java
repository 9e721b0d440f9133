package com.dalveren.feeds.feedlibrary.data.entity;

import java.util.ArrayList;
import java.util.List;

/** The accounts that a user search found. */
public class SearchUserEntity {
    private List<User> users = new ArrayList<>();

    public List<User> getUsers() {
        return users;
    }

    /** One account: its id, name, picture and how many follow it. */
    public static class User {
        private long user_id;
        private String username;
        private String portrait;
        private long follower_count;

        public long getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getPortrait() {
            return portrait;
        }

        public long getFollower_count() {
            return follower_count;
        }
    }
}
