/* What the chat list shows of a chat user's shop: the user, the shop, its name and whether it is an official shop. */
package com.dalveren.plugins.chatinterface.shopuserdetail;

public class ShopUserDetail {
    public final long userId;
    public final long shopId;
    public final String shopName;
    public final boolean officialShop;

    public ShopUserDetail(long userId, long shopId, String shopName, boolean officialShop) {
        this.userId = userId;
        this.shopId = shopId;
        this.shopName = shopName;
        this.officialShop = officialShop;
    }
}
