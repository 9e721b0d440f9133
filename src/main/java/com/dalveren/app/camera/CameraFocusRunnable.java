/*
 * Runnable that focuses a camera preview on a rectangle and then posts a CAMERA_FOCUS event on the
 * UI bus carrying the preview's centre point. On the main thread it wraps the work in trace begin
 * and end markers, and at the end it hands the thread CPU start time to the CPU monitor.
 */
package com.dalveren.app.camera;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;

public class CameraFocusRunnable implements Runnable {
  public final CameraPreview target;
  public final Rect focusRect;

  public CameraFocusRunnable(CameraPreview target, Rect focusRect) {
    this.target = target;
    this.focusRect = focusRect;
  }

  @Override
  public void run() {
    // Thread CPU time, not wall time, is captured before any work so the CPU monitor can measure
    // this run.
    long startThreadTime = SystemClock.currentThreadTimeMillis();
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    // Trace runnables executed on the main thread for performance monitoring
    if (onMainThread) {
      TraceHelper.begin("run", "com/dalveren/app/camera/CameraPreview$1", "runnable");
    }
    try {
      target.focus(focusRect);

      // The centre uses integer division, e.g. a 1080x1920 preview gives (540, 960); the event is
      // sent only if focus did not throw.
      EventBus.sendEvent(
          "CAMERA_FOCUS",
          new MessageEventData(
              new Pair<>(target.previewWidth / 2, target.previewHeight / 2)),
          EventBus.BusType.UI_BUS);

    } catch (RuntimeException e) {
      // A RuntimeException from focusing or posting is logged and swallowed, so the trace end and
      // CPU entry below still run.
      AppLogger.logException(e);
    }
    if (onMainThread) {
      TraceHelper.end("run", "com/dalveren/app/camera/CameraPreview$1", "runnable");
    }
    CpuAsmEntry.asmRunnableEntry(
        startThreadTime, "java/lang/Object-com/dalveren/app/camera/CameraPreview$1");
  }
}
