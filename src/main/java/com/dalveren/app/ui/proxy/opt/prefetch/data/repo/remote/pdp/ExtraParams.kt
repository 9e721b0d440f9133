/*
 * Gson model binding two nullable Long fields to snake_case JSON keys; both stay mutable after
 * parsing.
 */
package com.dalveren.app.ui.proxy.opt.prefetch.data.repo.remote.pdp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExtraParams(
    @SerializedName("display_model_id")
    var displayModelId: Long?,
    @SerializedName("model_selection_logic")
    var modelSelectionLogic: Long?
)
