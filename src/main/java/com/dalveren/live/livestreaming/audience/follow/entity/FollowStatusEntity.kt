/*
 * Holds one nullable follow flag read from the followed JSON key.
 */
package com.dalveren.live.livestreaming.audience.follow.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Null must be handled apart from false.
 */
@Keep
data class FollowStatusEntity(
    @SerializedName("followed")
    var isFollowed: Boolean? = false
) : Serializable
