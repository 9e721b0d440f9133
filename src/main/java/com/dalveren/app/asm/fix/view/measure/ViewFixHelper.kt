package com.dalveren.app.asm.fix.view.measure

/** Counts the measure passes of views that measure fixes watch, by view name. */
object ViewFixHelper {
    @JvmField
    val measures = HashMap<String, Int>()

    @JvmStatic
    fun record(name: String) {
        measures[name] = (measures[name] ?: 0) + 1
    }
}
