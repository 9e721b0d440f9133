package com.dalveren.addon.inappreview.proto

import com.dalveren.addon.common.AddonResponseData
import com.dalveren.addon.common.AddonResponses

/** The feature that asks for a review (its name, as the page gives it). */
class ReviewSource private constructor(val value: String) {
    companion object {
        @JvmStatic
        fun fromValue(value: String?): ReviewSource = ReviewSource(value ?: "")
    }
}

/** forced: whether the review conditions are skipped (for testing the flow). */
class CanShowRequest(val source: String? = null, val forced: Boolean = false)

/** id: the user's action (such as an order) that counts toward a review; enabled: whether it does. */
class NotifyRequest(val source: String? = null, val id: String? = null, val enabled: Boolean = true)

class TriggerRequest(val source: String? = null)

/** What a review call ended in; the first three are answers, the others errors. */
enum class ReviewResult(val code: Int, val message: String?) {
    CAN_SHOW(0, null),
    NOTIFIED(0, null),
    REVIEW_FLOW_DONE(0, null),
    FEATURE_TOGGLE_OFF(2, "In-app review is switched off"),
    NOT_ENOUGH_ACTIONS(4, "Not enough actions toward a review"),
    INVALID_SOURCE(5, "No source"),
    REVIEW_FLOW_UNAVAILABLE(6, "Google Play's review flow is not available");

    class Data(val result: String) : AddonResponseData()

    fun toDataResponse(): AddonResponses<AddonResponseData> =
        if (code == 0) AddonResponses.successWithData(Data(name))
        else AddonResponses.errorWithData(code, Data(name), message)
}
