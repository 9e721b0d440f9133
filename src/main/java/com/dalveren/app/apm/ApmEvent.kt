package com.dalveren.app.apm

import android.util.Log

/** One custom APM event: its id and the values added in order, logged when reported. */
class ApmEvent(val id: Int) {
    val values = ArrayList<Any?>()

    fun addString(value: String?): ApmEvent = apply { values.add(value) }

    fun addNumber(value: Number): ApmEvent = apply { values.add(value) }

    fun report() {
        Log.i("ApmEvents", "event $id $values")
    }
}
