/*
 * Pairs nullable viewer age data with an expiration timestamp that cannot be null, and neither
 * field has a default.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ViewerAgeInfoWrapper(
        var viewer_age: ViewerAgeInfo?,
        var expiration_timestamp: Long
) : BaseBean(), Serializable
