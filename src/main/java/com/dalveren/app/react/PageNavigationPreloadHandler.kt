package com.dalveren.app.react

/** The page navigation preload: loads a page's data ahead of the navigation to it. */
object PageNavigationPreloadHandler {
    /** Its remote config for product pages (PdpPreloadConfigTypeToken); its settings are declared as their readers come in. */
    class PDPPreloadConfig
}
