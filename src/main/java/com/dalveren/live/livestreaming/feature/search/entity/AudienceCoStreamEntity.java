/*
 * Holds one user row of the co-streaming search panel. Gson fills the avatar, uid, name, request
 * time and the co-stream, online and RTC flags from their JSON keys, while callers fill the
 * request-time text, list position, search flag and highlighted nickname through setters. Equality
 * and hashing look only at the uid, so two entries for the same user count as equal whatever their
 * other fields hold.
 */
package com.dalveren.live.livestreaming.feature.search.entity;

import android.text.SpannableString;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AudienceCoStreamEntity extends com.dalveren.sdk.bean.BaseBean implements Serializable, SearchItem {
    private static final long serialVersionUID = 4917428743304826906L;
    @SerializedName("avatar")
    public String mCoverImage;

    @SerializedName("uid")
    private long mUid;

    @SerializedName("username")
    public String mNickName;

    @SerializedName("req_time")
    public long mReqTime;

    @SerializedName("is_costream")
    private boolean isCoStream;

    @SerializedName("is_online")
    private boolean isOnline;

    @SerializedName("is_support_rtc")
    private boolean isSupportRtc;

    private String mReqTimeText;

    private int mPosition;

    private boolean mSearchState;

    /**
     * Transient, so Java serialization skips it and it comes back null after deserialization;
     * callers must set it again before showing the row.
     */
    private transient SpannableString mNickNameSpannable;


    public long getUid() {
        return mUid;
    }

    public String getCoverImage() {
        return mCoverImage;
    }

    public String getNickName() {
        return mNickName;
    }

    public long getReqTime() {
        return mReqTime;
    }

    public String getReqTimeText() {
        return mReqTimeText;
    }

    public boolean isCoStream() {
        return isCoStream;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSupportRtc() {
        return isSupportRtc;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isSearchState() {
        return mSearchState;
    }

    public SpannableString getNickNameSpannable() {
        return mNickNameSpannable;
    }

    public void setCoStream(boolean coStream) {
        isCoStream = coStream;
    }

    public void setReqTimeText(String reqTimeText) {
        mReqTimeText = reqTimeText;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setSearchState(boolean searchState) {
        mSearchState = searchState;
    }

    public void setNickNameSpannable(SpannableString nickNameSpannable) {
        mNickNameSpannable = nickNameSpannable;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSupportRtc(boolean supportRtc) {
        isSupportRtc = supportRtc;
    }

    /**
     * Only the uid is compared. A null argument fails the instanceof check and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof AudienceCoStreamEntity)){
            return false;
        }
        AudienceCoStreamEntity other = (AudienceCoStreamEntity) obj;
        if(mUid != other.mUid){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XORing its high and low halves, matching equals;
        // e.g. uid 0x100000001 gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0.
        return (int) (mUid ^ (mUid >>> 32));
    }
}
