/*
 * Builds the set of enabled chat business IDs. Six IDs are always included, and further IDs are
 * added when their feature toggles are on. invoke hands the set back as a plain Object, as
 * Function0 requires. Any Throwable while reading toggles or IDs is logged and the whole set is
 * dropped, so callers get an empty LinkedHashSet rather than a partial list.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat;

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureToggles;
import com.dalveren.app.biz.chat.impl.ui.chat2.shila.ShilaFeatureToggles;
import com.dalveren.protocol.action.ChatBizID;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class EnabledBizChatIdsProvider implements Function0 {
    @Override public final Object invoke() {
        Set<Integer> enabledChatBizIds;
        try {
            enabledChatBizIds = SetsKt.mutableSetOf(
                ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.getValue(),
                ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.getValue(),
                ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue(),
                ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT.getValue(),
                ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT.getValue(),
                ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.getValue()
            );

            // Toggles are read on every invoke and nothing is cached here, so the result reflects
            // their values at call time.
            if (((Boolean) ChatFeatureToggles.enableAffiliateChat.getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_AFFILIATE_CHAT.getValue());
            }

            if (((Boolean) ChatFeatureToggles
                .enableSpxDriver3plChat
                .getValue()).booleanValue()) {
                enabledChatBizIds.add(ChatBizID.CHAT_BIZ_ID_BUYER_3PL_DRIVER_CHAT.getValue());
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
                // The official chat ID comes from the SDK's ChatBizID class, not from the
                // com.dalveren.protocol.action.ChatBizID used for every other ID above.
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
