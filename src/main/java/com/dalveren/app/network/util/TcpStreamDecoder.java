/*
 * Adapts TcpManagerUtil.decode to a Kotlin one-argument function. An argument that is not an
 * InputStream fails the cast with ClassCastException.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.network.tcp.manager.TcpManagerUtil;

import java.io.InputStream;

import kotlin.jvm.functions.Function1;

public final class TcpStreamDecoder implements Function1 {
    @Override
    final public Object invoke(Object p1) {
        InputStream inputStream = (InputStream) p1;

        return TcpManagerUtil.decode(inputStream);
    }
}
