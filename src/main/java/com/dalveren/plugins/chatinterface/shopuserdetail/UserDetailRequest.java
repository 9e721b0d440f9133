/* Asks for a user's shop details: the user, and the shop's name when the caller knows it ("" when not). */
package com.dalveren.plugins.chatinterface.shopuserdetail;

public class UserDetailRequest {
    public final long userId;
    public final String shopName;

    public UserDetailRequest(long userId, String shopName) {
        this.userId = userId;
        this.shopName = shopName;
    }
}
