/* A chat user's shop as a chat list row shows it: its id and name. */
package com.dalveren.plugins.chatinterface.shopuserdetail;

public class ShopInfo {
    public final long shopId;
    public final String name;

    public ShopInfo(long shopId, String name) {
        this.shopId = shopId;
        this.name = name;
    }
}
