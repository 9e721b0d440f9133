package com.dalveren.sz.luckyvideo.mergepage.prefetch

/**
 * The merge page's prefetch service that PrefetchProviderFactory hands to the service router, one
 * instance a call; its requests are declared as their callers come in.
 */
class PrefetchServiceImpl
