package com.dalveren.app.data.viewmodel;

/**
 * A user that logged in on this device, with the time of the last login.
 */
public class UserLoginData {
    private final Long lastLogin;

    public UserLoginData(Long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Long getLastLogin() {
        return lastLogin;
    }
}
