package com.dalveren.app.ui.common

/** Web content in tabs above the pages. */
interface TabbedWebContainer : WebContainer {
    fun getTabHeaderHeight(): Int

    fun getActiveTabUrl(): String?
}
