/*
 * Passes only when a configuration entry for this data type lists the given collection trigger
 * point.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * Validates that collection trigger points are enabled
 * for the specified type in the configuration
 */
class CollectionTriggerValidator(
    val type: CollectionDataType,
    val collectionTriggerPoint: String
) : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            // Empty configs give success(false), and when several entries share the type, one
            // match is enough. Exceptions from getSettings become failures.
            val config = context.configHolder.getSettings().configs
                .any {
                    it.typeValue == type.value &&
                        it.collectionTriggerPoints.contains(collectionTriggerPoint)
                }
            Result.success(config)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
