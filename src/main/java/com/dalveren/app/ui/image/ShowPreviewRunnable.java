/*
 * When run, reveals the hint icon of a SearchPreviewView, and its hint text only when showHint is
 * set.
 */
package com.dalveren.app.ui.image;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;

public class ShowPreviewRunnable implements Runnable {
   public final SearchPreviewView view;

   public ShowPreviewRunnable(SearchPreviewView view) {
      this.view = view;
   }

   @Override
   public void run() {
      long startTime = SystemClock.currentThreadTimeMillis();
      // Tracing begins and ends only when running on the main looper; the thread-time start is
      // passed to CpuAsmEntry either way.
      boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
      if (onMainThread) {
         TraceHelper.beginTrace("run", "com/dalveren/app/ui/image/SearchPreviewView$10", "runnable");
      }

      this.view.hintIcon.setVisibility(View.VISIBLE);
      // Text visibility is never cleared here, so a hidden hint stays hidden when showHint is
      // false.
      if (this.view.showHint) {
         this.view.hintText.setVisibility(View.VISIBLE);
      }

      if (onMainThread) {
         TraceHelper.endTrace("run", "com/dalveren/app/ui/image/SearchPreviewView$10", "runnable");
      }
      CpuAsmEntry.asmRunnableEntry(startTime,
              "java/lang/Object-com/dalveren/app/ui/image/SearchPreviewView$10");
   }
}
