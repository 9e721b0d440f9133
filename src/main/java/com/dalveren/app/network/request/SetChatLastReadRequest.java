/*
 * Marks a chat message as read under command 35, sending the conversation id as a decimal string
 * together with the user and message ids.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.chat.logger.ChatLogger;
import com.dalveren.app.manager.CallbackManager2;
import com.dalveren.protocol.action.SetChatLastRead;

public class SetChatLastReadRequest extends BaseRequest {

    public long msgId;
    public long userId;
    public long conversationId;

    public SetChatLastReadRequest() {
    }

    @Override
    public TcpPacket buildPacket() {
        // Registration with the callback registry runs inside buildPacket, so it happens each time
        // the packet is built; any throwable is logged locally and to the chat logger with code
        // 802, then rethrown.
        try {
            CallbackManager2.getInstance().getClass();
            CallbackManager2.registry.register(this);

            SetChatLastRead.Builder builder = new SetChatLastRead.Builder();
            builder.requestid(requestId.asString());
            builder.conversation_id(String.valueOf(conversationId));
            builder.userid(userId);
            builder.msgid(msgId);
            builder.build();

            return new TcpPacket(35, builder.build().toByteArray());
        } catch (Throwable e) {
            AppLogger.d(e);
            ChatLogger.logError(802, "error:" + e.getMessage());
            throw e;
        }
    }
}
