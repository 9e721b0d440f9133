package com.dalveren.live.livewrapper.network.preload

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One entry of the full-screen play list (V2): a live session (1), a replay (2) or a video (4). */
@Keep
class FullScreenPreloadTabItemV2 : Serializable {
    @SerializedName("item_type") var itemType: Int = 0
    /** The entry's id as text: the session of a live entry, the record of a replay. */
    @SerializedName("item_id") var itemId: String? = null
    @SerializedName("session_id") var sessionId: Long = 0
    @SerializedName("uid") var uid: Long = 0
    @SerializedName("room_id") var roomId: Long = 0
    @SerializedName("username") var username: String? = null
    @SerializedName("avatar") var avatar: String? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("cover") var cover: String? = null
    @SerializedName("share_url") var shareUrl: String? = null
    @SerializedName("endpage_url") var endpageUrl: String? = null
    @SerializedName("product_item_id") var productItemId: Long = 0
    @SerializedName("product_shop_id") var productShopId: Long = 0
    @SerializedName("recommendation_algorithm") var recommendationAlgorithm: String? = null
    @SerializedName("recommendation_info") var recommendationInfo: String? = null
    @SerializedName("recommendation_reason") var recommendationReason: String? = null
    @SerializedName("recommendation_ext") var recommendationExt: RecommendationExt? = null
    @SerializedName("video_recommendation_info") var videoRecommendationInfo: String? = null
    @SerializedName("recommendation") var recommendation: String? = null
    @SerializedName("video_id") var videoId: String? = null
    @SerializedName("video_info") var videoInfo: String? = null
    @SerializedName("play_param") var playParam: JsonElement? = null
}
