/*
 * Helpers for RcmdReplyData. toMessages keeps only messages of type 0, decodes each one's byte
 * content as a ChatTextInfo protobuf through Wire, and collects the resulting texts in order. The
 * two getShow helpers unwrap nullable flags from the extension info and default to false.
 */
package com.dalveren.app.network.http.data.chat.chatbot;

import com.dalveren.app.domain.data.ByteArrayUtils;
import com.dalveren.app.network.ProtoUtils;
import com.dalveren.protocol.shop.ChatTextInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class GetRcmdReplyResponseKt {
    @NotNull
    public static final List<String> toMessages(@NotNull com.dalveren.app.network.http.data.chat.chatbot.RcmdReplyData rcmdReplyData) {
        List<String> messagesList;
        List<RcmdMsgData> rcmdMsgList = rcmdReplyData.getRcmdMsgData();

        // A null message list yields the shared empty list at the else branch instead of a new
        // ArrayList.
        if (rcmdMsgList != null) {
            // Only messages of type 0 carry text content
            List<RcmdMsgData> textMsgList = new ArrayList<>();
            for (RcmdMsgData msgData : rcmdMsgList) {
                Integer msgType = msgData.getMsgType();
                // A null type is dropped along with every non-zero type.
                if (msgType != null && msgType == 0) {
                    textMsgList.add(msgData);
                }
            }

            messagesList = new ArrayList<>();
            for (RcmdMsgData msgData : textMsgList) {
                Object text;
                try {
                    // Conversion and parsing share one try block, so a failure in either step
                    // becomes a Result.Failure instead of propagating.
                    byte[] msgContentBytes = ByteArrayUtils.toByteArray(msgData.getMsgContentInBytes());
                    text = ProtoUtils.WIRE.parseFrom(msgContentBytes, 0, msgContentBytes.length, ChatTextInfo.class).text;
                } catch (Throwable e) {
                    text = ResultKt.createFailure(e);
                }

                // Messages that fail to parse are skipped
                if (text instanceof Result.Failure) {
                    text = null;
                }

                // At this point text is either null or the parsed text field, so the cast cannot
                // fail.
                String message = (String) text;
                if (message != null) {
                    messagesList.add(message);
                }
            }
        } else {
            // EmptyList is an immutable singleton, so callers must not add to the returned list on
            // this path, unlike the ArrayList returned above.
            messagesList = (List) EmptyList.INSTANCE;
        }

        return messagesList;
    }

    /**
     * Returns false when either the extension info or its flag is null.
     */
    public static final boolean getShowActiveCard(@NotNull com.dalveren.app.network.http.data.chat.chatbot.RcmdReplyData rcmdReplyData) {
        RcmdExtInfo extInfo = rcmdReplyData.getExtInfo();
        if (extInfo != null) {
            Boolean showActiveCard = extInfo.getShowActiveCard();
            if (showActiveCard != null) {
                return showActiveCard;
            }
        }

        return false;
    }

    /**
     * Same null handling as getShowActiveCard, applied to the resume-card flag.
     */
    public static final boolean getShowResumeCard(@NotNull com.dalveren.app.network.http.data.chat.chatbot.RcmdReplyData rcmdReplyData) {
        RcmdExtInfo extInfo = rcmdReplyData.getExtInfo();
        if (extInfo != null) {
            Boolean showResumeCard = extInfo.getShowResumeCard();
            if (showResumeCard != null) {
                return showResumeCard;
            }
        }

        return false;
    }
}
