package com.dalveren.live.livewrapper.network.preload

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams

/** The live list's first page that a preload fetched ahead of the list's screen: its context and its sessions' params. */
class PreloadPlayList(
    @JvmField var ctxId: String,
    @JvmField var items: List<AudiencePageParams>?
)
