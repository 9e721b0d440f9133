package com.dalveren.luban.common.utils.lazy

/** The SDK's lazy values: made on first read, once, safe across threads. */
object LazyUtils {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = create(initializer)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = create(initializer)
}

fun <T> createLazy(initializer: () -> T): Lazy<T> = LazyUtils.create(initializer)
