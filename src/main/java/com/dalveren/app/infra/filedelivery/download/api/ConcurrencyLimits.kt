package com.dalveren.app.infra.filedelivery.download.api

/** How many network and file tasks the downloads run at once. */
data class ConcurrencyLimits(
    val maxNetworkTasks: Int,
    val maxIoTasks: Int,
)
