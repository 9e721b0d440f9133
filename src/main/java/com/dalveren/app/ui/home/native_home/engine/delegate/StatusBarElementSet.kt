/*
 * Holds a fixed, read-only set of two status-bar element names.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

class StatusBarElementSet {
    @JvmField
    val elements = setOf(
        "foody_status_bar",
        "instant_status_bar"
    )
}
