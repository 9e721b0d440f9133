/*
 * Builds a new ChatPresenterImpl on every get() call from eight injected providers, so each call
 * yields a separate presenter. Six of the dependencies are resolved with get() at that moment. The
 * chat component and ChatTracking providers are passed through a wrapping call instead of being
 * resolved here. Apart from the providers, the class keeps no state.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.domain.data.chat.component.ChatComponent;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.chat2.chatbot.ChatBotManager;
import com.dalveren.app.ui.chat2.tracking.ChatTracking;
import com.dalveren.app.ui.chat2.utils.ChatBotEvaluateResponseManager;
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo;
import com.dalveren.sdk.modules.chat.SdkChatModule;

import javax.inject.Provider;

public final class ChatPresenterProvider implements Provider {
    public final Provider<ChatBotEvaluateResponseManager> chatBotEvaluateManagerProvider;
    public final Provider<ChatComponent> chatComponentProvider;
    public final Provider<ChatInteractor> chatInteractorProvider;
    public final Provider<ChatBotManager> chatManagerProvider;
    public final Provider<ChatPageInfo> pageInfoProvider;
    public final Provider<SdkChatModule> sdkChatProvider;
    public final Provider<BiTrackerV3> trackingProvider;
    public final Provider<ChatTracking> trackingV2Provider;

    /**
     * Each numbered provider parameter goes to the field assigned beside it, and this order
     * differs from both the field order and the presenter's argument order, so callers must follow
     * this signature.
     */
    public ChatPresenterProvider(Provider<BiTrackerV3> provider, Provider<ChatPageInfo> provider2, Provider<ChatBotEvaluateResponseManager> provider3, Provider<ChatComponent> provider4, Provider<ChatTracking> provider5, Provider<ChatInteractor> provider6, Provider<SdkChatModule> provider7, Provider<ChatBotManager> provider8) {
        this.trackingProvider = provider;
        this.pageInfoProvider = provider2;
        this.chatBotEvaluateManagerProvider = provider3;
        this.chatComponentProvider = provider4;
        this.trackingV2Provider = provider5;
        this.chatInteractorProvider = provider6;
        this.sdkChatProvider = provider7;
        this.chatManagerProvider = provider8;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Arguments follow ChatPresenterImpl's order: tracker, page info, evaluate manager,
        // component, ChatTracking, interactor, SDK module, bot manager. The component and
        // ChatTracking providers go through dagger.internal.b.a rather than get().
        return new ChatPresenterImpl(this.trackingProvider.get(), this.pageInfoProvider.get(), this.chatBotEvaluateManagerProvider.get(), dagger.internal.b.a(this.chatComponentProvider), dagger.internal.b.a(this.trackingV2Provider), this.chatInteractorProvider.get(), this.sdkChatProvider.get(), this.chatManagerProvider.get());
    }
}
