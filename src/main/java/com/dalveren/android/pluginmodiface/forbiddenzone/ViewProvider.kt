package com.dalveren.android.pluginmodiface.forbiddenzone

/** Gives what the view of a forbidden zone shows (the looks' configuration), as it is now. */
fun interface ViewProvider {
    fun provide(): String
}
