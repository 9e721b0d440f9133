package com.dalveren.app.ui.drawer.data

import com.dalveren.app.ui.drawer.DrawerData

/**
 * A drawer's content as JavaScript reads and sets it: type "react" or "web", the page's module
 * name and the JSON data it is opened with.
 */
class DrawerConfig(val type: String?, val moduleName: String?, val data: String?) {

    constructor(drawerData: DrawerData?) : this(
        if (drawerData is DrawerData.Web) "web" else if (drawerData == null) null else "react",
        drawerData?.moduleName,
        drawerData?.dataJson
    )

    /** The drawer data that this config describes; a config without a module name is invalid. */
    fun toDrawerData(): DrawerData {
        val name = moduleName
        require(!name.isNullOrEmpty()) { "moduleName is missing" }
        return when (type) {
            "web" -> DrawerData.Web(name, data)
            "react", null -> DrawerData.React(name, data)
            else -> throw IllegalArgumentException("unknown drawer type $type")
        }
    }
}
