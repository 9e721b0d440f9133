package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionHandler;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.ui.actionbar.ActionBarItemView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.image.SearchPreviewActivity;
import com.dalveren.app.ui.product.scam.ScamPopupBase;
import com.dalveren.app.util.Navigator2;

/**
 * What a screen's component gives the screen and the common views that it shows: they inject
 * themselves from it.
 */
public interface BaseActivityComponent extends ScamPopupBase.ComponentInjector {

  void injectBaseActivity(SearchPreviewActivity activity);

  void injectScamView(ScamPopupBase scamPopupBase);

  @Override
  default void inject(ScamPopupBase target) {
    injectScamView(target);
  }

  InAppUpdateAddon getInAppUpdateAddon();

  void injectAvatarView(AvatarView avatarView);

  void injectOptionRow(OptionRow optionRow);

  Navigator2 getLogger();

  void injectFilePreview(FilePreviewView view);

  PermissionHandler getPermissionHandler();

  void injectActionBar(ActionBarItemView actionBarItemView);

  void injectTabView(MaterialTabView materialTabView);
}
