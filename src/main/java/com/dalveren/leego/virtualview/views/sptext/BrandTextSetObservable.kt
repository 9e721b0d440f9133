/*
 * Brand text delegate: each assignment, even of an equal string, sets the view's brandTextSet flag
 * before requesting a render.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class BrandTextSetObservable(initialValue: String, private val view: SPTextView) :
    ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        view.brandTextSet = true
        view.triggerRender()
    }
}
