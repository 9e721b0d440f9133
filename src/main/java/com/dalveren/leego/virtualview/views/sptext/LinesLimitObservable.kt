/*
 * Line limit delegate: each assignment, even of the same count, sets linesLimitSet on the view
 * before requesting a render.
 */
package com.dalveren.leego.virtualview.views.sptext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LinesLimitObservable(initialValue: Int, private val view: SPTextView) :
    ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        view.linesLimitSet = true
        view.triggerRender()
    }
}
