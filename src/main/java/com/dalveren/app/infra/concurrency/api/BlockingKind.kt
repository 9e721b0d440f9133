package com.dalveren.app.infra.concurrency.api

/** Kinds of blocking calls that the runtime detects on its workers. */
enum class BlockingKind { FUTURE_GET }
