package com.dalveren.app.activity;

import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.app.ui.actionbar.ActionBarItemView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupBase;
import com.dalveren.app.util.Navigator2;

/** What a screen's component gives every screen and injects into the common views that it shows. */
public interface ActivityComponent {

    Navigator2 getToastHelper();

    PermissionsAddon getPermissionsAddon();

    InAppUpdateAddon getInAppUpdateAddon();

    void injectScam(ScamPopupBase scamPopupBase);

    void injectActionBar(ActionBarItemView actionBarItemView);

    void injectMaterialTabView(MaterialTabView materialTabView);

    void injectFilePreview(FilePreviewView filePreview);

    void injectOptionRow(OptionRow optionRow);

    void injectAvatarView(AvatarView avatarView);
}
