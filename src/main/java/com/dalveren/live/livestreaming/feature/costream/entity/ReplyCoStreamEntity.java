/*
 * Gson-mapped co-stream reply holding an id and an rtc_params JSON string, which two getters parse
 * lazily into different wrappers. getAgoraCoStreamEntity reads the "agora" key through
 * AgoraParams, and getMMCRTCEntity reads the "mmc_rtc" key through RtcParams. Each getter caches
 * its own wrapper, so after one successful parse the string is not parsed again for that wrapper.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sdk.util.GsonHolder;

import java.io.Serializable;

@Keep
public class ReplyCoStreamEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = -4958712856559746277L;

    @SerializedName("costream_id")
    private long mCoStreamId;
    @SerializedName("rtc_params")
    private String mParamsStr;

    private AgoraParams  mAgoraParams;

    private RtcParams mRtcParams;

    public AgoraCoStreamEntity getAgoraCoStreamEntity() {
        if (mAgoraParams != null) {
            return mAgoraParams.getCoStreamEntity();
        }
        // Exceptions are dropped: a failed parse returns null and leaves mAgoraParams empty, so
        // the next call parses again.
        try {
            mAgoraParams = GsonHolder.JsonParser.fromJson(mParamsStr, AgoraParams.class);
        } catch (Throwable ignored) {
        }
        return mAgoraParams != null ? mAgoraParams.getCoStreamEntity() : null;
    }

    public AgoraCoStreamEntity getMMCRTCEntity() {
        if (mRtcParams != null) {
            return mRtcParams.getCoStreamEntity();
        }
        try {
            // Parses the same mParamsStr as the Agora getter; if the JSON only has the agora key,
            // the wrapper is built but its inner entity, and so the result, is null.
            mRtcParams = GsonHolder.JsonParser.fromJson(mParamsStr, RtcParams.class);
        } catch (Throwable ignored) {
        }
        return mRtcParams != null ? mRtcParams.getCoStreamEntity() : null;
    }

    public long getCoStreamId() {
        return mCoStreamId;
    }

}
