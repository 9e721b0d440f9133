package com.dalveren.sz.bizcommon.rn.event

import com.dalveren.rncompat.compat.CompatEvent
import com.facebook.react.bridge.WritableMap

/** The pager scrolled: the first page shown and how far (0 to 1) the next one has come in. */
class PageScrollEvent(viewTag: Int, private val position: Int, private val offset: Float) : CompatEvent<PageScrollEvent>(viewTag) {

    override fun getEventName(): String = "topPageScroll"

    override fun getEventData(): WritableMap = createEventMap().apply {
        putInt("position", position)
        putDouble("offset", offset.toDouble())
    }
}
