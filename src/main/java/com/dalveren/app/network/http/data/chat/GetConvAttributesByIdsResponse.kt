/*
 * Returns the first matching tag's dueTimestamp as a Long; a null list, no match, or null or
 * non-numeric text gives 0L.
 */
package com.dalveren.app.network.http.data.chat

fun List<DueTimestampAndDisplayText>?.findTimestamp(dueTag: CRRDueTagType) =
    this?.find { it.tagType == dueTag.value }?.let {
        it.dueTimestamp?.toLongOrNull() ?: 0L
    } ?: 0L
