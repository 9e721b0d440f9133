/*
 * Image-loader target for a popup menu icon: when the drawable is ready, it posts a
 * MenuIconUpdater through UiThreadRunner carrying the popup menu, the menu item and the drawable.
 */
package com.dalveren.app.dre.container;

import android.graphics.drawable.Drawable;

import com.dalveren.app.ui.chat.model.MenuItem;
import com.dalveren.app.util.UiThreadRunner;
import com.dalveren.core.imageloader.target.BaseTarget;
import com.dalveren.plugins.chat.common.ui.popupmenu.PopupMenuView;

public final class MenuIconTarget extends BaseTarget {
    public final PopupMenuView popupMenu;
    public final MenuItem menuItem;

    public MenuIconTarget(PopupMenuView popupMenuView, MenuItem menuItem) {
        this.popupMenu = popupMenuView;
        this.menuItem = menuItem;
    }

    @Override // com.dalveren.core.imageloader.target.BaseTarget
    public void onResourceReady(Object obj) {
        // The loaded resource must be a Drawable; anything else throws a ClassCastException here.
        Drawable drawable = (Drawable) obj;
        UiThreadRunner.INSTANCE.post(new MenuIconUpdater(this.popupMenu, this.menuItem, drawable));
    }
}
