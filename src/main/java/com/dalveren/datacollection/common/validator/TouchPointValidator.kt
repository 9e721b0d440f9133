/*
 * Passes only when a configuration entry for this data type includes the touch point's value in
 * its touch points list.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.core.TouchPointType
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * Validates that touch points are enabled
 * for the specified type in the configuration
 */
class TouchPointValidator(
    val type: CollectionDataType,
    val touchPoint: TouchPointType
) : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            val config = context.configHolder.getSettings().configs
                .any {
                    // Matching compares touchPoint.value against the list. No match or an empty
                    // config list yields success(false), and thrown errors become failures.
                    it.typeValue == type.value &&
                            it.touchPoints.contains(touchPoint.value)
                }
            Result.success(config)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
