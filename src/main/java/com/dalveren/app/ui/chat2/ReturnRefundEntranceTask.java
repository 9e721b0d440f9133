/*
 * Runnable that handles a click on a return and refund entrance notice. It builds a page parameter
 * from the chat's two participants, the event's switch-order info and message id, and the
 * presenter's formatted source, side and target user. It then hands that parameter to the
 * navigator through SelectRROrderHandler.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.data.viewmodel.chat.returnrefund.ClickRREntranceNotiEvent;
import com.dalveren.app.domain.data.chat.component.ChatParticipants;
import com.dalveren.app.ui.chat2.rrorder.SelectRROrderHandler;
import com.dalveren.plugins.chatinterface.shopuserdetail.ParticipantDetail;
import com.dalveren.protocol.shop.RRSwitchOrderNotiMessageInfo;

public final class ReturnRefundEntranceTask implements Runnable {

    public final ChatRoomPresenter presenter;
    public final ClickRREntranceNotiEvent event;

    public ReturnRefundEntranceTask(ChatRoomPresenter chatRoomPresenter, ClickRREntranceNotiEvent clickRREntranceNotiEvent) {
        this.presenter = chatRoomPresenter;
        this.event = clickRREntranceNotiEvent;
    }

    @Override
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        // The handler is created on first use and kept on the presenter, so later clicks reuse the
        // same navigator and participants.
        if (chatRoomPresenter.selectRROrderHandler == null) {
            chatRoomPresenter.selectRROrderHandler = new SelectRROrderHandler(chatRoomPresenter.navigator.get(), chatRoomPresenter.chatParticipants);
        }
        SelectRROrderHandler handler = chatRoomPresenter.selectRROrderHandler;
        ClickRREntranceNotiEvent clickRREntranceNotiEvent = this.event;
        RRSwitchOrderNotiMessageInfo switchOrderInfo = clickRREntranceNotiEvent.getSwitchOrderInfo();
        String source = chatRoomPresenter.formatSource(chatRoomPresenter.source);
        boolean isSellerSide = chatRoomPresenter.isSellerSide();
        long targetUserId = chatRoomPresenter.getTargetUserId();
        handler.getClass();
        long messageId = clickRREntranceNotiEvent.getNotiMessage().getMessageId();
        try {
            ChatParticipants participants = handler.participants;
            ParticipantDetail first = participants.first;
            // Navigation happens only when both participants are known; if either is null, the
            // click does nothing.
            if (first != null) {
                ParticipantDetail second = participants.second;
                if (second != null) {
                    handler.navigator.navigate(com.dalveren.sdk.util.JsonUtil.converter.s(handler.buildPageParam(first, second, source, isSellerSide, targetUserId, switchOrderInfo, messageId)).g());
                }
            }
        } catch (Throwable th) {
            CrashReporter.report(th, th);
        }
    }
}
