/*
 * Builds a set of chat business IDs that starts empty and gains one ID for each feature toggle
 * that is on. Because it is a LinkedHashSet, the IDs keep toggle order. No ID is included
 * unconditionally, so with every toggle off the result is an empty set. A Throwable at any step is
 * logged, and the partial set is replaced by a new empty one.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat;

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureToggles;
import com.dalveren.app.biz.chat.impl.ui.chat2.shila.ShilaFeatureToggles;
import com.dalveren.protocol.action.ChatBizID;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class DefaultBizChatIdsProvider implements Function0 {
    @Override public final Object invoke() {
        Set<Integer> enabledChatBizIds;
        try {
            enabledChatBizIds = new LinkedHashSet();

            // Each toggle is read at call time, so two calls can return different sets if toggles
            // change between them.
            if (((Boolean) ChatFeatureToggles
                .enableSpxInstantChat
                .getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.getValue());
            }

            if (((Boolean) ChatFeatureToggles
                .enableShopeeFoodDriverChat
                .getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.getValue());
            }

            if (((Boolean) ChatFeatureToggles
                .enableAffiliateChat
                .getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_AFFILIATE_CHAT.getValue());
            }

            if (((Boolean) ChatFeatureToggles
                .enableAiAssistantChat
                .getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_AI_ASSISTANT_CHAT.getValue());
            }

            if (((Boolean) ShilaFeatureToggles.enableSmartVideoChat.getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_AI_VIDEO_CHAT.getValue());
            }

            if (((Boolean) ChatFeatureToggles
                .enableOfficialChat
                .getValue()).booleanValue()) {
                // As in the enabled-ID provider, the official chat ID is taken from the SDK's
                // ChatBizID class rather than the protocol one.
                enabledChatBizIds.add(
                    com.dalveren.chat.sdk.data.proto.ChatBizID.CHAT_BIZ_ID_OFFICIAL_CHAT.getValue()
                );
            }
        } catch (Throwable t) {
            ChatErrorReporter.report(t, t);

            enabledChatBizIds = null;
        }


        return enabledChatBizIds != null ? enabledChatBizIds : new LinkedHashSet<>();
    }
}
