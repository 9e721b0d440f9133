package com.dalveren.luban.common.utils.page

/** A screen or fragment that hears page tracking ask which page it shows. */
interface PageTrackingListener : PageTrackingProvider
