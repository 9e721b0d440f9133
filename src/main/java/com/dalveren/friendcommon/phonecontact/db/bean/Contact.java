/* One of the phone's contacts that is an app user: the user and the name the phone keeps for them. */
package com.dalveren.friendcommon.phonecontact.db.bean;

public class Contact {
    private final long userId;
    private final String name;

    public Contact(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() { return userId; }
    public String getName() { return name; }
}
