package com.dalveren.android.pluginmodiface.feature.multilook

import com.facebook.react.bridge.ReadableArray
import com.dalveren.android.pluginmodiface.feature.toJSONArray

/** Applies the looks that JavaScript sets to the try-on view that the manager made. */
class MultiLookManagerDelegate(private val view: ModiFaceMultiLookView) {

    fun applyLook(view: ModiFaceMultiLookView, makeupLook: ReadableArray) {
        view.setLooks(makeupLook.toJSONArray())
    }
}
