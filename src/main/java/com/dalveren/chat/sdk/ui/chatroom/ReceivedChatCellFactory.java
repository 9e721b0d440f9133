/*
 * Base-registry factory building a ChatCell whose content comes from the chat engine's content
 * provider for received messages, together with the stored chat config. The registry argument is
 * not stored.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCell;
import com.dalveren.sdk.modules.chat.ChatConfig;
import com.dalveren.sdk.modules.chat.internal.ChatInternal.ChatEngine;

public class ReceivedChatCellFactory extends CellRegistry.BaseCellFactory {

    public final ChatEngine chatEngine;
    public final ChatConfig chatConfig;

    public ReceivedChatCellFactory(CellRegistry cellRegistry, ChatEngine chatEngine, ChatConfig chatConfig) {
        super();
        this.chatEngine = chatEngine;
        this.chatConfig = chatConfig;
    }

    @Override
    public View createView(Context context) {
        // Content is requested from the provider for each created view, and null is passed as the
        // second ChatCell argument.
        return new ChatCell(context, null, chatEngine.contentProvider.createReceivedContent(context), chatConfig);
    }
}
