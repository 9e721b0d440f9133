/*
 * Runnable that posts a ShopUserAddedEvent on the presenter's event bus for the first shop user in
 * a list.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.ui.chat2.chatroom.data.ChatRoomEvent;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail2;

import java.util.List;

public final class ShopUserDetailTask implements Runnable {
    public final ShopUserDetailTask2 listener;
    public final List details;

    public ShopUserDetailTask(ShopUserDetailTask2 shopUserDetailTask2, List list) {
        this.listener = shopUserDetailTask2;
        this.details = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only element 0 is used, so the list must be non-empty and hold a ShopUserDetail2 there,
        // or get() or the cast throws.
        this.listener.presenter.eventBus.post(new ChatRoomEvent.ShopUserAddedEvent((ShopUserDetail2) this.details.get(0)));
    }
}
