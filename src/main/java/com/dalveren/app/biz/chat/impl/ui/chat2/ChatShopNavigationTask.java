/*
 * Opens a banner's link through the presenter's chat util helper and then records the banner
 * click. The record carries the current user's id and shop, the conversation, the peer user, and
 * the banner's shop, id and type.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.chat.banner.model.ChatBannerModel;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class ChatShopNavigationTask implements Runnable {
  public final ChatPresenter chatPresenter;
  public final ChatBannerModel bannerModel;

  public ChatShopNavigationTask(
      ChatPresenter chatPresenter, ChatBannerModel bannerModel) {
    this.chatPresenter = chatPresenter;
    this.bannerModel = bannerModel;
  }

  @Override
  public final void run() {
    ChatPresenter chatPresenter = this.chatPresenter;
    ChatBannerModel bannerModel = this.bannerModel;
    chatPresenter.chatUtilHelper.get().openLink(bannerModel.link);
    UserInfo userInfo = chatPresenter.userInfo;
    // Example: a banner whose shopId is the user's own shop is tracked as "seller", and any other
    // shop as "buyer".
    boolean isMyShop = userInfo.isMyShop(bannerModel.shopId);
    ChatTracker.trackBannerClick(chatPresenter.view.getContext(), userInfo.getUserId(), isMyShop ? "seller" : "buyer", chatPresenter.getConversationId(), userInfo.getShopId(), chatPresenter.toUserId, bannerModel.shopId, bannerModel.bannerId, bannerModel.bannerType);
  }
}
