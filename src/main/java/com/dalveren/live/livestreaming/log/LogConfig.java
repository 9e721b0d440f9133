package com.dalveren.live.livestreaming.log;

import android.util.Log;

/** The live log's settings: whether stack traces are written, and the writer that writes them. */
public final class LogConfig {

    /** Whether errors' stack traces are written. */
    public static boolean enabled = true;

    public static LogWriter writer = new LogWriter();

    private LogConfig() {
    }

    /** Writes a debug message, which the function makes only when the log is on. */
    public static void debug(kotlin.jvm.functions.Function0<String> message) {
        if (enabled) {
            writer.write(message.invoke(), null, LogLevel.DEBUG, false, 1);
        }
    }

    public enum LogLevel {
        DEBUG(Log.DEBUG),
        ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    /** Writes the live log's messages to Android's log. */
    public static class LogWriter {

        /**
         * Writes the message under the tag ("LiveLog" when none), after the thread's name when
         * asked; depth is how many of the caller's frames a writer that names the caller skips,
         * and Android's log names none.
         */
        public void write(String message, String tag, LogLevel level, boolean withThread, int depth) {
            String text = withThread ? "[" + Thread.currentThread().getName() + "] " + message : message;
            Log.println(level.priority, tag == null ? "LiveLog" : tag, text);
        }
    }
}
