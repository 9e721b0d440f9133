package com.dalveren.feeds.feedlibrary.post.captionlink

import com.dalveren.sz.szhttp.Call

/** Gives the info of the links in a caption: from the links asked for before, or from the server. */
interface LinkRepo {
    fun getCachedLinkInfo(link: String): LinkInfo?

    fun requestLinkInfo(link: String): Call<LinkInfo>
}
