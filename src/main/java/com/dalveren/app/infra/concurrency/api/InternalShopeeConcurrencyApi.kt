package com.dalveren.app.infra.concurrency.api

/** Marks runtime members meant for the concurrency modules themselves. */
@RequiresOptIn
annotation class InternalShopeeConcurrencyApi
