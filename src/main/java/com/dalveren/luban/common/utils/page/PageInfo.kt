package com.dalveren.luban.common.utils.page

/** Which page a tracked event comes from, and whether it is a React page. */
class PageInfo(@JvmField val pageId: String, @JvmField val isReact: Boolean)
