/*
 * Turns a throwable into a short multi-line trace string and treats React JavaScript errors
 * differently from native ones. For native throwables, formatStackTrace prints one class.method
 * per stack frame, with hash segments removed by stripHashes. For JavaScript errors it uses the
 * message's lines as the trace. In both cases limit caps the number of lines, zero or less means
 * all lines, and the joined text is passed through StringUtils.clean.
 */
package com.dalveren.app.safemode.util;

import com.facebook.react.common.JavascriptException;
import com.dalveren.app.util.StringUtils;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SafeModeTraceFormatter {

    /**
     * Matches "~~", then word characters or hyphens, then "==/". For example it removes "~~x1==/"
     * from "pkg/~~x1==/Main".
     */
    @NotNull
    public static final Regex hashPathRegex = new Regex("~~[\\w-]+==/");

    @NotNull
    public static final Regex hashSuffixRegex = new Regex("-[\\w-]+==");

    /**
     * Stripping runs only when both "~~" and "==" occur after index 0. For example
     * "pkg/~~x1==/Main-k9==.run" becomes "pkg/Main-k9==.run" and then "pkg/Main.run".
     */
    public static final String stripHashes(String source) {
        if (StringsKt.indexOf(source, "~~", 0, false) > 0 && StringsKt.indexOf(source, "==", 0, false) > 0) {
            String replaced = hashPathRegex.replace(source, "");
            return hashSuffixRegex.replace(replaced, "");
        }
        return source;
    }

    /**
     * throwable must be non-null. For example, with 10 frames, a limit of 3 gives 3 lines and a
     * limit of 0 or 20 gives 10. A blank entry still adds its newline.
     */
    public static final String formatStackTrace(int limit, Throwable throwable) {
        if (!isJavascriptException(throwable)) {
            int maxLines = limit;

            if (limit > 0) {
                int size = throwable.getStackTrace().length;
                if (limit > size) {
                    maxLines = size;
                }
            } else {
                maxLines = throwable.getStackTrace().length;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < maxLines; i++) {
                StackTraceElement stackTraceElement = throwable.getStackTrace()[i];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                String line = className + "." + methodName;
                if (StringsKt.trim(line).toString().length() > 0) {
                    sb.append(stripHashes(line));
                }

                sb.append("\n");
            }

            return StringUtils.clean(sb.toString());
        }

        String stack;
        if (!isJavascriptException(throwable)) {
            stack = "";
        } else {
            String message = throwable.getMessage();

            List lines;
            if (message == null) {
                lines = EmptyList.INSTANCE;
            } else {
                // JavaScript messages are trimmed and split on newlines. These lines are not
                // hash-stripped.
                lines = StringsKt.split(StringsKt.trim(message).toString(), new String[]{"\n"}, false, 0);
                if (lines == null) {
                    lines = EmptyList.INSTANCE;
                }
            }

            int maxLines = limit;

            if (limit > 0) {
                int size = lines.size();
                if (limit > size) {
                    maxLines = size;
                }
            } else {
                maxLines = lines.size();
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < maxLines; i++) {
                String current = (String) lines.get(i);
                if (StringsKt.trim(current).toString().length() > 0) {
                    sb.append(current);
                }

                sb.append("\n");
            }

            stack = StringUtils.clean(sb.toString());
        }

        return stack;
    }

    /**
     * Only the throwable and its direct cause are type-checked. Otherwise the message must contain
     * "JavascriptException" with exact case.
     */
    public static final boolean isJavascriptException(Throwable throwable) {
        boolean result = false;

        if (throwable == null) {
            return false;
        }

        if (throwable instanceof JavascriptException || throwable.getCause() instanceof JavascriptException) {
            result = true;
        } else {
            String message = throwable.getMessage();

            if (message != null) {
                result = StringsKt.contains(message, "JavascriptException", false);
            }
        }
        return result;
    }
}
