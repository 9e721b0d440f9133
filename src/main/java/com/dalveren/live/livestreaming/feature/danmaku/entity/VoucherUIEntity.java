/*
 * Gson maps the JSON keys customise_tag and non_customise_tag onto two lists; either list stays
 * null when its key is missing.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class VoucherUIEntity implements Serializable {
    @SerializedName("customise_tag")
    public ArrayList<CustomiseTag> customiseTag;
    @SerializedName("non_customise_tag")
    public ArrayList<Integer> nonCustomiseTag;

}
