package com.dalveren.sdk.modules.ui.react

/** A screen that says whether its React pages run on the app's own React runtime (v2). */
interface ReactVersionSupport {
    fun supportReactV2(): Boolean
}
