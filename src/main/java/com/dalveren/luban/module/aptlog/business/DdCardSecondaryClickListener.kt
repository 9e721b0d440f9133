package com.dalveren.luban.module.aptlog.business

/** The HTTP method of an AptLog request. */
enum class DdCardSecondaryClickListener {
    GET,
    POST
}
