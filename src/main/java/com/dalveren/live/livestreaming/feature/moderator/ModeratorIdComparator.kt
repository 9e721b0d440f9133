package com.dalveren.live.livestreaming.feature.moderator

/** Orders user ids from the smallest up, as a binary search of the commenting users needs. */
object ModeratorIdComparator : Comparator<Long> {
    override fun compare(first: Long, second: Long): Int = first.compareTo(second)
}
