package com.dalveren.luban.common.utils.page

interface PageTracking {
    fun getPageInfo(): PageInfo
}
