/*
 * Tracking event payload describing a page operation and its target. Gson writes each field under
 * its snake_case key.
 */
package com.dalveren.sz.bizcommon.tracking

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadEventEntity(
    @SerializedName("page_id")
    val pageId: String,
    @SerializedName("page_type")
    val pageType: String,
    @SerializedName("operation")
    val operation: String,
    @SerializedName("page_section")
    val pageSection: String,
    @SerializedName("target_type")
    val targetType: String,
)
