/*
 * Delegate for a list of any element type: each assignment, null included, requests a render and
 * sets no flags.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ListObservable(initialValue: List<*>?, private val view: SPTextView) : ObservableProperty<List<*>?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<*>?, newValue: List<*>?) {
        view.triggerRender()
    }
}
