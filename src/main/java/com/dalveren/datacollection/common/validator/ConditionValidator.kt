package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * A condition of the data collection: whether it holds for the context, or the failure that stopped
 * the check. Its JVM name stays validate, which the conditions written in Java override.
 */
interface ConditionValidator {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("validate")
    suspend fun validate(context: CollectionContext): Result<Boolean>
}
