package com.dalveren.app.react

/** The page navigation GC: collects the JavaScript engines' garbage as pages are left. */
object PageNavigationGCHandler {
    /** One entry of its remote GC config list (GCConfigListType); its settings are declared as their readers come in. */
    class GCConfig
}
