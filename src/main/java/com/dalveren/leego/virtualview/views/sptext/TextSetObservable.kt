/*
 * Main text delegate: each assignment, even of an equal string, sets the view's textSet flag, then
 * requests a render.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TextSetObservable(initialValue: String, private val view: SPTextView) :
    ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        view.textSet = true
        view.triggerRender()
    }
}
