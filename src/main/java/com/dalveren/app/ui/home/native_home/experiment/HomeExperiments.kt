package com.dalveren.app.ui.home.native_home.experiment

/** The home page's experiment groups, by experiment key, as assigned this run. */
object HomeExperiments {
    @JvmField
    val groups = HashMap<String, String>()

    /** The group of the experiment; "on" when unassigned and defaultOn, else "off". */
    @JvmStatic
    fun getValue(key: String, defaultOn: Boolean): String = groups[key] ?: if (defaultOn) "on" else "off"
}
