/*
 * Decides which chat list rows count as seen and runs their impression reports.
 * onItemsVisibilityChanged measures each bound row in the given adapter range. It starts one
 * coroutine per impression id once at least half the row is on screen, and cancels that coroutine
 * when the row drops below half or leaves the visible set. Each coroutine fetches an observer from
 * impressionProvider and runs its report block on the injected dispatcher, passing this tracker.
 * The tracker's per-type recorded-id sets answer isNewImpression, and both they and activeStates
 * are cleared on ON_STOP.
 */
package com.dalveren.app.ui.chat2.tracking

import android.content.Context
import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.s
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.domain.data.chat.component.ChatComponent
import com.dalveren.app.data.chat.ChatMessage
import com.dalveren.app.tracking.impression.ImpressionData
import com.dalveren.app.tracking.impression.ImpressionItem
import com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver.ImpressionObserverResult
import com.dalveren.app.tracking.trackingv3.TrackingManager
import com.dalveren.app.ui.chat2.ChatImpressionSource
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.sdk.modules.chat.ChatMessageInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks impressions of messages displayed in a RecyclerView.
 */
class ChatRoomMessageListImpressionTracker(
    private val context: Context,
    private val pageInfo: ChatPageInfo,
    private val trackingManager: TrackingManager,
    private val chatComponent: ChatComponent,
    private val dispatcher: CoroutineDispatcher
) : ChatImpressionSource, LifecycleEventObserver {
    /**
     * Keys recordedImpressionIds, so the same id can be recorded separately for each kind of
     * impression.
     */
    enum class ImpressionType {
        Message,
        SnapFeedback,
        FollowUpQuestion,
        FollowUpQuestionHidden,
        TranslatedText,
        MessageUrl
    }

    /**
     * Links an impression id to the coroutine reporting it; onItemsVisibilityChanged checks the
     * job's isActive to decide whether to launch again.
     */
    class ActiveTrackingState(val impressionId: String, val visibilityJob: Job) {
        override fun toString(): String =
            "ActiveTrackingState(impressionId=$impressionId, visibilityJob=$visibilityJob)"

        /**
         * Two states are equal only if both the id and the exact job match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActiveTrackingState) return false
            if (impressionId != other.impressionId) return false
            if (visibilityJob != other.visibilityJob) return false
            return true
        }

        /**
         * Combines the same two fields as equals, so equal states hash alike.
         */
        override fun hashCode(): Int {
            var result = impressionId.hashCode()
            result = 31 * result + visibilityJob.hashCode()
            return result
        }
    }

    interface ImpressionProvider {
        /**
         * Get the ID of the message at [position].
         */
        fun getImpressionId(position: Int): String

        /**
         * Fetch an observer for the message at [position].
         */
        suspend fun fetchObserver(position: Int): ImpressionObserverResult?
    }

    interface ImpressionListener {
        fun onImpressionsReported(
            impressions: List<ImpressionData>,
            info: ChatMessageInfo
        )

        fun onMessagesReported(messages: List<ChatMessage>)
        fun onProductsReported(products: List<ImpressionItem>)
        fun onEventsReported(events: List<s>)
    }

    /**
     * Provider, listener and recyclerView are set from outside; while any is null the affected
     * rows are skipped or nothing is reported.
     */
    var impressionProvider: ImpressionProvider? = null
    var impressionListener: ImpressionListener? = null
    var recyclerView: RecyclerView? = null
    /**
     * Stays null unless the constructor's context is a LifecycleOwner, and then no report jobs are
     * ever launched.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * Reused for every measurement, so onItemsVisibilityChanged must run on one thread at a time.
     */
    private val visibleRect = Rect()

    /**
     * Holds at most one state per impression id.
     */
    private val activeStates = ConcurrentHashMap<String, ActiveTrackingState>()
    private val recordedImpressionIds = ConcurrentHashMap<ImpressionType, MutableSet<String>>()

    init {
        (context as? LifecycleOwner)?.let {
            lifecycleScope = it.lifecycleScope
        }
    }

    /**
     * A null observer from the provider ends the report silently.
     */
    private suspend fun reportImpressionAt(position: Int) {
        try {
            val observer = impressionProvider?.fetchObserver(position)
                ?: return
            withContext(dispatcher) { observer.impressionReportBlock(this@ChatRoomMessageListImpressionTracker) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported and swallowed, so one bad row cannot crash the scope.
            CrashReporter.report(e, e)
        }
    }

    override fun onItemsVisibilityChanged(start: Int, end: Int) {
        val visibleIds: MutableSet<String> = mutableSetOf()

        for (position in start..end) {
            // Rows in the range that have no bound view holder are skipped and keep their current
            // state.
            val view = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            val impressionId = impressionProvider?.getImpressionId(position) ?: continue
            val isVisible = view.getGlobalVisibleRect(visibleRect)
            // Example: 300 px of a 500 px row on screen gives 0.6; a zero-height row counts as 0.
            val visibleProportion = if (isVisible && view.height != 0) visibleRect.height() / view.height.toFloat() else 0f
            if (visibleProportion >= 0.5f) {
                visibleIds.add(impressionId)
                // Launches when no state exists or the previous job has finished, so a completed
                // report is started again on a later callback while the row stays visible.
                if (activeStates[impressionId]?.visibilityJob?.isActive != true) {
                    lifecycleScope?.let {
                        val job = it.launch { reportImpressionAt(position) }
                        activeStates[impressionId] = ActiveTrackingState(impressionId, job)
                    }
                }
            } else {
                // Rows under half visible lose their pending report.
                activeStates[impressionId]?.let {
                    it.visibilityJob.cancel()
                    activeStates.remove(impressionId)
                }
            }
        }

        if (visibleIds.isEmpty()) return

        // Cancels rows that were tracked earlier but fall outside this callback's visible set;
        // ConcurrentHashMap allows removing entries during this iteration.
        for (impressionId in activeStates.keys) {
            if (impressionId !in visibleIds) {
                activeStates[impressionId]?.let {
                    it.visibilityJob.cancel()
                    activeStates.remove(impressionId)
                }
            }
        }
    }

    /**
     * Creates the set lazily; if two callers race, putIfAbsent returns the winner's set so both
     * add to the same one.
     */
    private fun impressionSet(type: ImpressionType): MutableSet<String> {
        return recordedImpressionIds[type]
            ?: LinkedHashSet<String>().let {
                recordedImpressionIds.putIfAbsent(type, it) ?: it
            }
    }

    /**
     * Mark [impressionId] as recorded of [type]. Subsequent isNewImpression() calls with
     * the same id and type return false.
     */
    fun recordImpression(type: ImpressionType, impressionId: String) {
        impressionSet(type).add(impressionId)
    }

    /**
     * Check whether [impressionId] of [type] has not yet been recorded.
     *
     * Blank, "0" and "-1" IDs are treated as untracked.
     */
    fun isNewImpression(type: ImpressionType, impressionId: String): Boolean {
        // These ids are always treated as new and are never checked against the recorded set.
        if (impressionId.isBlank() || impressionId == "0" || impressionId == "-1") {
            return true
        }
        return !impressionSet(type).contains(impressionId)
    }

    /**
     * On ON_STOP every pending report is cancelled and all recorded ids are forgotten, so after a
     * restart impressions count as new again.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                activeStates.values.forEach {
                    it.visibilityJob.cancel()
                }
                activeStates.clear()
                recordedImpressionIds.clear()
            }

            else -> {}
        }
    }
}
