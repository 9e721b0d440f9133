package com.dalveren.app.util.errorhandler

/** Where a page's error is shown: in a page hosted by another screen, or in a page of its own. */
enum class ErrorPageType {
    HOSTED_PAGE,
    STANDALONE_PAGE
}
