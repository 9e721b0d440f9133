/*
 * Gson-mapped ban flag read from the JSON key is_ban; it is false when the key is absent, and the
 * setter lets callers change it after parsing.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class CommendBanStatusEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("is_ban")
    private boolean ban;

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }
}
