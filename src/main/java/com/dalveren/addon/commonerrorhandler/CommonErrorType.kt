package com.dalveren.addon.commonerrorhandler

/** The kinds of full-screen error pages. */
enum class CommonErrorType {
    NETWORK_ERROR_UNAVAILABLE_PAGE,
    PAGE_ERROR_RN_BUNDLE_LOADING
}
