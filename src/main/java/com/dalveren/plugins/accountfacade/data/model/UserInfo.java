package com.dalveren.plugins.accountfacade.data.model;

/** The signed-in user as the account facade knows it; user id 0 is no user. */
public class UserInfo {

    private final long userId;
    private final String phone;

    public UserInfo(long userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isLoggedIn() {
        return userId > 0;
    }
}
