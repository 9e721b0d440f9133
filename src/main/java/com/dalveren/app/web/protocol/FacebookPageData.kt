package com.dalveren.app.web.protocol

/** What the Facebook page picker opens with: the page selected now, if any. */
data class FacebookPageData(val pageId: String?)
