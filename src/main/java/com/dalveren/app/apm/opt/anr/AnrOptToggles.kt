package com.dalveren.app.apm.opt.anr

/** Switches of the ANR optimizations. */
object AnrOptToggles {
    /** Posts activity starts that a deeplink launch asks for while the window has no focus. */
    @JvmField
    var startActivityOpt = false
}
