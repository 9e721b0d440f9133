/*
 * Checks the shared login state at call time as a collection condition.
 */
package com.dalveren.datacollection.common.validator

import com.dalveren.datacollection.common.manager.CollectionContext
import com.dalveren.datacollection.common.provider.LoginProvider

/**
 * Validates that a user is in logged-in state.
 */
object AuthenticationValidator : ConditionValidator {
    override suspend fun validate(context: CollectionContext): Result<Boolean> {
        return try {
            // Any exception while reading the state becomes a failed Result instead of
            // propagating.
            Result.success(LoginProvider.instance.loginState.value.isLoggedIn())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
