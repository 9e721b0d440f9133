/*
 * Holds a shop certification tag's text and two image hashes, and decides whether the tag has
 * enough data to be tracked.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ShopCertificationEntity(
        var tag_name: String = "",
        var image_hash_native: String = "",
        var image_hash_rn: String = ""
) : BaseBean(), Serializable {
    fun needTrackShopCertificationTag(): Boolean {
        // The native hash and the tag name must both be non-empty, and image_hash_rn is never
        // checked, so a tag with only the rn hash returns false.
        return image_hash_native.isNotEmpty() && tag_name.isNotEmpty()
    }
}
