package com.dalveren.sz.sspeditor;

/** Stand-in for the editor engine's global switches, which the engine reads; here plain fields. */
public final class SSPEditorConfig {
    public static int consoleLogLevel;
    public static boolean disableLiveStreamingCallbackMetric;

    private SSPEditorConfig() {
    }

    public static void setConsoleLogLevel(int level) {
        consoleLogLevel = level;
    }

    public static void setDisableLiveStreamingCallbackMetric(boolean disable) {
        disableLiveStreamingCallbackMetric = disable;
    }
}
