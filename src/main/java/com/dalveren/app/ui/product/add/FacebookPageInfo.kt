package com.dalveren.app.ui.product.add

/** The Facebook page that the shop posts to, as the page picker returns it ("pageInfo"). */
data class FacebookPageInfo(val pageId: String?, val pageName: String?, val accessToken: String?)
