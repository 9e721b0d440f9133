package com.dalveren.app.util

import com.dalveren.app.activity.stack.model.PageType

/** A screen that says which kind of page it is. */
interface PageTypeHolder {
    fun getPageType(): PageType
}
