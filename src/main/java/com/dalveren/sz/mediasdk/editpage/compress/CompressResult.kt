package com.dalveren.sz.mediasdk.editpage.compress

/** The files that a compression wrote, in the order of its media. */
class CompressResult(val paths: List<String>)
