package com.ixtefen.reactpush.util;

/**
 * Logs React push's work.
 */
public interface ReactPushLogger {
}
