/*
 * Gson-mapped reservation record: a plan id, a reminder id, an expire time and, optionally, the
 * live title and anchor name, each read from and written to a JSON key of the same name.
 */
package com.dalveren.live.livestreaming.util.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * * 预约状态
 */
public class ReserveEntity extends com.dalveren.sdk.bean.BaseBean implements Serializable {

    // 预约直播 ID
    @SerializedName("planId")
    public long planId;
    @SerializedName("reminderId")
    public long reminderId;
    @SerializedName("expireTime")
    public long expireTime;
    @SerializedName("liveTitle")
    public String liveTitle;
    @SerializedName("anchorName")
    public String anchorName;

    public ReserveEntity() {
    }

    /**
     * Leaves liveTitle and anchorName null; the five-argument constructor sets them as well.
     */
    public ReserveEntity(long planId, long reminderId, long expireTime) {
        this.planId = planId;
        this.reminderId = reminderId;
        this.expireTime = expireTime;
    }

    public ReserveEntity(long planId, long reminderId, long expireTime,
        String liveTitle, String anchorName) {
        this.planId = planId;
        this.reminderId = reminderId;
        this.expireTime = expireTime;
        this.liveTitle = liveTitle;
        this.anchorName = anchorName;
    }

    @Override
    public String toString() {
        // Prints only the three numbers, e.g. ReserveEntity{planId=1, reminderId=2, expireTime=3};
        // the title and anchor name are left out.
        return "ReserveEntity{" +
                "planId=" + planId +
                ", reminderId=" + reminderId +
                ", expireTime=" + expireTime +
                '}';
    }
}
