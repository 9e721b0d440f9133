/*
 * Gives Java callers static entry points for image performance start and finish events. Each
 * dispatch method forwards its listener and event unchanged to a hook whose body is empty, so the
 * listener is never called.
 */
package com.dalveren.core.imageloader

object ImagePerformanceEventHelper {
  @JvmStatic
  fun onEventStarted(
    listener: ImagePerformanceEventListener?,
    event: ImagePerformanceEvent
  ) {
    // 默认不做处理。
  }

  @JvmStatic
  fun onEventFinished(
    listener: ImagePerformanceEventListener?,
    event: ImagePerformanceEvent
  ) {
    // 默认不做处理。
  }

  @JvmStatic
  fun dispatchEventStarted(listener: ImagePerformanceEventListener?, event: ImagePerformanceEvent) {
    onEventStarted(listener, event)
  }

  @JvmStatic
  fun dispatchEventFinished(listener: ImagePerformanceEventListener?, event: ImagePerformanceEvent) {
    onEventFinished(listener, event)
  }
}
