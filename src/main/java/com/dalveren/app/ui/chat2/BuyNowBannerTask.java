/*
 * Runnable that handles a tap on the buy-now action of the product top banner. It first hands the
 * banner to the presenter's handleBannerAction with BUY_NOW as the entrance. It then sends a click
 * tracking event built from the presenter's user, chat and page data and the banner's shop and
 * extra fields.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.chat.ChatConfig;
import com.dalveren.app.chat.ChatFeatureFlags;
import com.dalveren.app.chat.banner.model.ChatProductBannerModel;
import com.dalveren.app.chat.banner.model.ProductBannerExtra;
import com.dalveren.app.chat.banner.model.ProductBannerTrackingData;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.sellersupport.SellerSupport;

public final class BuyNowBannerTask implements Runnable {

    public final ChatRoomPresenter presenter;
    public final ChatProductBannerModel bannerModel;

    public BuyNowBannerTask(ChatRoomPresenter chatRoomPresenter, ChatProductBannerModel chatProductBannerModel) {
        this.presenter = chatRoomPresenter;
        this.bannerModel = chatProductBannerModel;
    }

    @Override
    public final void run() {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        chatRoomPresenter.getClass();
        ChatConfig chatConfig = ChatConfig.instance;
        // Passed to handleBannerAction as true only when both the ChatConfig flag value and
        // ChatFeatureFlags.isEnabled() are true.
        boolean enabled = ((Boolean) ChatConfig.flagValue.getValue()).booleanValue() && ChatFeatureFlags.isEnabled();
        SellerSupport.Entrance entrance = SellerSupport.Entrance.BUY_NOW;
        ChatProductBannerModel chatProductBannerModel = this.bannerModel;
        chatRoomPresenter.handleBannerAction(chatProductBannerModel, enabled, entrance);
        boolean isMyShop = chatRoomPresenter.userInfo.isMyShop(chatProductBannerModel.shopId);
        UserInfo userInfo = chatRoomPresenter.userInfo;
        // The role sent with the event is "seller" when isMyShop says the banner's shopId is the
        // current user's shop, otherwise "buyer".
        String str = isMyShop ? "seller" : "buyer";
        ProductBannerExtra extra = ProductBannerExtra.of(chatProductBannerModel.extraType, chatProductBannerModel.extraValue);
        ProductBannerTrackingData trackingData = new ProductBannerTrackingData(chatRoomPresenter.pageContext, userInfo.getUserId(), str, chatRoomPresenter.getTargetUserId(), Long.valueOf(userInfo.getShopId()), chatRoomPresenter.chatId, chatProductBannerModel.shopId, chatProductBannerModel, extra);
        ChatTracker tracker = ChatTracker.INSTANCE;
        String pageName = tracker.getPageName(chatRoomPresenter.pageContext);
        // The event is recorded as a click on product_top_banner with buy_now as the target, only
        // after the banner action has been handed off.
        tracker.track(tracker.toProperties(trackingData), chatRoomPresenter.pageContext, pageName, "click", "product_top_banner", "buy_now");
    }
}
