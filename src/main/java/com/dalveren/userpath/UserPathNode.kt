package com.dalveren.userpath

import com.dalveren.ubt.model.PathSnapshot
import com.dalveren.ubt.model.UbtEvent
import java.util.UUID

/**
 * One step of the user's path: a view, a click or another event. lvId is the step's own id, vId
 * the id of the view it happened on. Two views of the same page with the same data are the same
 * node, so that going back to a page is found in the path.
 */
class UserPathNode(event: UbtEvent) {
    val lvId: String = UUID.randomUUID().toString()
    val vId: String = PathRecorder.pathNodes.getOrNull(PathRecorder.currentIndex)?.lvId ?: ""
    val pageType: String? = event.pageType
    val pageSection: String? = event.pageSection
    val targetType: String? = event.targetType
    val positionId: String? = event.positionId
    val trackerId: Long? = event.trackerId

    /** Impressions carry the data of the view they were seen on. */
    val hasSnapshot: Boolean = event.operation == "impression"

    var snapshot: PathSnapshot? = null
    var data: Map<String, Any?>? = event.data
    var isBack: Boolean = false

    private val identity = listOf(pageType, pageSection, event.data).hashCode()

    override fun hashCode(): Int = identity

    override fun equals(other: Any?): Boolean = other is UserPathNode && other.identity == identity
}
