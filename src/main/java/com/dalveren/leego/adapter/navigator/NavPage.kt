package com.dalveren.leego.adapter.navigator

/** A DRE page that the navigator opened, with the parameters it was opened with. */
class NavPage(@JvmField val params: MutableMap<String, Any?>? = null)
