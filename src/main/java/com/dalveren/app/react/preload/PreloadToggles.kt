package com.dalveren.app.react.preload

/** Switches of the home tab's restore after the process is recreated. */
object PreloadToggles {
    /** Reopens the tab that onSaveInstanceState saved. */
    @JvmField
    var restoreTabEnabled = false

    /** Saves the current tab in onSaveInstanceState. */
    @JvmField
    var saveTabEnabled = true
}
