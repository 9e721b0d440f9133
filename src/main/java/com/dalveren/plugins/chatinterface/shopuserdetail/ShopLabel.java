/* The label image a shop shows beside its name. */
package com.dalveren.plugins.chatinterface.shopuserdetail;

public class ShopLabel {
    public final long shopId;
    public final String labelUrl;

    public ShopLabel(long shopId, String labelUrl) {
        this.shopId = shopId;
        this.labelUrl = labelUrl;
    }
}
