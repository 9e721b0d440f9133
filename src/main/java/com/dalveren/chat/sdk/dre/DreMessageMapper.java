/*
 * Derives the business attachment that goes into a card message's native data. Type 200 goes
 * through FileMessageMapper and becomes MediaData. Type 2247 has its stored content parsed as a
 * ChatFileInfo proto and becomes FileData with the file name and extension. A parse failure or a
 * null from FileMessageMapper yields null rather than an exception. The Gson instance is held so
 * that DreMessageBuilder can serialize the native data with it.
 */
package com.dalveren.chat.sdk.dre;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.Gson;
import com.dalveren.chat.sdk.data.db.entities.DbChatMessage;
import com.dalveren.chat.sdk.data.mapper.FileMessageMapper;
import com.dalveren.chat.sdk.data.mapper.ProtoMapper;
import com.dalveren.chat.sdk.data.proto.ChatFileInfo;
import com.dalveren.chat.sdk.domain.model.FileMessage;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;

import org.jetbrains.annotations.NotNull;

public final class DreMessageMapper {
    @NotNull
    public final Gson gson;
    @NotNull
    public final FileMessageMapper fileMapper;
    @NotNull
    public final ProtoMapper protoMapper;

    public DreMessageMapper(@NotNull Gson gson, @NotNull FileMessageMapper fileMapper, @NotNull ProtoMapper protoMapper) {
        this.gson = gson;
        this.fileMapper = fileMapper;
        this.protoMapper = protoMapper;
    }

    // Builds the attachment part for message types 200 and 2247; null for other types
    public final BizDreNativeData.BusinessData buildAttachment(DbChatMessage chatMessage) {
        int type = chatMessage.getType();
        BizDreNativeData.BusinessData attachment = null;
        if (type != 200) {
            if (type == 2247) {
                ProtoMapper mapper = this.protoMapper;
                ChatDispatchers chatDispatchers = ChatDispatchers.INSTANCE;
                ChatFileInfo info;
                try {
                    // Parse errors are caught, logged and reported, then treated as no attachment.
                    info = mapper.wire.parseFrom(chatMessage.getContent(), ChatFileInfo.class);
                } catch (Throwable th) {
                    AppLogger.d(th);
                    ChatErrorReporter.report(th);
                    info = null;
                }
                if (info == null) {
                    return null;
                }
                // A missing name or extension becomes an empty string, so FileData always receives
                // non-null values.
                String fileName = info.file_name == null ? "" : info.file_name;
                String fileExtension = info.file_extension != null ? info.file_extension : "";
                attachment = new BizDreNativeData.BusinessData.FileData(fileName, fileExtension);
            }
        } else {
            // A null result from FileMessageMapper leaves the message without an attachment.
            FileMessage fileMessage = this.fileMapper.map(chatMessage);
            if (fileMessage == null) {
                return null;
            }
            attachment = new BizDreNativeData.BusinessData.MediaData(fileMessage.info);
        }
        return attachment;
    }
}
