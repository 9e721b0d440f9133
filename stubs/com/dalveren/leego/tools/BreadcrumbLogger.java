/* Stand-in for the DRE engine (README.md, "Stand-ins"): the app's breadcrumb log, which crash reports carry. */
package com.dalveren.leego.tools;

public interface BreadcrumbLogger {
    void logInfo(String message, Object data);
}
