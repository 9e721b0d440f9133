/*
 * Every level method has an empty body. As VvLogger's default backend, it swallows all output
 * while sLog stays non-null.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

// 默认实现，不输出任何日志
public final class VvLoggerImpl
        implements IVvLogger {

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg) {

    }

    @Override
    public void i(String tag, String msg) {

    }

    @Override
    public void w(String tag, String msg) {

    }

    @Override
    public void e(String tag, String msg) {
    }
}
