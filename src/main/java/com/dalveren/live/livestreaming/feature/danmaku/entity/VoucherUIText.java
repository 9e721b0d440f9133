/*
 * Pairs a language value with its content string, mapped by Gson from the keys language and
 * content or built directly through the constructor.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class VoucherUIText implements Serializable {
    @SerializedName("language")
    public String language;
    @SerializedName("content")
    public String content;


    public VoucherUIText(String language, String content) {
        this.language = language;
        this.content = content;
    }
}
