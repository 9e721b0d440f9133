package com.dalveren.app.infra.concurrency.api

object ConcurrencyDefaults {
    val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
}
