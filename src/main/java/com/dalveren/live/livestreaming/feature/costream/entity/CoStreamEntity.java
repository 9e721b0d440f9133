/*
 * Holds a name, cover URL and uid that are fixed at construction, plus public mutable fields mode,
 * info and connected, which callers update directly.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class CoStreamEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1134519116685293994L;

    private String mName;
    private String mCoverUrl;
    private long   mUid;

    /** The kind of co-stream (NONE while there is none), its connection info, and whether it is connected already. */
    public CoStreamMode mode = CoStreamMode.NONE;
    /**
     * Null until a caller assigns it; it has the same type that the rtc_params parsers in this
     * package return.
     */
    public AgoraCoStreamEntity info;
    public boolean connected;

    public CoStreamEntity(String name, String coverUrl, long uid) {
        mName     = name;
        mCoverUrl = coverUrl;
        mUid      = uid;
    }

    public String getName() {
        return mName;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public long getUid() {
        return mUid;
    }

}
