package com.dalveren.impression.interceptor

/** Sees the impressions that an impression manager reports, and may hold them back. */
interface ImpressionInterceptor
