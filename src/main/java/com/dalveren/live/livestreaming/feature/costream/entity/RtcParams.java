/*
 * Gson wrapper that mirrors AgoraParams but reads the settings from the "mmc_rtc" key;
 * ReplyCoStreamEntity.getMMCRTCEntity parses into it.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class RtcParams extends BaseBean implements Serializable {
    private static final long serialVersionUID = -6239823794145501065L;

    @SerializedName("mmc_rtc")
    private AgoraCoStreamEntity mCoStreamEntity;

    public AgoraCoStreamEntity getCoStreamEntity() {
        return mCoStreamEntity;
    }

}
