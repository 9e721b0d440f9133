package com.dalveren.live.livestreaming.audience

import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem

/** The sessions of the popular list's last page that came, kept for the audience pages. */
object PopularListCache {
    @JvmStatic
    var latest: List<PopularTabItem> = emptyList()
        private set

    @JvmStatic
    fun save(items: List<PopularTabItem>?) {
        latest = items?.toList() ?: emptyList()
    }
}
