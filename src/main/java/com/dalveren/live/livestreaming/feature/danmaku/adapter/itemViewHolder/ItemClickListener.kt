package com.dalveren.live.livestreaming.feature.danmaku.adapter.itemViewHolder

import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity

/** Hears taps on a preset message. */
interface ItemClickListener {
    fun onItemClick(item: PresetMessageEntity)
}
