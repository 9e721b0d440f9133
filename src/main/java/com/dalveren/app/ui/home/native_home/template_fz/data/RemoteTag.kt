package com.dalveren.app.ui.home.native_home.template_fz.data

/** A template tag as the template screen lists it: its label, its tag, and whether it is live now. */
class RemoteTag(val label: String, val tag: String?, val isCurrent: Boolean) {
    fun getTagName(): String? = tag
}
