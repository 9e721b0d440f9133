/*
 * Holds a comment to be sent. Gson reads and writes content, content_v2 and extra_info under those
 * snake_case keys, while sei, itemInfo and attachedItemInfo keep their Kotlin field names.
 */
package com.dalveren.live.livestreaming.anchor.atuser.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livestreaming.feature.danmaku.entity.ItemInfo
import com.dalveren.live.livestreaming.feature.danmaku.entity.SEIEntity
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class SendCommentData(

    @SerializedName("content")
    var content: String? = "",
    @SerializedName("content_v2")
    var contentV2: String? = "",
    @SerializedName("extra_info")
    var extraInfo: CommentExtraInfo? = null,
    var sei: SEIEntity? = null,
    var itemInfo: ItemInfo? = null,
    var attachedItemInfo: ItemInfo? = null,
) : BaseBean(), Serializable {
    /**
     * Returns false when content is null, empty or only whitespace, so "  " fails while "a"
     * passes; contentV2 and the other fields are not checked.
     */
    fun checkContentIsValid(): Boolean {
        return !(content == null || content!!.isBlank())
    }
}
