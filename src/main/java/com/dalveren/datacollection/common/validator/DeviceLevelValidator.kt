/*
 * Compares the device level against the minimum configured for the data type, and treats a missing
 * configuration as a failed check rather than an error.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.log.CollectionLogger
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * Validates that the device level meets the minimum requirement
 * specified in the configuration for the data type
 */
class DeviceLevelValidator(val type: CollectionDataType) : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            val config = context.configHolder.getSettings().configs
                .find { it.typeValue == type.value }
            config?.let {
                val minDeviceLevel = it.minDeviceLevel
                CollectionLogger.logger.log("Minimum device level is $minDeviceLevel")
                // Equal levels pass: a device at level 3 with a minimum of 3 returns
                // success(true).
                Result.success(
                    context.deviceLevelProvider.getDeviceLevel() >= minDeviceLevel
                )
            } ?: Result.success(false)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
