/*
 * Describes a field that an interceptor either leaves alone or replaces. Unchanged keeps the
 * caller's value, Value replaces it, and resolve picks between the two.
 */
package com.dalveren.core.imageloader

sealed class InterceptorOverride<out T> {

    /**
     * Typed on Nothing, so this one object fits every InterceptorOverride<T> because T is
     * covariant.
     */
    object Unchanged : InterceptorOverride<Nothing>()
    data class Value<T>(val value: T) : InterceptorOverride<T>()

    companion object {

        @JvmStatic
        fun <T> keep(): InterceptorOverride<T> = Unchanged

        @JvmStatic
        fun <T> set(value: T): InterceptorOverride<T> = Value(value)
    }

    // Returns the overriding value, or currentValue when left unchanged.
    fun resolve(currentValue: @UnsafeVariance T): T = when (this) {
        is Unchanged -> currentValue
        is Value -> value
    }
}
