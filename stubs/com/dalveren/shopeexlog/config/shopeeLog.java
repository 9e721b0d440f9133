/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

/** XLog under another name. */
public final class shopeeLog extends XLog {
}
