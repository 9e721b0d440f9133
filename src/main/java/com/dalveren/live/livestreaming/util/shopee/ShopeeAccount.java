package com.dalveren.live.livestreaming.util.shopee;

import com.dalveren.sdk.ShopeeSdk;

/** The signed-in user of the app as the live pages see it. */
public final class ShopeeAccount {
    private ShopeeAccount() {
    }

    public static ShopeeSdk.UserInfo getCurrentUser() {
        return ShopeeSdk.getInstance().userModule.getUserInfo();
    }

    /** The key of the user's own records: the user id as text. */
    public static String getAccountKey() {
        return String.valueOf(getCurrentUser().userId);
    }
}
