package com.dalveren.shook.config;

/**
 * The GC suppression hook's settings, parsed from the android_gc_suppression stability config; its
 * fields are declared as their readers come in.
 */
public class GcSuppressionConfig {
}
