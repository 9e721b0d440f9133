/*
 * Native function the DRE script calls when a context-menu entry on a message is chosen. It parses
 * the JSON payload into ExecuteEventData and finds the message stored for this container under the
 * payload's ref in DREJsFunctionHandler.messageDataMap. It stores the menu data on that message
 * and routes the click to a handler from ContextMenuRegistry, keyed by the payload key.
 * ChatDREMessage instances go to the chat menu handlers, while other messages go to the SDK menu
 * handlers only if they are ChatMessage2. Unknown refs or keys end quietly, thrown errors are
 * reported to ApmReporter, and the script receives null.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat.model.ExecuteEventData;
import com.dalveren.app.ui.chat2.contextmenu.chatmessage.ChatMessageContextMenu;
import com.dalveren.app.ui.chat2.contextmenu.chatmessage.ChatMessageMenuHandler;
import com.dalveren.app.ui.chat2.utils.ContextMenuRegistry;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.dalveren.chat.sdk.dre.DreMessageData;
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenu;
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuHandler;
import com.dalveren.leego.dre.base.log.DRELogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

public final class ContextMenuEventHandler implements DREContainer.NativeFunction {

    public final DREContainer host;

    public ContextMenuEventHandler(DREContainer container) {
        this.host = container;
    }

    @Override
    public Object call(Object... args) {
        Object result;
        DREContainer container = this.host;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object eventArg = args[0];
            if (eventArg instanceof String) {
                String eventName = (String) eventArg;
            }
            Object payloadArg = args[1];
            String payload = payloadArg instanceof String ? (String) payloadArg : null;
            DRELogger.INSTANCE.isLogEnable();
            ExecuteEventData executeEventData = DREJsFunctionHandler.jsonHelper.fromJson(payload, ExecuteEventData.class);
            // messageDataMap is keyed per container, so a lookup only sees this container's
            // messages; with no entry for the container, no message can match.
            Map map = (ConcurrentHashMap<String, DreMessageData>) DREJsFunctionHandler.messageDataMap.get(container);
            DreMessageData dreMessageData = map != null ? (DreMessageData) map.get(executeEventData.getRef()) : null;
            // Returning here skips both the handler and error reporting, so an unknown ref is not
            // treated as an error.
            if (dreMessageData == null) {
                return null;
            }
            // Hands the payload's menu execute data to the message before a handler runs.
            dreMessageData.setMenuExecuteData(executeEventData.getData());
            ContextMenuRegistry registry = ContextMenuRegistry.INSTANCE;
            // The message's concrete type picks the registry: a ChatDREMessage uses the chat menu
            // handlers with ChatMenuSource, and any other message uses the SDK handlers with
            // ContextMenuSource.
            if (!(dreMessageData instanceof ChatDREMessage)) {
                ContextMenu.ContextMenuSource[] values = ContextMenu.ContextMenuSource.values();
                executeEventData.getData();
                ContextMenu.ContextMenuSource source = (ContextMenu.ContextMenuSource) kotlin.collections.u.E(0, values);
                // The source passed to the handler falls back to LONG_PRESS_ON_BUBBLE when the
                // lookup above yields null.
                if (source == null) {
                    source = ContextMenu.ContextMenuSource.LONG_PRESS_ON_BUBBLE;
                }
                // A message that is neither ChatDREMessage nor ChatMessage2 still gets its menu
                // data set, but no handler runs.
                if ((dreMessageData instanceof ChatMessage2 ? (ChatMessage2) dreMessageData : null) == null) {
                    result = Unit.INSTANCE;
                } else {
                    // A key with no registered handler leaves result null, which is not a failure,
                    // so nothing is reported.
                    ContextMenuHandler option = (ContextMenuHandler) registry.getSdkMenuHandlers().get(executeEventData.getKey());
                    if (option != null) {
                        option.onMenuClick((ChatMessage2) dreMessageData, container.context, source);
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                }
            } else {
                ChatMessageContextMenu.ChatMenuSource[] values = ChatMessageContextMenu.ChatMenuSource.values();
                executeEventData.getData();
                ChatMessageContextMenu.ChatMenuSource source = (ChatMessageContextMenu.ChatMenuSource) kotlin.collections.u.E(0, values);
                if (source == null) {
                    source = ChatMessageContextMenu.ChatMenuSource.LONG_PRESS_ON_BUBBLE;
                }
                ChatMessageMenuHandler handler = (ChatMessageMenuHandler) registry.getChatMenuHandlers().get(executeEventData.getKey());
                if (handler != null) {
                    // A ClassCastException from this cast would be caught below and reported like
                    // any other failure.
                    handler.onMenuClick((ChatMessage) dreMessageData, container.context, source);
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
            }
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            ApmReporter.getInstance().reportException(error);
        }
        return null;
    }
}
