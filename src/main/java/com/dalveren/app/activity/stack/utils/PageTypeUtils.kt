package com.dalveren.app.activity.stack.utils

import com.dalveren.app.activity.stack.model.PageType

/** The kind of page that a React module is. */
object PageTypeUtils {
    @JvmStatic
    fun fromModuleName(moduleName: String?): PageType = PageType.RN_PAGE
}
