/*
 * Combines the local toggle for a data type with the enabled flag, and defers to the remote check
 * only when both are on.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.core.CollectionDataType
import com.dalveren.datacollection.common.manager.CollectionContext

/**
 * 校验特征开关状态
 */
abstract class MasterToggleValidator(
    val type: CollectionDataType,
    val enabled: Boolean
) : ConditionValidator {

    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        val toggleProvider = context.toggleProvider
        // A locally enabled toggle with enabled false yields success(true) without any remote
        // check, and exceptions here propagate uncaught.
        return when {
            !toggleProvider.isEnabled(type) || !enabled ->
                Result.success(toggleProvider.isEnabled(type))
            else -> toggleProvider.isEnabledRemote(type)
        }
    }
}
