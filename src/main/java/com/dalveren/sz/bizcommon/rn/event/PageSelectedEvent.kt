package com.dalveren.sz.bizcommon.rn.event

import com.dalveren.rncompat.compat.CompatEvent
import com.facebook.react.bridge.WritableMap

/** A page of the pager was selected. */
class PageSelectedEvent(viewTag: Int, private val position: Int) : CompatEvent<PageSelectedEvent>(viewTag) {

    override fun getEventName(): String = "topPageSelected"

    override fun getEventData(): WritableMap = createEventMap().apply {
        putInt("position", position)
    }
}
