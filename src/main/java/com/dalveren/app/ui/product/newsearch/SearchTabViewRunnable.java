/*
 * Shows the soft keyboard on the search edit field inside a search view's action bar. It records a
 * trace span around that work only on the main thread and reports its start time afterwards.
 */
package com.dalveren.app.ui.product.newsearch;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.tw.R;

public class SearchTabViewRunnable implements Runnable {

  public final SearchTabsView searchTabView;

  public SearchTabViewRunnable(SearchTabsView searchTabView) {
    this.searchTabView = searchTabView;
  }

  @Override
  public void run() {
    // Thread CPU time, not wall time, is taken before any work and handed to CpuAsmEntry on every
    // run, whichever thread runs it.
    long startThreadTime = SystemClock.currentThreadTimeMillis();
    // Tracing is only recorded when running on the main thread.
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (onMainThread) {
      TraceHelper.begin("run", "com/dalveren/app/ui/product/newsearch/SearchTabView$1", "runnable");
    }
    final View v = searchTabView.actionBar.findViewById(R.id.search_edit);
    // If the action bar has no search_edit view, no keyboard is shown, but tracing still ends
    // normally.
    if (v != null) {
      KeyboardHelper.showKeyboard(v);
    }
    if (onMainThread) {
      TraceHelper.end("run", "com/dalveren/app/ui/product/newsearch/SearchTabView$1", "runnable");
    }
    CpuAsmEntry.asmRunnableEntry(startThreadTime,
            "java/lang/Object-com/dalveren/app/ui/product/newsearch/SearchTabView$1");
  }

}
