/*
 * Runs when the user acts on the chat list locate guide. It marks the guide as handled, records it
 * as shown in the stored preference and dismisses its popup, then starts an automatic expose
 * session on the current page's list controller. Errors in the first stage are reported and
 * swallowed, so the expose stage still runs. That stage needs a current content view whose
 * controller has an expose host, no expose job still active, and a host that allows exposing.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListGuideStore;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.ChatListGuideController;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.GuideAutoExposeBlock;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.GuideExposeHost;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.UnreadGuideController;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.UnreadGuideView;
import com.dalveren.app.infra.storage.util.datastore.DataStoreValue;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatListLocateAction implements Function0 {
    public final ChatListActivity activity;

    public ChatListLocateAction(ChatListActivity chatListActivity) {
        this.activity = chatListActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ChatListActivity chatListActivity = this.activity;
        UnreadGuideController locateGuideHost = chatListActivity.titleLocator;
        ChatParams chatParams = chatListActivity.chatParams;
        ChatListGuideStore guideStore = locateGuideHost.dataStore;
        try {
            // guideHandled is set before any call that may throw, so it stays true even if the
            // store or popup calls fail.
            locateGuideHost.guideHandled = true;
            // The shown flag is written only when the store says the guide has not been shown yet;
            // a config without a shown preference is skipped.
            if (!guideStore.isGuideShown(chatParams)) {
                DataStoreValue shownPref = guideStore.getGuideConfig(chatParams).shownPref;
                if (shownPref != null) {
                    shownPref.set(Boolean.TRUE);
                }
            }
            UnreadGuideView guidePopup = locateGuideHost.guideView;
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
            // Clearing the reference after dismissal means a later call finds no popup and does
            // not dismiss again.
            locateGuideHost.guideView = null;
        } catch (Throwable th) {
            ChatErrorReporter.report(th, th);
        }
        ChatListView chatListView = chatListActivity.tabContainer.getCurrentContentView();
        if (chatListView != null) {
            ChatListController chatListController = chatListView.chatListPanel.controller;
            GuideExposeHost host = chatListController.exposeHost;
            if (host != null) {
                ChatListGuideController guideController = (ChatListGuideController) chatListController.guideController.getValue();
                kotlinx.coroutines.Job exposeJob = guideController.exposeJob;
                // A new expose session starts only when no earlier one is still running
                if (!(exposeJob != null && exposeJob.isActive()) && host.canExpose()) {
                    // The session id and start time are stored on the controller and announced to
                    // the listener before the job launches, so the job and other readers see the
                    // same session values.
                    long startTime = ((Number) guideController.currentTimeProvider.invoke()).longValue();
                    String sessionId = UUID.randomUUID().toString();
                    guideController.exposeSessionId = sessionId;
                    guideController.exposeStartTime = startTime;
                    guideController.sessionListener.onSessionStart(sessionId);
                    // The coroutine running GuideAutoExposeBlock is launched in the controller's
                    // scope and kept as exposeJob, which is what lets the check above refuse a
                    // second session while this one is active.
                    guideController.exposeJob = kotlinx.coroutines.BuildersKt.launch(guideController.scope,
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new GuideAutoExposeBlock(guideController, host, sessionId, startTime, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
