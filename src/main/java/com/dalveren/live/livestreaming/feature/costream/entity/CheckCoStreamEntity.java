/*
 * Gson-mapped answer to whether co-streaming is supported: the JSON boolean is_support is stored
 * in isCoStreamEnable, which is false when the key is absent.
 */
package com.dalveren.live.livestreaming.feature.costream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class CheckCoStreamEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 4961612265792990433L;

    @SerializedName("is_support")
    private boolean isCoStreamEnable;

    public boolean isCoStreamEnable() {
        return isCoStreamEnable;
    }

}
