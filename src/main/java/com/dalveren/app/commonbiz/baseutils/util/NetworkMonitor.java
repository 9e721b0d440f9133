/* The network monitor of the common UI, as the chat list is handed it; the list calls none of its members. */
package com.dalveren.app.commonbiz.baseutils.util;

public class NetworkMonitor {
}
