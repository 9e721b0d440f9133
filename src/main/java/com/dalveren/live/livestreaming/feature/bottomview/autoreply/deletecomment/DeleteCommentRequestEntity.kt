/*
 * Request body that identifies a comment by id and timestamp. originUserId has no @SerializedName,
 * so Gson keys it by its field name, and unlike the other two fields it is mutable.
 */
package com.dalveren.live.livestreaming.feature.bottomview.autoreply.deletecomment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class DeleteCommentRequestEntity(
        @SerializedName("comment_id")
        val commentId: Long? = 0,
        @SerializedName("comment_timestamp")
        val commentTimeStamp: Long? = 0,
        var originUserId: Long? = -8888
) : BaseBean(), Serializable
