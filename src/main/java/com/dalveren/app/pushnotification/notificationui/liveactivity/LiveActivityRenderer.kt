/*
 * Fills RemoteViews for live activity notifications from a JSON object parsed out of the
 * notification's template data, and falls back to the notification's own title and message when
 * the template lacks them. Icon codes go through DeliveryType to drawables. The footer swaps in
 * one of five static progress layouts, then sets the driver, stage and destination icons. Nothing
 * is cached, so each fallback getter parses the template data again.
 */
package com.dalveren.app.pushnotification.notificationui.liveactivity

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.dalveren.app.pushnotification.notificationui.NotificationTextSanitizer
import com.dalveren.noti.api.data.NotificationData
import com.dalveren.tw.R
import org.json.JSONObject
import kotlin.math.abs

/**
 * Composes RemoteViews for live activity notifications
 */
class LiveActivityRenderer(val notification: NotificationData) {

    /**
     * Returns null for unknown codes and for MOTORCYCLE and INSTANT_MOTORCYCLE, which only the
     * driver icon in bindFooter handles; callers then keep the current drawable.
     */
    fun getIconForCode(code: Int): Int? {
        return when (DeliveryType.fromCode(code)) {
            DeliveryType.SHOPEE_FOOD -> R.drawable.ic_spf_logo
            DeliveryType.WHITE_CUTLERY -> R.drawable.ic_cutlery
            DeliveryType.PIN -> R.drawable.ic_pin
            DeliveryType.TAKEAWAY_BAG -> R.drawable.ic_live_activity_cancelled_takeaway_bag
            DeliveryType.ORANGE_CUTLERY -> R.drawable.ic_cutlery_orange
            DeliveryType.SHOPEE -> R.drawable.ic_shopee_logo_horizontal
            DeliveryType.ORANGE_PARCEL -> R.drawable.ic_parcel_orange
            DeliveryType.WHITE_PARCEL -> R.drawable.ic_parcel
            DeliveryType.CANCELLED_BOX -> R.drawable.ic_live_activity_cancelled_box
            DeliveryType.ARRIVED_BOX -> R.drawable.ic_live_activity_arrived_box
            else -> null
        }
    }

    /**
     * A null json or a missing key gives an empty string. The literal text "null" is also treated
     * as absent, since that is how optString reads a JSON null.
     */
    fun getTemplateString(key: String, json: JSONObject?): String {
        return json?.optString(key, "")?.takeIf { it != "null" } ?: ""
    }

    /**
     * Hides the view if empty; otherwise updates it with the icon for the code at [key]
     * (unknown codes leave the drawable unchanged).
     */
    fun bindIconView(views: RemoteViews, viewId: Int, json: JSONObject?, key: String) {
        // Visibility tests the value as text, so a non-numeric value still shows the view; optInt
        // then reads it as 0, which has no icon.
        val visible = getTemplateString(key, json).isNotBlank()
        views.setViewVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            getIconForCode(json?.optInt(key, 0) ?: 0)?.let { views.setImageViewResource(viewId, it) }
        }
    }

    fun bindFooter(
        context: Context,
        views: RemoteViews,
        json: JSONObject?,
        collapsed: Boolean
    ) {
        // Snap the raw progress to the nearest 25% stop and swap the matching static layout.
        val progress = (json?.optInt("footer_data_progress", 0) ?: 0).coerceIn(0, 100)
        // minBy keeps the closest stop, and integers can't tie because every midpoint ends in .5.
        // Example: progress 37 is 12 away from 25 and 13 away from 50, so it snaps to 25.
        val yDp = listOf(0, 25, 50, 75, 100).minBy { abs(it - progress) }
        val layoutId = when (yDp) {
            0 -> R.layout.noti_live_activity_footer_progress_0
            25 -> R.layout.noti_live_activity_footer_progress_25
            50 -> R.layout.noti_live_activity_footer_progress_50
            75 -> R.layout.noti_live_activity_footer_progress_75
            else -> R.layout.noti_live_activity_footer_progress_100
        }
        views.setViewVisibility(R.id.footerContainer, View.VISIBLE)
        // Clearing first keeps repeated binds on the same RemoteViews from stacking several footer
        // layouts.
        views.removeAllViews(R.id.footerContainer)
        views.addView(R.id.footerContainer, RemoteViews(context.packageName, layoutId))
        // Driver icon: Motorcycle / Instant Delivery with expanded/collapsed variants
        when (DeliveryType.fromCode(json?.optInt("footer_data_progress_bar_pointer", 0) ?: 0)) {
            // Only pointer codes 2 and 11 set the driver icon; any other code, including the
            // default 0, leaves it unchanged.
            DeliveryType.MOTORCYCLE ->
                views.setImageViewResource(
                    R.id.iv_driver_icon,
                    if (collapsed) R.drawable.ic_live_activity_driver_collapsed
                    else R.drawable.ic_live_activity_driver_expanded
                )

            DeliveryType.INSTANT_MOTORCYCLE ->
                views.setImageViewResource(
                    R.id.iv_driver_icon,
                    if (collapsed) R.drawable.ic_live_activity_driver_instant_delivery_collapsed
                    else R.drawable.ic_live_activity_driver_instant_delivery_expanded
                )

            else -> {}
        }
        // Stage icons go through getIconForCode, so a missing key reads as 0 and the current
        // drawable is kept.
        getIconForCode(json?.optInt("footer_data_progress_bar_state_1_icon", 0) ?: 0)
            ?.let { views.setImageViewResource(R.id.iv_stage_icon, it) }
        getIconForCode(json?.optInt("footer_data_progress_bar_state_2_icon", 0) ?: 0)
            ?.let { views.setImageViewResource(R.id.iv_destination_icon, it) }
    }

    /**
     * Fallback content message (pn_fallback_content or notification message)
     */
    fun getFallbackMessage(): String = (parseTemplateData()?.optString("pn_fallback_content")
        ?.takeIf { it.isNotBlank() }
        ?: notification.message.orEmpty()).let(NotificationTextSanitizer::sanitize).orEmpty()

    /**
     * Fallback title (pn_fallback_title or notification title)
     */
    fun getFallbackTitle(): String = (parseTemplateData()?.optString("pn_fallback_title")
        ?.takeIf { it.isNotBlank() }
        ?: notification.title.orEmpty()).let(NotificationTextSanitizer::sanitize).orEmpty()

    /**
     * Returns null when the template data is absent, blank or not a valid JSON object; the getters
     * here treat null as an empty template.
     */
    fun parseTemplateData(): JSONObject? {
        val rawData = notification.liveActivityTemplateData?.takeIf { it.isNotBlank() } ?: return null
        return try {
            JSONObject(rawData)
        } catch (e: Exception) {
            null
        }
    }
}
