package com.dalveren.app.react.preload

/** What a preloaded React page is kept under: its module and its normalized props. */
data class PreloadKey(val moduleName: String, val props: String)
