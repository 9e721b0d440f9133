package com.dalveren.leego.adapter.navigator

/** A DRE page that the navigator opened, with the parameters it was opened with. */
class NavPage(@JvmField val params: MutableMap<String, Any?>? = null, private val moduleName: String? = null) {
    /** The DRE module that the page belongs to, if any. */
    fun getModuleName(): String? = moduleName
}
