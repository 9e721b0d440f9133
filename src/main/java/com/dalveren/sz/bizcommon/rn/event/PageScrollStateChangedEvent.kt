package com.dalveren.sz.bizcommon.rn.event

import com.dalveren.rncompat.compat.CompatEvent
import com.facebook.react.bridge.WritableMap

/** The pager's scroll state changed: "idle", "dragging" or "settling". */
class PageScrollStateChangedEvent(viewTag: Int, private val pageScrollState: String) : CompatEvent<PageScrollStateChangedEvent>(viewTag) {

    override fun getEventName(): String = "topPageScrollStateChanged"

    override fun getEventData(): WritableMap = createEventMap().apply {
        putString("pageScrollState", pageScrollState)
    }
}
