package com.dalveren.app.inappreview.addon

import android.app.Activity
import android.content.Context
import com.dalveren.addon.inappreview.InAppReviewProvider
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.addon.inappreview.proto.ReviewSource
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * When the app asks the user for a store review: after ACTIONS_NEEDED actions that a feature
 * notified as counting. The review itself is Google Play's in-app review flow.
 */
class InAppReviewAddonImpl(context: Context) : InAppReviewProvider {

    private val store = context.getSharedPreferences("in_app_review", Context.MODE_PRIVATE)

    fun getCanShowResult(source: ReviewSource, force: Boolean, debug: Boolean): ReviewResult = when {
        force || debug -> ReviewResult.CAN_SHOW
        source.value.isEmpty() -> ReviewResult.INVALID_SOURCE
        (store.getStringSet(KEY_ACTIONS + source.value, emptySet())?.size ?: 0) < ACTIONS_NEEDED -> ReviewResult.NOT_ENOUGH_ACTIONS
        else -> ReviewResult.CAN_SHOW
    }

    /** Counts the action id toward a review of the source (enabled), or takes it back. */
    fun notifyInAppReview(source: ReviewSource, id: String?, force: Boolean, actionBool: Boolean, resultCallback: (ReviewResult) -> Unit) {
        if (source.value.isEmpty() || id.isNullOrEmpty()) {
            resultCallback(ReviewResult.INVALID_SOURCE)
            return
        }
        val actions = store.getStringSet(KEY_ACTIONS + source.value, emptySet())!!.toMutableSet()
        if (actionBool) actions.add(id) else actions.remove(id)
        store.edit().putStringSet(KEY_ACTIONS + source.value, actions).apply()
        resultCallback(ReviewResult.NOTIFIED)
    }

    /** Asks Google Play for its review flow and shows it over the activity. */
    fun triggerNativeInAppReview(activity: Activity, source: String?, resultCallback: (ReviewResult) -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) {
                resultCallback(ReviewResult.REVIEW_FLOW_UNAVAILABLE)
            } else {
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    resultCallback(ReviewResult.REVIEW_FLOW_DONE)
                }
            }
        }
    }

    override fun clearNativeStorage() {
        store.edit().clear().apply()
    }

    companion object {
        const val ACTIONS_NEEDED = 3
        private const val KEY_ACTIONS = "actions_"
    }
}
