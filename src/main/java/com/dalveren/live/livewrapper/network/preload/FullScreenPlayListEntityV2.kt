package com.dalveren.live.livewrapper.network.preload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A page of the full-screen play list (V2), as the live server answers it. */
@Keep
class FullScreenPlayListEntityV2 : Serializable {
    @SerializedName("list") var list: MutableList<FullScreenPreloadTabItemV2>? = null
    @SerializedName("has_more") var hasMore: Boolean = false
    @SerializedName("next_offset") var nextOffset: Int = 0
    @SerializedName("ctx_id") var ctx_id: String = ""
}
