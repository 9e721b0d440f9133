package com.ixtefen.reactpush.util;

/**
 * Monitors React push.
 */
public interface ReactPushMonitor {
}
