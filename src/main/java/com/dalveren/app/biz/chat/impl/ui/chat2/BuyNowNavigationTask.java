/*
 * Opens the buy-now React Native route. It builds BuyNowParams from the buy info and listener plus
 * the presenter's seller flag, conversation, session, entry point and page source. It serializes
 * them to JSON with GSON and pushes the route on the current activity through the app navigator.
 * Any failure along the way is reported instead of thrown.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.app.Activity;

import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.ui.chat2.buy.BuyNowHelper;
import com.dalveren.app.biz.chat.impl.ui.chat2.buy.BuyNowParams;
import com.dalveren.app.biz.chat.impl.util.ChatNavigator;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.sdk.util.JsonSerializer;

public final class BuyNowNavigationTask implements Runnable {
  public final ChatPresenter chatPresenter;
  public final BuyNowHelper.BuyInfo buyInfo;
  public final BuyNowHelper.BuyListener buyListener;

  public BuyNowNavigationTask(
      ChatPresenter chatPresenter,
      BuyNowHelper.BuyInfo buyInfo,
      BuyNowHelper.BuyListener buyListener) {
    this.chatPresenter = chatPresenter;
    this.buyInfo = buyInfo;
    this.buyListener = buyListener;
  }

  @Override
  public final void run() {
    BuyNowHelper.BuyInfo info = this.buyInfo;
    BuyNowHelper.BuyListener listener = this.buyListener;
    ChatPresenter chatPresenter = this.chatPresenter;
    // The helper is created lazily on first use and then kept on the presenter for later runs.
    if (chatPresenter.buyNowHelper == null) {
      chatPresenter.buyNowHelper = new BuyNowHelper(chatPresenter.chatNavigator.get());
    }
    BuyNowHelper helper = chatPresenter.buyNowHelper;
    boolean isSeller = chatPresenter.isSeller();
    long conversationId = chatPresenter.getConversationId();
    String sessionId = chatPresenter.trackingInfo.sessionId;
    int entryPoint = chatPresenter.entryPoint;
    String pageSource = chatPresenter.chatSdkModule.pageSource.get();
    helper.getClass();
    try {
      // Built inside the try, so a failure while building params, as well as in serialization or
      // navigation, lands in the catch.
      BuyNowParams params = helper.buildParams(info, listener, isSeller, true, false, conversationId, sessionId, entryPoint, pageSource);
      ChatNavigator chatNavigator = helper.chatNavigator;
      com.google.gson.s json = JsonSerializer.GSON.s(params).h();
      // The page is pushed on whatever activity the activity holder has as current when the task
      // runs.
      Activity activity = chatNavigator.activityHolder.currentActivity;
      NavigationPath navigationPath = NavigationPath.of("/rn/@shopee-rn/chat/BUY_NOW");
      PushOption option = PushOption.builder().build();
      chatNavigator.appNavigator.push(activity, navigationPath, json, option);
    } catch (Throwable error) {
      ChatErrorReporter.report(error, error);
    }
  }
}
