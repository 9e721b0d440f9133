package com.dalveren.plugins.accountfacade.data.model;

/** The signed-in user as the account facade knows it, with the user's shop (0 for none); user id 0 is no user. */
public class UserInfo {

    private final long userId;
    private final String phone;
    private final long shopId;

    public UserInfo(long userId, String phone) {
        this(userId, phone, 0L);
    }

    public UserInfo(long userId, String phone, long shopId) {
        this.userId = userId;
        this.phone = phone;
        this.shopId = shopId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public long getShopId() {
        return shopId;
    }

    public boolean isLoggedIn() {
        return userId > 0;
    }

    /** Whether the user has a shop (the chat list then shows the seller's chats). */
    public boolean isSeller() {
        return shopId > 0;
    }

    /** Whether the shop is the user's own. */
    public boolean isMyShop(long shopId) {
        return this.shopId > 0 && this.shopId == shopId;
    }
}
