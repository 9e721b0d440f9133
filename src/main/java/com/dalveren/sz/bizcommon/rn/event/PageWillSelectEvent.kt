package com.dalveren.sz.bizcommon.rn.event

import com.dalveren.rncompat.compat.CompatEvent
import com.facebook.react.bridge.WritableMap

/** A page of the pager is about to be selected, sent just before its PageSelectedEvent. */
class PageWillSelectEvent(viewTag: Int, private val position: Int) : CompatEvent<PageWillSelectEvent>(viewTag) {

    override fun getEventName(): String = "topPageWillSelect"

    override fun getEventData(): WritableMap = createEventMap().apply {
        putInt("position", position)
    }
}
