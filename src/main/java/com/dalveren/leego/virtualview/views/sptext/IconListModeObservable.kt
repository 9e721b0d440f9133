/*
 * Delegate for a drawable-and-attributes pair whose assignments request a render only while the
 * view's isLeftIconListMode is false.
 */
package com.dalveren.leego.virtualview.views.sptext

import android.graphics.drawable.Drawable
import kotlin.Pair
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class IconListModeObservable(
    initialValue: Pair<Drawable, SPTextView.IconAttributes>?,
    private val view: SPTextView
) : ObservableProperty<Pair<Drawable, SPTextView.IconAttributes>?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Pair<Drawable, SPTextView.IconAttributes>?,
        newValue: Pair<Drawable, SPTextView.IconAttributes>?
    ) {
        // Only re-render when the left icon is not in list mode
        if (!view.isLeftIconListMode) {
            // The mode is read at assignment time, so a pair stored while list mode is on is still
            // kept, but this assignment requests no render.
            view.triggerRender()
        }
    }
}
