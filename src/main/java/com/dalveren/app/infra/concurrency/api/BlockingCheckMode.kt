package com.dalveren.app.infra.concurrency.api

/** What the runtime does on an undeclared blocking call: nothing, or crash through its handler. */
enum class BlockingCheckMode { OFF, CRASH }
