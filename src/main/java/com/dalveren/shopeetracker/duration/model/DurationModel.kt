package com.dalveren.shopeetracker.duration.model

/**
 * A page or section shown, as the duration table keeps it: type 0 a page, 1 an update of its
 * duration, 2 a section; durationTime in ms.
 */
data class DurationModel(
    val isSection: Boolean,
    val type: Int,
    val uid: String,
    val databaseModel: DurationDatabaseModel,
    val startTime: Long,
    val durationTime: Long
)
