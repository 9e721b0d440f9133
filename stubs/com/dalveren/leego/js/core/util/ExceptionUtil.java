/* Stand-in for the DRE engine (README.md, "Stand-ins"): its exception helpers. */
package com.dalveren.leego.js.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static String stackTraceToString(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
