/* What the chat list shows of a user: name, avatar, and whether the user is an official shop (-1 not known yet). */
package com.dalveren.app.biz.user.api.data.viewmodel;

public class DBUserBrief {
    private long userId;
    private String username;
    private String avatar;
    private int officialShopFlag = -1;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int isOfficialShopFlag() { return officialShopFlag; }
    public void setOfficialShopFlag(int officialShopFlag) { this.officialShopFlag = officialShopFlag; }
}
