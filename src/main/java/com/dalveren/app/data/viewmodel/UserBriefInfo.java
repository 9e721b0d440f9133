package com.dalveren.app.data.viewmodel;

import com.google.gson.annotations.SerializedName;

/** A user as lists show them: ids, names, portrait, and the search keyword that matched the user, if any. */
public class UserBriefInfo {
    @SerializedName("userid")
    private long userId;
    @SerializedName("shopid")
    private long shopId;
    @SerializedName("username")
    private String userName;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("portrait")
    private String portrait;
    private String matchKeyword;

    public long getUserId() {
        return userId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getMatchKeyword() {
        return matchKeyword;
    }
}
