/*
 * Defines the hook an image request passes through before it loads. Implementers supply a page
 * name and a source string. The default methods pass this interceptor, the request and the
 * provider to InterceptorHelper and return its result.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.AppContext

interface Interceptor {
    fun getPageName(baseContext: AppContext): String

    @Deprecated("Use InterceptorResult to support source, skipMemoryCache and diskCacheStrategy overrides.")
    fun needInterceptRequest(request: InterceptorRequest, source: ImageStatusProvider?): String

    @Deprecated("Override nothing in InterceptorResult will follow your input which is not recommended.")
    fun needInterceptRequestWithResult(
        interceptorRequest: InterceptorRequest,
        source: ImageStatusProvider?
    ): InterceptorResult {
        // The full result comes from InterceptorHelper; this method adds no logic of its own.
        return InterceptorHelper.dispatchInterception(
            interceptor = this,
            request = interceptorRequest,
            provider = source
        )
    }

    @Deprecated("Use needInterceptRequest(...) to let SDK dispatch cache overrides once.")
    fun getCacheOverrideState(interceptorRequest: InterceptorRequest): CacheOverrideState {
        // Here no status provider is passed, only this interceptor and the request.
        return InterceptorHelper.dispatchCacheOverride(
            interceptor = this,
            request = interceptorRequest
        )
    }
}
