package com.dalveren.addon.statusbar.proto

/** The status bar style a page asks for: StatusBarAddon.STYLE_LIGHT or StatusBarAddon.STYLE_DARK. */
class StatusBarStyleRequest(val style: Int = 0)
