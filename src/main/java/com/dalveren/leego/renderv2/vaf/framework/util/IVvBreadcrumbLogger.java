/*
 * Sink for breadcrumb trails; VvLogger calls it with "tag---msg" and null extra.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

public interface IVvBreadcrumbLogger {
    void log(String message, Object extra);
}
