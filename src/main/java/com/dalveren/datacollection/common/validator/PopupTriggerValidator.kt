/*
 * Passes only when a configuration entry for this data type lists the given popup trigger point
 * among its popup trigger points.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * Validates that popup trigger points are enabled
 * for the specified type in the configuration
 */
class PopupTriggerValidator(
    val type: CollectionDataType,
    val popupTriggerPoint: String
) : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            val config = context.configHolder.getSettings().configs
                .any {
                    it.typeValue == type.value &&
                            it.popupTriggerPoints.contains(popupTriggerPoint)
                }
            Result.success(config)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
