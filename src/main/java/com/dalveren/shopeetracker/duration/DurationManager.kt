package com.dalveren.shopeetracker.duration

import android.os.SystemClock
import com.dalveren.shopeetracker.duration.model.DurationDatabaseModel
import com.dalveren.shopeetracker.duration.model.DurationModel
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.ubt.model.EventBuilder
import java.util.concurrent.ConcurrentHashMap

/**
 * How long pages and sections are shown. A start is kept in the duration table; an update saves
 * the time so far; the end logs a "page_duration" or "section_duration" UBT event with
 * data.duration (ms) and removes the row. An end without a start is ignored.
 */
object DurationManager {
    private class Open(val event: EventBuilder, val model: DurationModel, val start: Long)

    private val open = ConcurrentHashMap<String, Open>()

    fun trackPageStart(model: PageStartModel) {
        start(
            model.uid, false,
            EventBuilder(type = "page_duration", page_type = model.pageType, position_id = model.positionId, tracker_id = model.trackerId, target_property = model.targetProperty),
            DurationDatabaseModel(model.positionId, model.trackerId, null, null, model.targetProperty, null)
        )
    }

    fun trackSectionShow(model: SectionShowModel) {
        start(
            model.uid, true,
            EventBuilder(type = "section_duration", page_type = model.pageType, page_section = model.pageSection, target_type = model.targetType, position_id = model.positionId, tracker_id = model.trackerId, target_property = model.targetProperty),
            DurationDatabaseModel(model.positionId, model.trackerId, model.targetType, null, model.targetProperty, null)
        )
    }

    fun trackPageUpdate(model: PageUpdateModel) {
        val entry = open[model.uid] ?: return
        CacheManager.addOrUpdate(entry.model.copy(type = 1, durationTime = SystemClock.elapsedRealtime() - entry.start))
    }

    fun trackPageEnd(model: PageEndModel) = end(model.uid)

    fun trackSectionHidden(model: SectionHiddenModel) = end(model.uid)

    private fun start(uid: String, isSection: Boolean, event: EventBuilder, databaseModel: DurationDatabaseModel) {
        if (uid.isEmpty()) return
        val durationModel = DurationModel(isSection, if (isSection) 2 else 0, uid, databaseModel, System.currentTimeMillis(), 0)
        open[uid] = Open(event, durationModel, SystemClock.elapsedRealtime())
        CacheManager.addOrUpdate(durationModel)
    }

    private fun end(uid: String) {
        val entry = open.remove(uid) ?: return
        val duration = SystemClock.elapsedRealtime() - entry.start
        entry.event.data = mapOf("duration" to duration)
        CacheManager.removeDurationByUIds(setOf(uid))
        if (EventLogger.validateStrategy(6)) EventLogger.logUserBehaviorBuilder(entry.event)
    }
}
