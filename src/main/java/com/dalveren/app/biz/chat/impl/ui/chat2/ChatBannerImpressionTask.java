/*
 * Sends the impression tracking for the chat room's top banner, choosing the payload by banner
 * kind. Product banners build a ProductBannerTrackData and go through the generic track sender;
 * shop banners go through trackBannerClick with the banner id and type. Any other banner kind
 * sends nothing. In both branches the viewer role is "seller" when the banner's shop is the user's
 * own shop, otherwise "buyer".
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;

import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerItem;
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerTrackInfo;
import com.dalveren.app.biz.chat.impl.chat.banner.model.ChatBanner;
import com.dalveren.app.biz.chat.impl.chat.banner.model.ProductBanner;
import com.dalveren.app.biz.chat.impl.chat.banner.model.ProductBannerTrackData;
import com.dalveren.app.biz.chat.impl.chat.banner.model.ShopBanner;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

public final class ChatBannerImpressionTask implements Runnable {
    public final ChatPresenter presenter;
    public final BannerItem bannerModel;

    public ChatBannerImpressionTask(ChatPresenter chatPresenter, BannerItem bannerItem) {
        this.presenter = chatPresenter;
        this.bannerModel = bannerItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatPresenter presenter = this.presenter;
        ChatBanner banner = this.bannerModel.banner;
        // Used as the partner shop id when the presenter has no shop info, so the track then
        // carries 0.
        long noShopId = 0;
        UserInfo userInfo = presenter.userInfo;
        if (banner instanceof ProductBanner) {
            ProductBanner productBanner = (ProductBanner) banner;
            String str = userInfo.isMyShop(productBanner.shopId) ? "seller" : "buyer";
            // The track info combines the banner id and vertical id, and is passed with the
            // product banner itself into the track data.
            BannerTrackInfo trackInfo = BannerTrackInfo.of(productBanner.bannerId, productBanner.verticalId);
            ChatSdkModule source = presenter.chatSdkModule;
            UserData userData = presenter.shopInfo;
            ProductBannerTrackData trackData = new ProductBannerTrackData(source, userInfo.getUserId(), str, presenter.getChatId(), Long.valueOf(userInfo.getShopId()), presenter.bizId, userData != null ? userData.getShopId() : noShopId, productBanner, trackInfo);
            ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.INSTANCE;
            // The conversation id is derived from the same SDK module that travels inside the
            // track data.
            String conversationId = chatTrackingHelper.getConversationId(source);
            chatTrackingHelper.sendTrack(chatTrackingHelper.toTrackingData(chatTrackingHelper.buildProductBannerData(trackData)), source, conversationId, "impression", "product_top_banner", "product_top_banner");
        } else if (banner instanceof ShopBanner) {
            ShopBanner shopBanner = (ShopBanner) banner;
            String sellerViewBuyerString = userInfo.isMyShop(shopBanner.shopId) ? "seller" : "buyer";
            Context context = presenter.chatRoomContext.getContext();
            long userId = userInfo.getUserId();
            long chatId = presenter.getChatId();
            Long shopId = userInfo.getShopId();
            long bizId = presenter.bizId;
            UserData userData2 = presenter.shopInfo;
            // Shop banners pass the raw ids and the chat room context directly instead of a
            // prebuilt track data object.
            ChatTrackingHelper.trackBannerClick(context, userId, sellerViewBuyerString, chatId, shopId, bizId, userData2 != null ? userData2.getShopId() : noShopId, shopBanner.bannerId, shopBanner.bannerType);
        }
    }
}
