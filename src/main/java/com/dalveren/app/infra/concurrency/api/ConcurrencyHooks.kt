package com.dalveren.app.infra.concurrency.api

/** Optional baseline of known blocking calls that ConcurrencyConfig can carry. */
interface BlockingBaseline

/** Optional breaker for failing tasks that ConcurrencyConfig can carry. */
interface TaskCircuitBreaker
