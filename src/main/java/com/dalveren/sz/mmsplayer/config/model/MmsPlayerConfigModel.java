/*
 * Player settings that Gson maps from JSON, each field bound to the key in its @SerializedName.
 * The top-level model and its nested cache-size model are both Serializable, and toString prints
 * every field, including the nested model through its own toString.
 */
package com.dalveren.sz.mmsplayer.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MmsPlayerConfigModel implements Serializable {

    @SerializedName("play_non_block_on_cache")
    public boolean playNonBlockOnCacheToggle;

    @SerializedName("enable_livelog")
    public boolean enableLiveLogToggle;

    /**
     * Null when the key is missing, and toString then prints null.
     */
    @SerializedName("cache_size_limit")
    public CacheSizeConfigModel cacheSizeLimit;

    /**
     * Stays at 51200 when the JSON omits the key, since Gson only overwrites fields whose keys are
     * present.
     */
    @SerializedName("valid_cache_size")
    public int validCacheSize = 51200;

    @SerializedName("toggle_for_mmsplayer")
    public int toggleForMmsPlayer;

    /**
     * 是否关闭旧上报协议轨道
     */
    @SerializedName("should_close_old_track")
    public boolean closeOldReportToggle;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * MmsPlayerConfigModel, which is serialized along with it.
     */
    public class CacheSizeConfigModel implements Serializable {
        @SerializedName("cache_size")
        public int maxCacheSize;
        @SerializedName("fragment_size")
        public int maxFragmentSize;

        @Override
        public String toString() {
            return "CacheSizeConfigModel{" +
                    "maxCacheSize=" + maxCacheSize +
                    ", maxFragmentSize=" + maxFragmentSize +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MmsPlayerConfigModel{" +
                "playNonBlockOnCacheToggle=" + playNonBlockOnCacheToggle +
                ", enableLiveLogToggle=" + enableLiveLogToggle +
                ", cacheSizeLimit=" + cacheSizeLimit +
                ", validCacheSize=" + validCacheSize +
                ", toggleForMmsPlayer=" + toggleForMmsPlayer +
                ", closeOldReportToggle=" + closeOldReportToggle +
                '}';
    }
}
