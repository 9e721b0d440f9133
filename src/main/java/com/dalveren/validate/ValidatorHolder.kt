package com.dalveren.validate

/** The validator that checks each logged UBT event, when a debug tool sets one. */
object ValidatorHolder {
    fun interface Validator {
        fun validate(event: String): Boolean
    }

    @Volatile
    var validator: Validator? = null
}
