/*
 * Plain data holder for one danmaku message: id, sender uid, avatar and nickname, content, shop
 * and item ids, message type, image and anchor flag. It is filled either through setters after the
 * no-arg constructor or by copying from a DanmakuEntity. Accessors for two fields keep their
 * snake_case names: getMessage_Type and isIs_anchor.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class DanmakuOptEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long uid;
    private String avatar;
    private String nickname;
    private String content;
    private long shopId;
    private long itemId;
    private int message_type;

    private String image;
    private boolean is_anchor;

    /**
     * Leaves every field at its default (0, false or null) for setter-based filling.
     */
    public DanmakuOptEntity() {
    }

    /**
     * Copies nine of the ten fields; image is not copied and stays null. A null entity throws
     * NullPointerException at the first getter call.
     */
    public DanmakuOptEntity(DanmakuEntity entity) {
        id = entity.getId();
        uid = entity.getUid();
        nickname = entity.getNickname();
        avatar = entity.getAvatar();
        content = entity.getContent();
        is_anchor = entity.isAnchorMessage();
        message_type = entity.getMessageType();
        itemId = entity.getItemId();
        shopId = entity.getShopId();
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * These accessors say NickName, but they read and write the nickname field.
     */
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getNickName() {
        return nickname;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Callers must use these underscore names; no getMessageType exists on this class.
     */
    public void setMessage_Type(int message_type) {
        this.message_type = message_type;
    }

    public int getMessage_Type() {
        return message_type;
    }

    /**
     * The only way to set image, since the copy constructor leaves it unset.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setIs_anchor(boolean is_anchor) {
        this.is_anchor = is_anchor;
    }

    public boolean isIs_anchor() {
        return is_anchor;
    }

}
