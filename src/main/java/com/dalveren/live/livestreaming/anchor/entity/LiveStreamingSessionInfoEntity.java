package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/** The host's live session as the server sends it with the preview: who streams, its room, title and start. */
@Keep
public class LiveStreamingSessionInfoEntity extends BaseBean implements Serializable {

    private long session_id;
    private long room_id;
    private long uid;
    private long shop_id;
    private String username;
    private String nickname;
    private String avatar;
    private String title;
    private String description;
    private String cover_pic;
    private String push_url;
    private long start_time;
    private int items_cnt;
    private boolean is_verified_streamer;

    public long getSession_id() {
        return session_id;
    }

    public long getRoom_id() {
        return room_id;
    }

    public long getUid() {
        return uid;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getPush_url() {
        return push_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getItems_cnt() {
        return items_cnt;
    }

    public boolean isVerifiedStreamer() {
        return is_verified_streamer;
    }
}
