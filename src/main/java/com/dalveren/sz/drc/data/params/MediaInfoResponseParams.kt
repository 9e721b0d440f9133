/*
 * Response model that maps the "code" and "data" keys to a code and a list of MediaInfo. It has
 * setters but no getters.
 */
package com.dalveren.sz.drc.data.params

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.model.BaseModel
import com.dalveren.sz.drc.data.MediaInfo

import java.util.ArrayList

class MediaInfoResponseParams : BaseModel() {
    @SerializedName("code")
    private var code = 0

    /**
     * This stays unset until setMediaInfoList runs or the data is deserialized; because it is
     * lateinit, any earlier read throws.
     */
    @SerializedName("data")
    private lateinit var mediaInfoList: ArrayList<MediaInfo>

    fun setCode(code: Int) {
        this.code = code
    }

    fun setMediaInfoList(mediaInfoList: ArrayList<MediaInfo>) {
        this.mediaInfoList = mediaInfoList
    }
}
