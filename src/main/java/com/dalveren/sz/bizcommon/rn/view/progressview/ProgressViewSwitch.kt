package com.dalveren.sz.bizcommon.rn.view.progressview

/** Whether the player's progress view is on, as the short video toggles set it at start. */
object ProgressViewSwitch {
    @Volatile
    var on = false
        private set

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}
