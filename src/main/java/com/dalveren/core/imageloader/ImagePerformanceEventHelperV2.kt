/*
 * Offers two families of static entry points for image performance events. The dispatch methods
 * send started and loaded events to the empty hooks of ImagePerformanceEventHelper. The notify
 * methods call this object's own empty hooks for started, loaded and failed events, using both the
 * older event type and ImagePerformanceEventV2. No path here calls the listener.
 */
package com.dalveren.core.imageloader

object ImagePerformanceEventHelperV2 {
  @Deprecated("Use the ImagePerformanceEventV2 callbacks")
  @JvmStatic
  fun onStarted(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEvent
  ) {
    // 默认不做处理。
  }

  @JvmStatic
  fun onStartedV2(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEventV2
  ) {
    // 默认不做处理。
  }

  @Deprecated("Use the ImagePerformanceEventV2 callbacks")
  @JvmStatic
  fun onLoaded(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEvent
  ) {
    // 默认不做处理。
  }

  @Deprecated("Use the ImagePerformanceEventV2 callbacks")
  @JvmStatic
  fun onFailed(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEvent
  ) {
    // 默认不做处理。
  }

  @JvmStatic
  fun onFailedV2(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEventV2
  ) {
    // 默认不做处理。
  }

  @Deprecated("Use the ImagePerformanceEventV2 callbacks")
  @JvmStatic
  fun dispatchStarted(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEvent) {
    ImagePerformanceEventHelper.onEventStarted(listener, event)
  }

  @Deprecated("Use the ImagePerformanceEventV2 callbacks")
  @JvmStatic
  fun dispatchLoaded(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEvent) {
    // A loaded event is reported to the first helper as finished, and the dispatch path has no
    // failed counterpart.
    ImagePerformanceEventHelper.onEventFinished(listener, event)
  }

  @JvmStatic
  fun dispatchNotifyStarted(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEvent
  ) {
    // This non-deprecated entry point still routes through the deprecated dispatchStarted, so
    // callers reach the same empty hook as calling it directly.
    this.dispatchStarted(listener, event)
  }

  @JvmStatic
  fun dispatchNotifyLoaded(
    listener: ImagePerformanceEventListenerV2?,
    event: ImagePerformanceEvent
  ) {
    this.dispatchLoaded(listener, event)
  }

  @JvmStatic
  fun notifyStarted(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEvent) {
    onStarted(listener, event)
  }

  @JvmStatic
  fun notifyStartedV2(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEventV2) {
    onStartedV2(listener, event)
  }

  @JvmStatic
  fun notifyLoaded(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEvent) {
    onLoaded(listener, event)
  }

  /**
   * Only the notify family handles failures, in both the old and the V2 event types.
   */
  @JvmStatic
  fun notifyFailed(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEvent) {
    onFailed(listener, event)
  }

  @JvmStatic
  fun notifyFailedV2(listener: ImagePerformanceEventListenerV2?, event: ImagePerformanceEventV2) {
    onFailedV2(listener, event)
  }
}
