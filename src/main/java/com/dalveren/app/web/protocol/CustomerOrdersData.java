package com.dalveren.app.web.protocol;

/** What the customer orders page opens with: the customer's user id, the shop, the order filter and the user name. */
public class CustomerOrdersData {
    public final long userId;
    public final long shopId;
    public final String filter;
    public final String userName;

    public CustomerOrdersData(long userId, long shopId, String filter, String userName) {
        this.userId = userId;
        this.shopId = shopId;
        this.filter = filter;
        this.userName = userName;
    }
}
