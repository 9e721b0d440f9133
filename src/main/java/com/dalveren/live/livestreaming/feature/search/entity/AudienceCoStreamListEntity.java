/*
 * Holds one page of co-stream list or search results as Gson reads it: a last_id cursor, a
 * has_more flag, a total and the user entries. isCoStreamList has no JSON key and is set by
 * callers. isEmpty hands the entries to ActivityUtils.isEmpty.
 */
package com.dalveren.live.livestreaming.feature.search.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.live.livestreaming.util.ActivityUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class AudienceCoStreamListEntity extends com.dalveren.sdk.bean.BaseBean implements Serializable {
    private static final long serialVersionUID = 7966325390331931183L;

    @SerializedName("last_id")
    private long mLastId;

    @SerializedName("has_more")
    private boolean mHasMore;

    /**
     * Gson reads the entries from the key mData, list or users, so both response shapes fill the
     * same field.
     */
    @SerializedName(value = "mData", alternate = {"list","users"})
    private List<AudienceCoStreamEntity> mData;

    @SerializedName("total")
    private long mTotal;

    private boolean isCoStreamList;

    public long getLastId() {
        return mLastId;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public List<AudienceCoStreamEntity> getData() {
        return mData;
    }

    public long getTotal() {
        return mTotal;
    }

    public boolean isCoStreamList() {
        return isCoStreamList;
    }

    public void setCoStreamList(boolean coStreamList) {
        isCoStreamList = coStreamList;
    }

    public boolean isEmpty(){
        return ActivityUtils.isEmpty(mData);
    }
}
