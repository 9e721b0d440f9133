package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject

/** What a v3 tracking event is about: its operation, page, target and data. */
class Info private constructor(
    val operation: String,
    val pageType: String?,
    val targetType: String?,
    val data: List<JsonObject?>
) {

    class InfoBuilder private constructor() {
        var pageType: String? = null
        var targetType: String? = null
        var pageSection: String? = null

        fun withPageType(pageType: String): InfoBuilder = apply { this.pageType = pageType }

        fun withTargetType(targetType: String): InfoBuilder = apply { this.targetType = targetType }

        fun withPageSection(pageSection: String): InfoBuilder = apply { this.pageSection = pageSection }

        companion object {
            @JvmStatic
            fun builder(): InfoBuilder = InfoBuilder()
        }
    }

    companion object {
        fun impression(builder: InfoBuilder, data: List<JsonObject?>): Info =
            Info("impression", builder.pageType, builder.targetType, data)

        fun click(builder: InfoBuilder, data: List<JsonObject?>): Info =
            Info("click", builder.pageType, builder.targetType, data)

        /** An event of the named operation, such as "action_finish_video". */
        fun event(operation: String, builder: InfoBuilder, data: List<JsonObject?>): Info =
            Info(operation, builder.pageType, builder.targetType, data)
    }
}
