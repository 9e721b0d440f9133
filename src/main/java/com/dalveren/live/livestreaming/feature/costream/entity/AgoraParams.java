/*
 * Gson wrapper for a JSON object whose "agora" key holds the co-stream settings; RenewTokenEntity
 * and ReplyCoStreamEntity parse their rtc_params string into it.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class AgoraParams extends BaseBean implements Serializable {
    private static final long serialVersionUID = -6239823794145501065L;

    @SerializedName("agora")
    private AgoraCoStreamEntity mCoStreamEntity;

    public AgoraCoStreamEntity getCoStreamEntity() {
        return mCoStreamEntity;
    }

}
