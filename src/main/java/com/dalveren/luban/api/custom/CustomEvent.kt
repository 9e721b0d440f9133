package com.dalveren.luban.api.custom

/** A custom monitoring event of one type: its values in order, sent by report. */
interface CustomEvent {
    fun addValue(value: String?): CustomEvent
    fun report()
}
