package com.dalveren.shopeetracker.rcmd

/**
 * Which recent events a recommendation asks for: by operation and, where given, page type, page
 * section and target type; at most count of them, newest first.
 */
class RCMDFetchConfig(
    val operation: String,
    val pageType: String? = null,
    val pageSection: String? = null,
    val targetType: String? = null,
    val count: Int = 10
)
