package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * One message of a live session's comment list: who sent it, what it says and its type.
 */
@Keep
public class DanmakuEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long uid;
    private String avatar;
    private String nickname;
    private String content;
    private long shopId;
    private long itemId;
    private int message_type;
    private boolean is_anchor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getShopId() {
        return shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getMessageType() {
        return message_type;
    }

    public void setMessageType(int messageType) {
        this.message_type = messageType;
    }

    public boolean isAnchorMessage() {
        return is_anchor;
    }

    public void setAnchorMsg(boolean anchorMsg) {
        this.is_anchor = anchorMsg;
    }
}
