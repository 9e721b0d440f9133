/*
 * Delegate for a second drawable-and-attributes pair that behaves like the first-pair delegate:
 * every assignment, whether null or unchanged, requests a render without touching any flags.
 */
package com.dalveren.leego.virtualview.views.sptext

import android.graphics.drawable.Drawable
import kotlin.Pair
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SecondPairObservable(
    initialValue: Pair<Drawable, SPTextView.IconAttributes>?,
    private val view: SPTextView
) : ObservableProperty<Pair<Drawable, SPTextView.IconAttributes>?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Pair<Drawable, SPTextView.IconAttributes>?,
        newValue: Pair<Drawable, SPTextView.IconAttributes>?
    ) {
        view.triggerRender()
    }
}
