package com.dalveren.live.livestreaming.common.data;

/** A live user shown in a header: ids, names and avatar. */
public class UserInfoEntity {
    public long userId;
    public long shopId;
    public String nickName;
    public String userName;
    public String avatarUrl;

    public long getUserId() {
        return userId;
    }

    public long getShopId() {
        return shopId;
    }
}
