package com.dalveren.app.application.prepare

import java.util.concurrent.atomic.AtomicReference

/** The values that the app's prepare step hands to the start; one left unset reads null. */
object PrepareFields {
    /** True when the prepare step turns the image loader's Glide setup off. */
    @JvmField
    val DISABLE_PREPARE = AtomicReference<Boolean?>()
}
