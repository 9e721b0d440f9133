/*
 * Hands thread creation for an executor to LivenessCheckProcessor.createThread.
 */
package com.dalveren.livenesscheckaurora.core;

import java.util.concurrent.ThreadFactory;

public final class LivenessThreadFactory implements ThreadFactory {

  @Override
  public Thread newThread(final Runnable r) {
    return LivenessCheckProcessor.createThread(r);
  }
}
