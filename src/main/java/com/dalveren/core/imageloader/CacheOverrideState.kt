package com.dalveren.core.imageloader

/** Whether an interceptor changes a request's cache settings: NONE leaves them as they are. */
enum class CacheOverrideState {
    NONE, OVERRIDE
}
