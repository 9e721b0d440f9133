/*
 * Brand text style delegate: each assignment sets a view flag chosen by the class-level switch
 * spTextRenderOpt, then requests a render.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class BrandTextStyleObservable(initialValue: String, private val view: SPTextView) :
    ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        if (SPTextView.spTextRenderOpt) {
            view.brandTextStyleSet = true
        } else {
            // When the switch is off, a style change is flagged as a brand text change instead.
            view.brandTextSet = true
        }
        view.triggerRender()
    }
}
