/*
 * Shows at most one pending error per run as a coloured panel at the bottom of an activity's
 * content view. The entry comes from the error stack, primary before secondary, and its source (0
 * or 1) becomes the level that picks the panel's colour. The trace begin and end calls run only on
 * the main thread, while the timing entry is recorded on every exit, including when taking an
 * entry throws.
 */
package com.ixtefen.reactpush.devsupport;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.tw.R;

public class ErrorOverlayRunnable implements Runnable {
    public final ErrorStack errorStack;
    public final Activity activity;

    public ErrorOverlayRunnable(final ErrorStack errorStack, final Activity activity) {
        this.errorStack = errorStack;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Thread CPU time, handed to the timing call on exit.
        final long startTime = SystemClock.currentThreadTimeMillis();
        final boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            Tracer.begin("run", "com/ixtefen/reactpush/devsupport/DevSupport$1", "runnable");
        }
        final FrameLayout contentArea = activity.findViewById(android.R.id.content);
        // Without a content frame nothing is taken from the stack, so the error stays queued for a
        // later run.
        if (contentArea != null) {
            int type = -1;
            ErrorStack.ErrorEntry errorEntry;
            try {
                // The lock makes the emptiness check and the pop one step for any code that also
                // locks the stack.
                synchronized (errorStack) {
                    if (!errorStack.primary.isEmpty()) {
                        errorEntry = errorStack.primary.pop();
                        type = 0;
                    } else if (!errorStack.secondary.isEmpty()) {
                        errorEntry = errorStack.secondary.pop();
                        type = 1;
                    } else {
                        errorEntry = null;
                    }
                }
            } catch (Throwable e) {
                // Balance the trace and record the timing before rethrowing.
                if (onMainThread) {
                    Tracer.end("run", "com/ixtefen/reactpush/devsupport/DevSupport$1", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startTime,
                        "java/lang/Object-com/ixtefen/reactpush/devsupport/DevSupport$1");
                throw e;
            }
            if (errorEntry != null) {
                View errorPopup = new DevSupportErrorView(type, activity, null, errorEntry.throwable);
                if (errorPopup.getParent() == null) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the panel is full width and
                    // content height, pinned to the bottom with 4-pixel margins.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams.gravity = Gravity.BOTTOM;
                    final int margin = 4;
                    layoutParams.setMargins(margin, margin, margin, margin);
                    contentArea.addView(errorPopup, layoutParams);
                    final Context context = errorPopup.getContext();
                    final Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
                    errorPopup.startAnimation(anim);
                }
            }
        }
        if (onMainThread) {
            Tracer.end("run", "com/ixtefen/reactpush/devsupport/DevSupport$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startTime,
                "java/lang/Object-com/ixtefen/reactpush/devsupport/DevSupport$1");
    }
}
