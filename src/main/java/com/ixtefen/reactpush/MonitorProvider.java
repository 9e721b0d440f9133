package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.ReactPushMonitor;

/**
 * The default monitor of React push.
 */
public class MonitorProvider implements ReactPushMonitor {
}
