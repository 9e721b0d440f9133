package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.ReactPushLogger;

/**
 * The default logger of React push.
 */
public class LoggerProvider implements ReactPushLogger {
}
