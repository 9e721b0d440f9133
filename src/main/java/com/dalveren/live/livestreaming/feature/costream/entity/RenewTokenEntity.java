/*
 * Gson-mapped reply whose rtc_params value arrives as a JSON string rather than an object;
 * getAgoraCoStreamEntity parses it into AgoraParams on demand and caches the result.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sdk.util.GsonHolder;

import java.io.Serializable;

@Keep
public class RenewTokenEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 5326037179762828323L;

    @SerializedName("rtc_params")
    private String     mRtcParamsStr;
    /**
     * Cache for the parsed rtc_params string; it stays null until a parse yields an object.
     */
    private AgoraParams mRtcParams;

    public AgoraCoStreamEntity getAgoraCoStreamEntity() {
        if (mRtcParams != null) {
            return mRtcParams.getCoStreamEntity();
        }
        // Any parse failure is swallowed, so the method returns null and leaves the cache empty;
        // the next call tries to parse again.
        try {
            mRtcParams = GsonHolder.JsonParser.fromJson(mRtcParamsStr, AgoraParams.class);
        } catch (Throwable ignored) {
        }
        return mRtcParams != null ? mRtcParams.getCoStreamEntity() : null;
    }

}
