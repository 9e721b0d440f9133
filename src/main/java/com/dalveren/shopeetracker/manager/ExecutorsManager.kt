/*
 * Lazily creates three single-thread scheduled executors, each on its own named thread, so data,
 * network and repository tasks each run one at a time, in order.
 */
package com.dalveren.shopeetracker.manager

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsManager {
    private const val dataServiceName = "ST.data"
    private const val networkServiceName = "ST.network"
    private const val repositoryServiceName = "ST.repository"

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so racing first calls still
     * create only one executor.
     */
    val dataService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor {
            Thread(it, dataServiceName)
        }
    }
    val networkService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, networkServiceName) }
    }
    val repositoryService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, repositoryServiceName) }
    }
}
