/*
 * Declares one access point from which chat code fetches each chat feature module, such as
 * products, offers or chat settings, plus the configuration objects for message shortcuts and chat
 * settings. Every getter is marked @NotNull. Implementations must therefore return an instance
 * rather than null, even for a feature that does nothing, and callers may use the result directly.
 */
package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingConfig;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule;
import com.dalveren.plugins.chatinterface.inappnotification.InAppNotificationModule;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotModule;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutConfig;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutModule;
import com.dalveren.plugins.chatinterface.offer.OfferModule;
import com.dalveren.plugins.chatinterface.product.ProductDetailModule;
import com.dalveren.plugins.chatinterface.product.ProductModule;
import com.dalveren.plugins.chatinterface.product.ProductProvider;
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceModule;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailModule;
import com.dalveren.plugins.chatinterface.tooltip.TooltipModule;

import org.jetbrains.annotations.NotNull;

public interface ChatModuleProvider {

    @NotNull
    ItemSnapshotModule getItemSnapshot();

    @NotNull
    MessageShortcutModule getMessageShortcut();

    @NotNull
    ProductModule getProduct();

    @NotNull
    OfferModule getOffer();

    @NotNull
    TooltipModule getTooltip();

    @NotNull
    InAppNotificationModule getInAppNotification();

    @NotNull
    MessageShortcutConfig getMessageShortcutConfig();

    @NotNull
    ProductDetailModule getProductDetail();

    @NotNull
    ChatSettingModule getChatSetting();

    /**
     * Product features are split across three separately fetched types: ProductModule,
     * ProductDetailModule and this ProductProvider.
     */
    @NotNull
    ProductProvider getProductProvider();

    @NotNull
    ChatSettingConfig getChatSettingConfig();

    @NotNull
    ShopeeChoiceModule getShopeeChoice();

    @NotNull
    ShopUserDetailModule getShopUserDetail();
}
