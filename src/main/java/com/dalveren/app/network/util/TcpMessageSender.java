/*
 * Adapts TcpManagerUtil.send to a Kotlin four-argument function and returns its result unchanged.
 */
package com.dalveren.app.network.util;

import com.beetalklib.network.tcp.TcpSendCallback;
import com.dalveren.app.network.tcp.manager.TcpManagerUtil;
import com.squareup.wire.Message;

import kotlin.jvm.functions.Function4;

public final class TcpMessageSender implements Function4 {
    @Override
    final public Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // Arguments must arrive in this order and with these types (String, Message,
        // TcpSendCallback, Integer), or a cast throws ClassCastException.
        String text = (String) p0;
        Message message = (Message) p1;
        TcpSendCallback callback = (TcpSendCallback) p2;
        Integer number = (Integer) p3;

        return TcpManagerUtil.send(text, message, callback, number);
    }
}
