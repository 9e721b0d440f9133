package com.dalveren.luban.common.utils.page

/** A view or page inside a screen whose events carry its own page info. */
interface PageTrackable : PageTrackingProvider
