/*
 * Turns an Interceptor's verdict on a request into an InterceptorResult and supplies a cache
 * override state; each dispatch method just forwards to its resolve method.
 */
package com.dalveren.core.imageloader

object InterceptorHelper {
  @JvmStatic
  fun dispatchInterception(
    interceptor: Interceptor,
    request: InterceptorRequest,
    provider: ImageStatusProvider?
  ): InterceptorResult {
    return resolveInterception(interceptor, request, provider)
  }

  @JvmStatic
  fun dispatchCacheOverride(
    interceptor: Interceptor,
    request: InterceptorRequest
  ): CacheOverrideState {
    return resolveCacheOverride(interceptor, request)
  }

  /**
   * Neither argument is read, so every call returns NONE.
   */
  @JvmStatic
  fun resolveCacheOverride(
    interceptor: Interceptor,
    interceptorRequest: InterceptorRequest
  ): CacheOverrideState {
    // 默认不覆盖缓存状态。
    return CacheOverrideState.NONE
  }

  @JvmStatic
  fun resolveInterception(
    interceptor: Interceptor,
    interceptorRequest: InterceptorRequest,
    statusProvider: ImageStatusProvider?
  ): InterceptorResult {
    // The status provider may be null and is passed to the interceptor as given.
    val shouldIntercept = interceptor.needInterceptRequest(interceptorRequest, statusProvider)
    // 其余字段使用默认值。
    return InterceptorResult(InterceptorOverride.Value(shouldIntercept))
  }
}
