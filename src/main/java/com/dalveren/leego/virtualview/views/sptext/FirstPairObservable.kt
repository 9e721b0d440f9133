/*
 * Delegate for a drawable-and-attributes pair: each assignment, including one that sets null or
 * stores the same pair again, requests a render of the view and sets no flags.
 */
package com.dalveren.leego.virtualview.views.sptext

import android.graphics.drawable.Drawable
import kotlin.Pair
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FirstPairObservable(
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
