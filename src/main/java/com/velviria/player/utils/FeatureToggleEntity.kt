/*
 * Holds two boolean feature switches read by Gson under the given JSON keys, both defaulting to
 * false.
 */
package com.velviria.player.utils

import com.google.gson.annotations.SerializedName

data class FeatureToggleEntity(
    @SerializedName("reorder_setplayer")
    val reorderSetPlayerAfterPrepare: Boolean = false,
    @SerializedName("disablePostTaskOnFrameRender")
    val disablePostTaskOnFrameRender: Boolean = false,
)
