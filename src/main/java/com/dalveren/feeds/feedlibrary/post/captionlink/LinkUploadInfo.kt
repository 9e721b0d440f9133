package com.dalveren.feeds.feedlibrary.post.captionlink

/** A link of a caption as the server keeps it: its type, its title, and where it stands in the raw text. */
data class LinkUploadInfo(
    val url_type: Int,
    val url_title: String?,
    val url_start: Int,
    val url_length: Int,
    val transify_key: String?
)
