/*
 * Gson-mapped holder for the connection settings of one co-stream: token, channel name, app id, a
 * signalling server address, a user name and password, and two integer values, each filled from
 * the JSON key in its annotation and read only through getters. AgoraParams and RtcParams wrap it
 * under their own keys, and RenewTokenEntity and ReplyCoStreamEntity return it after parsing their
 * embedded JSON string.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class AgoraCoStreamEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 5659733690090480701L;

    @SerializedName("token")
    private String mToken;
    @SerializedName("channel_name")
    private String mChannelName;
    @SerializedName("appid")
    private String mAppId;
    /**
     * The JSON key rtcsignalsvr_addr is stored in mJoinUrl, so getJoinUrl returns that address;
     * the field can be renamed safely, but changing the annotation breaks parsing.
     */
    @SerializedName("rtcsignalsvr_addr")
    private String mJoinUrl;
    @SerializedName("backup_sdk")
    private int    mBackupSdk;
    @SerializedName("auth_username")
    private String mAuthUserName;
    @SerializedName("auth_password")
    private String mAuthUserPassword;
    @SerializedName("protocol_ver")
    private int    mProtocolVer;

    public String getToken() {
        return mToken;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getJoinUrl() {
        return mJoinUrl;
    }

    public int getBackupSdk() {
        return mBackupSdk;
    }

    public String getAuthUserName() {
        return mAuthUserName;
    }

    public String getAuthUserPassword() {
        return mAuthUserPassword;
    }

    public int getProtocolVer() {
        return mProtocolVer;
    }

}
