package com.dalveren.luban.common.utils.page

/** Gives page tracking the page info of the screen or fragment it was made for. */
interface PageInfoProvider : PageTracking
