package com.dalveren.app.ui.auth2.regional

/** The region's sign-up requirements and how far the user got with them. */
object RegionalConfig {
    /** Set once the user's address, which the region requires, is complete. */
    @JvmField
    var addressCompleted = false
}
