/*
 * Shows a clickable entrance that opens the streamer dashboard route and remembers whether the
 * dashboard is open, so a second tap while it is open does nothing. A tap calls
 * toggleDashboard(true). A back command arriving as JSON makes handleBackCommand post
 * toggleDashboard(false), which clears the flag and asks the co-streamer callback to add an anchor
 * message. The open flag is this view's only state, and both paths check it first.
 */
package com.dalveren.live.livestreaming.anchor.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity
import com.dalveren.live.livestreaming.databinding.DashboardEntranceBinding
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker
import com.dalveren.live.livestreaming.route.RouteNavigator
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.tw.dfpluginshopee7.R

class DashboardEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), JsonEventListener {

    private var dashboardOpened = false
    private val viewBindingLazy = lazy(DashboardBindingFactory(context, this))
    private val mViewBinding by viewBindingLazy

    /**
     * Reading mViewBinding here inflates the layout into this view before the background and click
     * listener are applied.
     */
    init {
        mViewBinding.root.setBackgroundResource(R.drawable.live_streaming_bg_dashboard_entrance)

        ClickUtils.setClickListener(mViewBinding.root) {
            toggleDashboard(true)
        }
    }

    override fun handleBackCommand(value: String?) {
        val valueObj = if (TextUtils.isEmpty(value)) {
            null
        } else {
            value?.let { JsonParser.parseString(it) as? JsonObject }
        }
        // Any boolean "back" value, true or false, schedules the close. A missing key, empty input
        // or non-object JSON does nothing. Posting runs the close from the view's message queue
        // rather than inside this callback.
        valueObj?.get("back")?.asBoolean?.let {
            this.post {
                toggleDashboard(false)
            }
        }
    }

    fun toggleDashboard(entry: Boolean) {
        try {
            val activity =
                (ActivityUtils.getActivity(context) as? LiveStreamingAnchorActivity)
                    ?.takeUnless { ActivityUtils.isActivityInvalid(it) } ?: return
            if (entry) {
                if (dashboardOpened) {
                    return
                }
                // Without a preview entity there is no session id or uid to open. The flag then
                // stays false, so a later tap can try again.
                val livePreviewEntity = activity.anchorManager?.previewEntity ?: return
                RouteNavigator.openDashboard(
                    activity,
                    livePreviewEntity.sessionId,
                    livePreviewEntity.uid
                )
                // The flag is set only after the route call returns, so a failure inside
                // openDashboard leaves it false.
                dashboardOpened = true
                activity.binding.coStreamerCallback.setDashboardShowing(true)
                StreamingTracker.trackEvent(activity, "", "dashboard_icon")
            } else {
                if (!dashboardOpened) {
                    return
                }
                dashboardOpened = false
                activity.binding.coStreamerCallback.addAnchorMessage()
            }
        } catch (ignore: Throwable) {
        }
    }

    private class DashboardBindingFactory(private val context: Context, private val view: DashboardEntranceView) :
        () -> DashboardEntranceBinding {
        override fun invoke(): DashboardEntranceBinding {
            return DashboardEntranceBinding.inflate(LayoutInflater.from(context), view)
        }
    }
}
