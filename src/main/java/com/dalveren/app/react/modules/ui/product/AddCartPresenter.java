/*
 * Runs the native add-to-cart flow for a React page. addToCart saves the tap position and the
 * promise. It then either adds a single-option item at once, parks the add as pending and opens
 * login for a logged-out user, or opens a bottom-sheet buy panel for choosing options.
 * resolveAddCart and showError handle the outcome: navigating on, or playing a fly-to-cart
 * animation that prepareFlyAnimation aims at the saved tap, then resolving the promise with JSON.
 * The presenter serves as its own AddCartView and keeps its open dialogs in a list so they can be
 * dismissed together.
 */
package com.dalveren.app.react.modules.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.DateTimeHelper;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.AddCartInteractor;
import com.dalveren.app.helper.BuyPanelClickListener;
import com.dalveren.app.helper.BuyPanelSheetCallback;
import com.dalveren.app.manager.SnackbarNotifier;
import com.dalveren.app.manager.ToastNotifier;
import com.dalveren.app.network.processors.data.ErrorResult;
import com.dalveren.app.react.ReactActivityHost;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.react.modules.base.ReactModuleConfig;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.common.buy.AddCartData;
import com.dalveren.app.ui.common.buy.BuyPanelView;
import com.dalveren.app.ui.home.PendingAddCartHolder;
import com.dalveren.app.util.FlyAnimation;
import com.dalveren.app.util.ImageRequestBuilder;
import com.dalveren.app.util.Navigator2;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.SimpleImageCallback;
import com.dalveren.app.util.StartFlyAnimationRunnable;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.product.ProductDisplayViewType;
import com.dalveren.tw.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddCartPresenter extends ReactModuleBase implements AddCartView {

  /**
   * Last tap position; it stays -1 until addToCart sets it, and prepareFlyAnimation hands this
   * array to the fly data as the target.
   */
  public final int[] location = {-1, -1};

  public ImageView flyImageView;
  public AddCartData.FlyAnimationData flyData;
  /**
   * Time the buy panel was last opened, used for the 200 ms debounce in addToCart.
   */
  public long lastClickTime = 0;

  public TrackingManager tracker;
  public UserInfo userInfo;
  public AddCartInteractor addCartInteractor;

  public final Activity activity;
  public AddCartView view;
  /**
   * Promise from the latest addToCart call, which resolveAddCart resolves; each call replaces it.
   */
  public Promise pendingPromise;

  /**
   * Dialogs opened by this presenter, so the panel can be closed after an add finishes.
   */
  public final List<Dialog> dialogs = new ArrayList<>();
  public Navigator2 session;

  /**
   * Used with a React host: it registers with the bridge handler when there is one and makes the
   * presenter its own view. userInfo, tracker, addCartInteractor and session must be assigned
   * before addToCart, showLogin or navigateTo use them.
   */
  public AddCartPresenter(ReactActivityHost host) {
    activity = host.getContext();
    ReactModuleConfig config = host.getBridgeHandler();
    if (config != null) {
      config.register(this);
    }
    eventListener = new AddCartEventListener(this);
    view = this;
  }

  public EventSubscriber eventListener;

  @Override
  public void setFlyData(AddCartData.FlyAnimationData flyData) {
    this.flyData = flyData;
  }

  @Override
  public void dismissDialogs() {
    for (Dialog dialog : dialogs) {
      dialog.dismiss();
    }
    // Cleared after dismissing, so a later call does not dismiss the same dialogs again.
    dialogs.clear();
  }

  @Override
  public void showSnackbar(String message) {
    // Without an activity there is no window to anchor the snackbar, so the message is dropped.
    if (activity == null) {
      return;
    }
    SnackbarNotifier.show(
        activity.getWindow().getDecorView().getRootView(),
        message);
  }

  @Override
  public boolean isActivityFinishing() {
    return activity != null &&
        activity.isFinishing();
  }

  @Override
  public void addDialog(Dialog dialog) {
    dialogs.add(dialog);
  }

  @Override
  public void playAddCartAnimation() {
    if (activity == null) {
      return;
    }
    // A target x of -1 means no tap position was recorded, since location starts at {-1, -1}.
    if (flyData != null && flyData.targetPosition[0] != -1) {
      // One ImageView is created lazily and reused for every animation.
      if (flyImageView == null) {
        flyImageView = new ImageView(activity);
      }
      // A placeholder shows until the item image loads.
      flyImageView.setImageResource(R.drawable.bg_productlist_item_default);
      ImageRequestBuilder.Request imageLoader = new ImageRequestBuilder.Request(
          activity,
          ReactApplicationManager.getImageLoaderContext()
      );

      imageLoader.url = flyData.imageUrl;
      imageLoader.size = ScreenDimens.baseSize * 2;
      imageLoader.callback = new SimpleImageCallback();
      imageLoader.into(flyImageView);

      FlyAnimation rfa =
          new FlyAnimation();
      rfa.activity = activity;
      rfa.targetPosition = flyData.targetPosition;
      rfa.startPosition = flyData.startPosition;
      rfa.view = flyImageView;
      rfa.listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Dialogs close only once the animation ends, followed by the success toast.
          dismissDialogs();
          ToastNotifier.instance.show(
              null,
              ResourceUtils.getString(R.string.sp_add_cart_success)
          );
        }
      };
      rfa.prepare();
      // The start is posted to the view's queue, so it runs after prepare, on a later pass of the
      // UI thread.
      rfa.view.post(new StartFlyAnimationRunnable(rfa));
    }
  }

  public void addToCart(AddCartMessage message,
      int x,
      int y,
      Promise promise) {
    // The tap is saved before any check, so prepareFlyAnimation can aim at it.
    location[0] = x;
    location[1] = y;
    pendingPromise = promise;

    if (!message.hasStock()) {
      view.showSnackbar(ResourceUtils.getString(R.string.sp_item_out_of_stock_buy_tip));
      return;
    }
    // A direct add happens when the item has no variations, or exactly one with skipPanel, and
    // also offers neither wholesale nor quantity picking. Example: one variation, skipPanel true,
    // no wholesale, no quantity choice, so the add goes straight through with that variation's
    // modelID and quantity 1.
    boolean needsToSelectVariation = false;
    if (!message.hasVariations()) {
      needsToSelectVariation = true;
    } else if (message.hasVariations() &&
        message.variations.size() == 1 &&
        message.skipPanel()) {
      needsToSelectVariation = true;
    }
    if (needsToSelectVariation &&
        !message.isCanUseWholesale() &&
        !message.canPickQuantity()) {
      if (userInfo.isLoggedIn()) {
        if (!message.skipServerRequest()) {
          // Tracked as quantity 1 in TWD with the formatted price.
          tracker.trackAddToCart(
              1,
              "TWD",
              PriceFormatter.format(message.price),
              message.getCategoryIDs(),
              message.itemID, 
              message.shopID
          );
          addCartInteractor.addToCart(
              message.shopID,
              message.itemID,
              1,
              (message.hasVariations()) ? message.variations.get(0).modelID : 0,
              message
          );
        } else {
          // With skipServerRequest no server call is made, and the promise resolves at once with
          // status 1, the model id and quantity 1.
          resolveResult(promise, 1, message.hasVariations() ? message.variations.get(0).modelID : 0, 1);
        }
      } else {
        // The logged-out add is kept in a static holder for after login; with skipServerRequest
        // nothing is kept, and login still opens.
        if (!message.skipServerRequest()) {
          AddCartData.PendingAddCart d = new AddCartData.PendingAddCart();
          d.itemId = message.itemID;
          d.price = PriceFormatter.format(message.price);
          d.quantity = 1;
          d.shopId = message.shopID;
          d.modelId = (message.hasVariations()) ? message.variations.get(0).modelID : 0;
          d.message = message;
          PendingAddCartHolder.pendingAddCart = d;
        }
        view.showLogin();
      }

      // Fly data is prepared now, whether or not the user is logged in, so the animation can play
      // once an add-only request succeeds.
      if (message.isAddOnly()) {
        view.prepareFlyAnimation(message);
      }
    } else {
      HashMap<String, SimpleDateFormat> dateFormats = DateTimeHelper.FORMATS;
      long click_time = System.currentTimeMillis();
      // viewOnly opens the panel with display type 1; otherwise type 7.
      int displayType =
          message.viewOnly ?
              1 :
              7;

      // Debounce: a tap at 1000 ms after the panel opened at 900 ms is ignored (100 ≤ 200), and
      // lastClickTime advances only when a panel actually opens.
      if (!view.isActivityFinishing() &&
          click_time - lastClickTime > 200) {
        lastClickTime = click_time;
        Context context = view.getContext();
        ProductDisplayViewType productDisplayViewID = ProductDisplayViewType.OTHER;
        BuyPanelView buyView = new BuyPanelView(context, displayType, false);
        buyView.onFinishInflate();
        buyView.setData(message);
        buyView.setTrackingData(null);
        buyView.setProductDisplayViewID(productDisplayViewID);
        buyView.setOnClickListener(new BuyPanelClickListener());

        BottomSheetDialog.Builder builder =
            new BottomSheetDialog.Builder(context, R.style.StyleDialog);

        builder.cancelable = true;
        builder.contentView = buyView;
        builder.scrollingView = buyView.getScrollingView();
        builder.callback = new BuyPanelSheetCallback(buyView);

        BottomSheetDialog
            dialog = builder.build();
        dialog.show();
        buyView.setDialog(dialog);
        // On cancel the dialog leaves the list and the promise resolves with status 0, model 0 and
        // quantity 0.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            dialogs.remove(dialog);
            resolveResult(promise, 0, 0, 0);
          }
        });
        // Tracked so that dismissDialogs can close the panel after the add.
        view.addDialog(dialog);
      }
    }
  }

  @Override
  public Context getContext() {
    return activity;
  }

  @Override
  public void showToast(String message) {
    ToastNotifier.instance.show(null, message);
  }

  @Override
  public void showLogin() {
    session.goToLogin();
  }

  @Override
  public void prepareFlyAnimation(AddCartMessage message) {
    int[] startPosition = new int[2];
    // Start x is a fraction of the screen width, e.g. width 1080 and percent 0.5 give 540; y sits
    // one base size above the screen bottom.
    startPosition[0] = (int) (1.0f * ResourceUtils.getScreenWidth() *
        message.getAddCartStartPercent());
    startPosition[1] =
        ResourceUtils.getScreenHeight() - ScreenDimens.baseSize;

    String imageUrl = message.itemImage;
    flyData =
        new AddCartData.FlyAnimationData(startPosition, location, imageUrl, false);
  }

  @Override
  public void navigateTo(String passBackString) {
    session.navigate(passBackString);
  }

  /**
   * When the server was used, a normal add navigates with the pass-back string and closes dialogs,
   * while an add-only add plays the animation, which closes them when it ends. The saved promise
   * then gets selectedModelId and quantity, with no status field.
   */
  public void resolveAddCart(AddCartMessage results) {
    if (results == null) {
      return;
    }
    if (!results.skipServerRequest()) {
      if (!results.isAddOnly()) {
        view.navigateTo(results.getPassBackString());
        view.dismissDialogs();
      } else {
        view.playAddCartAnimation();
      }
    }
    if (pendingPromise != null) {
      JsonObject object = new JsonObject();
      object.addProperty("selectedModelId", results.getSelectedModelId());
      object.addProperty("quantity", results.getQuantity());
      pendingPromise.resolve(object.toString());
    }

  }

  /**
   * Status 1 marks a local add without a server call and 0 a cancelled panel; a null promise is
   * ignored.
   */
  public final void resolveResult(Promise promise, int status, long selectedModelId, int quantity) {
    if (promise != null) {
      JsonObject object = new JsonObject();
      object.addProperty("status", status);
      object.addProperty("selectedModelId", selectedModelId);
      object.addProperty("quantity", quantity);
      promise.resolve(object.toString());
    }
  }

  public void showError(ErrorResult error) {
    String errorString;
    // A server message takes priority; otherwise the code picks a string, with 4 and 9 sharing one
    // message and any unlisted code mapping to the unknown error.
    if (!TextUtils.isEmpty(error.errorMessage)) {
      errorString = error.errorMessage;
    } else {
      switch (error.errorCode) {
        case -100:
          errorString = ResourceUtils.getString(R.string.sp_network_error);
          break;
        case 4:
        case 9:
          errorString = ResourceUtils.getString(R.string.sp_err_ban_delete);
          break;
        case 5:
          errorString = ResourceUtils.getString(
              R.string.sp_error_exist_offer_in_chart
          );
          break;
        case 6:
          errorString = ResourceUtils.getString(
              R.string.sp_item_in_cart
          );
          break;
        default:
          errorString = ResourceUtils.getString(R.string.sp_unknown_error);
          break;
      }
    }
    view.showToast(errorString);
  }

  /**
   * Used with injected dependencies; it neither registers with a bridge handler nor sets view,
   * eventListener or addCartInteractor, so view must be assigned before addToCart or
   * resolveAddCart runs.
   */
  public AddCartPresenter(
      UserInfo userInfo,
      TrackingManager tracker,
      Activity activity,
      Navigator2 session) {
    this.userInfo = userInfo;
    this.tracker = tracker;
    this.activity = activity;
    this.session = session;
  }
}
