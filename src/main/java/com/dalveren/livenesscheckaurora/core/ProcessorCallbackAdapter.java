/*
 * Wraps a LivenessCheckProcessor.ProcessorCallback so it can be passed where a
 * BizCallbacks.ProcessorHolder is expected. It adds no behavior of its own.
 */
package com.dalveren.livenesscheckaurora.core;

import com.dalveren.livenesscheckaurora.biz.BizCallbacks;

public final class ProcessorCallbackAdapter implements BizCallbacks.ProcessorHolder {

  public final LivenessCheckProcessor.ProcessorCallback callback;

  public ProcessorCallbackAdapter(final LivenessCheckProcessor.ProcessorCallback callback) {
    this.callback = callback;
  }
}
