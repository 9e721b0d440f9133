/*
 * Maps a chat business id to the module that serves it, returning null for ids that are not
 * supported or whose feature gate is off. The supported and prefetch id sets are each built once,
 * on first access, through lazy properties. getBizHandler checks the supported set before its when
 * branch, so an id must pass both checks to get a handler. Any throwable raised while resolving,
 * including from building the sets or from the Dagger lazy client, is reported and turned into
 * null.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateBizChatConfig
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiAssistantBizChatHandler
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialBizChatHandler
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila.AiVideoBizChatHandler
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl.ThirdPartyLogisticsBizChatHandler
import com.dalveren.app.infra.AppInfraConfig
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultChatClient
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule
import com.dalveren.protocol.action.ChatBizID

/**
 * Implementation of BizChatInterface that provides different BizChat handlers based on bizId
 */
class BizChatProvider(@JvmField val teleconsultClientProvider: dagger.Lazy<TeleconsultChatClient>) : BizChatInterface {
    
    override fun getRegisteredTypes(): Set<Int> {
        return supportedBizIds.value
    }

    override fun getEnabledTypes(): Set<Int> {
        return prefetchBizIds.value
    }

    override fun getBizChat(bizId: Int): BizChatModule? {
        return try {
            // Reading the lazy set here can trigger its first build, which is why this step sits
            // inside the try.
            val supportedBizIds = supportedBizIds.value
            if (!supportedBizIds.contains(bizId)) {
                return null
            }

            when (bizId) {
                ChatBizID.CHAT_BIZ_ID_AFFILIATE_CHAT.value -> AffiliateBizChatConfig.INSTANCE
                ChatBizID.CHAT_BIZ_ID_BUYER_3PL_DRIVER_CHAT.value -> ThirdPartyLogisticsBizChatHandler
                ChatBizID.CHAT_BIZ_ID_AI_ASSISTANT_CHAT.value -> {
                    if (ChatAbTest.isAiAssistantChatEnabled()) {
                        AiAssistantBizChatHandler
                    } else {
                        null
                    }
                }

                ChatBizID.CHAT_BIZ_ID_AI_VIDEO_CHAT.value -> AiVideoBizChatHandler
                // Official chat takes its id from the SDK proto enum rather than the protocol enum
                // used by the other branches.
                com.dalveren.chat.sdk.data.proto.ChatBizID.CHAT_BIZ_ID_OFFICIAL_CHAT.value -> OfficialBizChatHandler
                ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value -> {
                    // Telepharmacy needs both the country code to equal "MY" and its AB flag to be
                    // on. Only then is the Dagger lazy client obtained through get(), which
                    // creates it on first use and reuses it afterwards.
                    if (AppInfraConfig.countryCode == "MY" && ChatAbTest.isTelepharmacyChatEnabled()) {
                        teleconsultClientProvider.get()
                    } else {
                        null
                    }
                }
                else -> null // Other bizIds
            }
        } catch (e: Throwable) {
            ChatErrorReporter.report(e, e)
            null
        }
    }

    @JvmField
    val supportedBizIds: Lazy<Set<Int>> = lazy {
        @Suppress("UNCHECKED_CAST")
        (EnabledBizChatIdsProvider().invoke() as Set<Int>)
    }

    @JvmField
    val prefetchBizIds: Lazy<Set<Int>> = lazy {
        @Suppress("UNCHECKED_CAST")
        (DefaultBizChatIdsProvider().invoke() as Set<Int>)
    }
}
