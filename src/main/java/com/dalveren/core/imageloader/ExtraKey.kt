package com.dalveren.core.imageloader

/** A key of a request's extra info; a reported key's value goes into the metrics JSON. */
data class ExtraKey(val name: String, val reported: Boolean) {
    companion object {
        @JvmStatic
        fun of(name: String, reported: Boolean): ExtraKey = ExtraKey(name, reported)
    }
}
