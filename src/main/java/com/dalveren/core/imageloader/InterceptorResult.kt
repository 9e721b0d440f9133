/*
 * Carries an interceptor's answer for the source, memory-cache skipping and disk-cache strategy.
 * Each field defaults to Unchanged, and each resolve method applies its field to the request's
 * current value.
 */
package com.dalveren.core.imageloader

data class InterceptorResult @JvmOverloads constructor(
    val finalSource: InterceptorOverride<String> = InterceptorOverride.Unchanged,
    val skipMemoryCache: InterceptorOverride<Boolean?> = InterceptorOverride.Unchanged,
    val diskCacheStrategy: InterceptorOverride<DiskCacheStrategy?> = InterceptorOverride.Unchanged
) {

    fun resolveFinalSource(currentValue: String): String = finalSource.resolve(currentValue)

    /**
     * Value(null) returns null, unlike Unchanged: a current value of true becomes null.
     */
    fun resolveSkipMemoryCache(currentValue: Boolean?): Boolean? =
        skipMemoryCache.resolve(currentValue)

    fun resolveDiskCacheStrategy(currentValue: DiskCacheStrategy?): DiskCacheStrategy? =
        diskCacheStrategy.resolve(currentValue)
}
