/*
 * Pluggable log backend with one method per level, from verbose to error, that VvLogger forwards
 * to.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

public interface IVvLogger {
    void v(String tag, String msg);
    void d(String tag, String msg);
    void i(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String msg);
}
