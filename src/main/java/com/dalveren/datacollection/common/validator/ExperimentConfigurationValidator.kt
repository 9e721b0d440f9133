/*
 * Reports whether the settings hold any configuration entry for the data type. It returns
 * success(false) when none exists and a failure only if reading settings throws.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * Validates that a data collection configuration exists
 * for the specified type
 */
class ExperimentConfigurationValidator(val type: CollectionDataType) : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            val config = context.configHolder.getSettings().configs
                .find { it.typeValue == type.value }
            // Only presence matters, and the contents of the matched entry are not examined.
            config?.let {
                Result.success(true)
            } ?: Result.success(false)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
