/*
 * Positions the panel's tips view against its anchor and then makes it visible. It returns early
 * when the tips view, its context or the anchor is missing. It also returns early when the context
 * is an Activity that reports itself destroyed. Every exit closes the main-thread trace span
 * opened at the start and records the CPU time spent, so any new return must do both.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Places the panel's tips view to the left of its anchor, vertically centered on it.
 */
public class MediaToolPanelPositionTask implements Runnable {

    public final MediaToolIconPanel panel;

    public MediaToolPanelPositionTask(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Thread CPU time, not wall time, is what each exit path records.
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        // Trace begin and end are paired only on the main thread, so this one flag guards both.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceHelper.begin("run", "com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4", "runnable");
        }
        MediaToolIconPanel panel = this.panel;
        View container = panel.tipsView;
        View anchor = panel.anchorView;
        if (container == null || container.getContext() == null || anchor == null) {
            if (isMainThread) {
                TraceHelper.end("run", "com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                  "java/lang/Object-com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4");
            return;
        }

        boolean isDestroyed = false;
        Context context = container.getContext();
        if (context instanceof Activity) {
            // A failing destroyed check is logged and treated as not destroyed, so positioning
            // still goes ahead.
            try {
                isDestroyed = ((Activity) context).isDestroyed();
            } catch (Throwable e) {
                MediaLog.error("MediaToolIconPanel", "fail to check if destroyed", e);
            }
        }

        if (isDestroyed) {
            if (isMainThread) {
                TraceHelper.end("run", "com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                  "java/lang/Object-com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4");
            return;
        }
        int width = container.getWidth();
        int height = container.getHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int centerY = y + anchor.getHeight() / 2;

        // The tips view's right edge lands 10dp past the anchor's left edge. Example: anchor at
        // x=500, y=200, height 40, tips view 300 by 60, 10dp = 30px. Then leftMargin = 500 - 300 +
        // 30 = 230, centerY = 200 + 20 = 220, and topMargin = 220 - 30 = 190.
        int leftMargin = x - width + ScreenUtils.dpToPx(10, container.getContext());
        int topMargin = centerY - height / 2;

        // The cast needs FrameLayout params. Width and height must already be measured, or the
        // view is placed as if it had zero size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        container.setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        if (isMainThread) {
            TraceHelper.end("run", "com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
              "java/lang/Object-com/dalveren/sz/mediasdk/ui/view/tool/MediaToolIconPanel$4");
    }
}
