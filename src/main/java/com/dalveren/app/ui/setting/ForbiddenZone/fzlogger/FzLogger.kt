package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.util.Log

/** The areas that the debug settings (the forbidden zone) log what happens in. */
enum class FzLogTag {
    FAMANAGER,
}

/** Logs an event of a debug settings area, under its tag. */
object FzLogger {
    @JvmStatic
    fun log(tag: FzLogTag) {
        Log.d("FzLogger", tag.name)
    }
}
