/* A user's details as the chat list keeps them: the user's shop. */
package com.dalveren.app.biz.user.api.data.viewmodel;

public class DBUserInfo {
    private long userId;
    private long shopId;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
}
