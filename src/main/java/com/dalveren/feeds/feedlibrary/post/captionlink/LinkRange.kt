package com.dalveren.feeds.feedlibrary.post.captionlink

/** Where a link stands in a caption: from start to end (end not included). */
data class LinkRange(val start: Int, val end: Int)
