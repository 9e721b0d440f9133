package com.ixtefen.reactpush.util;

/**
 * Handles React push's events.
 */
public interface ReactPushHandler {
}
