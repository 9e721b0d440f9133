package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The scope of the SDK's background work: it lives as long as the app, and a failure stays in its own job. */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + AppDispatchers.defaultContext)
