package com.dalveren.app.tracking.trackingv3

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject

/** The v3 tracking of one page: the page's creation time and name go with each of its events. */
class BiTrackerV3(val pageTimestamp: String, val pageType: String) {

    /** Tracks a click on the target, in the section of the page, with its data. */
    fun trackClick(targetType: String, pageSection: String, targetId: String, data: JsonObject) {
        data.addProperty("page_section", pageSection)
        data.addProperty("target_id", targetId)
        trackClick(data, targetType)
    }

    /** Tracks a click on the target, with its data, in no section of the page. */
    fun trackClick(data: JsonObject, targetType: String) {
        data.addProperty("page_timestamp", pageTimestamp)
        UserActionV3.create(
            TrackingEvent(Info.click(Info.InfoBuilder.builder().withPageType(pageType).withTargetType(targetType), listOf(data)))
        ).log()
    }

    /** Tracks an event of the operation, in the builder's page and section, with its data. */
    fun trackEvent(operation: String, builder: Info.InfoBuilder, data: JsonObject) {
        data.addProperty("page_timestamp", pageTimestamp)
        builder.pageSection?.let { data.addProperty("page_section", it) }
        UserActionV3.create(TrackingEvent(Info.event(operation, builder, listOf(data)))).log()
    }

    /** Tracks an impression of the objects viewed, in the builder's page and section. */
    fun trackImpression(builder: Info.InfoBuilder, data: List<JsonObject>) {
        data.forEach { item ->
            item.addProperty("page_timestamp", pageTimestamp)
            builder.pageSection?.let { item.addProperty("page_section", it) }
        }
        UserActionV3.create(TrackingEvent(Info.impression(builder, data))).log()
    }
}
