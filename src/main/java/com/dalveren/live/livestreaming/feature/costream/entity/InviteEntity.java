/*
 * Gson-mapped reply carrying one long from the JSON key expired_time; getExpiredTime returns 0
 * when the key is missing.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class InviteEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = -1890045983081495636L;

    @SerializedName("expired_time")
    private long mExpiredTime;

    public long getExpiredTime() {
        return mExpiredTime;
    }

}
