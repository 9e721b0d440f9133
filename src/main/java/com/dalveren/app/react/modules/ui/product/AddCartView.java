/*
 * Screen actions that the add-to-cart presenter makes through its view field: dialog tracking,
 * snackbars and toasts, login and navigation, and the fly-to-cart animation. AddCartPresenter
 * implements it and uses itself as its view.
 */
package com.dalveren.app.react.modules.ui.product;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.app.ui.common.buy.AddCartData;
import com.dalveren.app.web.protocol.AddCartMessage;

public interface AddCartView {

  void dismissDialogs();

  void showSnackbar(String string);

  /**
   * Checked before a buy panel opens, so that no dialog is shown on a closing screen.
   */
  boolean isActivityFinishing();

  void addDialog(Dialog dialog);

  void playAddCartAnimation();

  Context getContext();

  void showToast(String message);

  void setFlyData(AddCartData.FlyAnimationData flyData);

  void showLogin();

  void prepareFlyAnimation(AddCartMessage message);

  void navigateTo(String passBackString);

}
