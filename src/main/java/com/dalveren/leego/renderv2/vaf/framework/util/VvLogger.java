/*
 * Static logging facade: each level method forwards to a replaceable IVvLogger backend and does
 * nothing when that backend is null. Optional breadcrumb and exception hooks receive extra copies
 * of some messages. All three are static fields set through INSTANCE's setters, so a setting
 * applies process-wide to later calls.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

import kotlin.io.CloseableKt;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class VvLogger {

    public static final VvLogger INSTANCE = new VvLogger();
    /**
     * Defaults to the silent VvLoggerImpl, so nothing is emitted until setLogger installs a real
     * backend; setting null skips even that.
     */
    private static IVvLogger sLog = new VvLoggerImpl();
    private static IVvExceptionHandler sHandler;
    private static IVvBreadcrumbLogger sBreadcrumb;

    private VvLogger() {
    }

    public final void setLogger(IVvLogger logger) {
        sLog = logger;
    }

    public final void setExceptionHandler(IVvExceptionHandler exceptionHandler) {
        sHandler = exceptionHandler;
    }

    public final void setBreadcrumbLogger(IVvBreadcrumbLogger logger) {
        sBreadcrumb = logger;
    }

    /**
     * 打印行为路径
     */
    public static final void logBreadcrumb(String tag, String msg) {
        // Breadcrumbs are also logged at info level; the hook gets "tag---msg", for example
        // "Render---start".
        i(tag, msg);
        if (sBreadcrumb != null) {
            sBreadcrumb.log(tag + "---" + msg, null);
        }
    }

    public static final void i(String tag, String msg) {
        if (sLog != null) {
            sLog.i(tag, msg);
        }
    }

    public static final void v(String tag, String msg) {
        if (sLog != null) {
            sLog.v(tag, msg);
        }
    }

    public static final void d(String tag, String msg) {
        if (sLog != null) {
            sLog.d(tag, msg);
        }
    }

    public static final void w(String tag, String msg) {
        if (sLog != null) {
            sLog.w(tag, msg);
        }
    }

    public static final void e(String tag, String msg) {
        if (sLog != null) {
            sLog.e(tag, msg);
        }
    }

    /**
     * Unlike e(tag, Throwable), this also forwards the throwable to the exception handler, whether
     * or not a logger is set.
     */
    public static final void eWithException(String tag, Throwable e) {
        if (sLog != null) {
            sLog.e(tag, INSTANCE.getStackTrace(e));
        } else {
            printStackTrace(e);
        }
        if (sHandler != null) {
            sHandler.onException(e);
        }
    }


    /**
     * Renders the full trace into a string through a PrintWriter over a StringWriter, closing the
     * writer on both the success and the failure path.
     */
    private String getStackTrace(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        String it;
        try {
            e.printStackTrace(pw);
            it = stringWriter.toString();
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                CloseableKt.closeFinally(pw, t);
            }
        }
        CloseableKt.closeFinally(pw, null);
        return it;
    }

    public static final void e(String tag, Throwable e) {
        if (sLog != null) {
            sLog.e(tag, INSTANCE.getStackTrace(e));
        } else {
            printStackTrace(e);
        }
    }

    public static void printStackTrace(Throwable e) {
        // 不输出堆栈
    }
}
