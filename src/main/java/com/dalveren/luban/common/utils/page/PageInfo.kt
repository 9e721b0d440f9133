package com.dalveren.luban.common.utils.page

/** The page that a screen reports to page tracking; an ignored page counts in no page metric. */
data class PageInfo(val pageId: String, val ignored: Boolean)
