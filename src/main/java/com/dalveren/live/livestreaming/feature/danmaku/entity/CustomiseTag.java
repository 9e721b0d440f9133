/*
 * Gson-mapped holder for a list of VoucherUIText items under the JSON key text; the public list is
 * null when the key is missing.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CustomiseTag implements Serializable {

    @SerializedName("text")
    public ArrayList<VoucherUIText> text;
}
