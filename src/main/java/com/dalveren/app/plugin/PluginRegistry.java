/*
 * Holds a fixed table of 32 plugin descriptors and exposes it as PLUGINS. The static initializer
 * builds the table once, when the class is first initialized. The class has no methods, so the
 * table is reachable only through that public field. Every entry has exactly one way to reach its
 * code: 18 entries pass a factory INSTANCE as the third argument and null as the last, and the
 * other 14 pass null as the third argument and a DynamicFeatureModule as the last.
 */
package com.dalveren.app.plugin;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Entries are positional. The first argument is an identifier string that differs in each of the
 * 32 entries, and the second is a string that, where non-empty, is a fully qualified class name.
 * The seventh argument is null and the ninth is the shared empty list in every entry. Beyond the
 * third and last arguments, only the fourth, fifth, sixth and eighth vary: luckyvideo, nfc,
 * seller_support, livestreaming, livechat, internetcall and modiface fill the fourth with strings;
 * nfc alone fills the fifth; livechat alone sets the sixth; and nfc, livechat and
 * datacollection_featureprovider fill the eighth.
 */
public final class PluginRegistry {
    /**
     * Created during class initialization, before the static block fills PLUGINS. The object
     * carries no state of its own, because every field of the class is static.
     */
    @NotNull
    public static final PluginRegistry INSTANCE = new PluginRegistry();

    /**
     * Assigned exactly once, in the static block, so it is non-null whenever other code can read
     * it. Entry order is the order of the arguments to kotlin's listOf, with videoplayer first and
     * account last. Adding a plugin means adding another PluginDescriptor call to that argument
     * list, and the new entry must still get a factory or a module, not both.
     */
    @NotNull
    public static final List<PluginDescriptor> PLUGINS;

    static {
        // kotlin's EmptyList is a singleton object, so every empty-list slot across all 32 entries
        // holds this one shared, read-only instance rather than a fresh list. Across the 14
        // entries that use a DynamicFeatureModule, its first argument is different in each, its
        // second is always false, and its third takes only the values 0, 1 and 2. The module slot
        // is null in every factory-backed entry.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        // Each DynamicFeatureModule leaves its last argument at its default.
        PLUGINS = kotlin.collections.CollectionsKt.listOf(
        new PluginDescriptor("videoplayer", "com.dalveren.video_player.provider.SSZVideoPlayerProvider", VideoPlayerProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("network_shp_cronet_plugin", "com.dalveren.android.plugincronet.CronetProvider", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginshopee1", false, 1)),
        new PluginDescriptor("mmsbwmdf", "com.dalveren.sz.mmsbwmdf.MMSBWMDFProvider", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginmmsbwm", false, 2)),
        new PluginDescriptor("rating_others", "com.dalveren.feeds.mediapick.RatingFeatureProvider", RatingProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList, null),
        new PluginDescriptor("chatbotbase", "com.dalveren.sz.chatbotbase.provider.ChatBotBaseProvider", ChatBotBaseProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList, null),
        new PluginDescriptor("pquic", "", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginpquic", false, 2)),
        new PluginDescriptor("mmcplayer", "com.velviria.player.CorePlayerSDKProvider", MmcPlayerProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList, null),
        new PluginDescriptor("luckyvideo", "com.dalveren.sz.luckyvideo.LuckyVideoProvider", null,
                kotlin.collections.CollectionsKt.listOf("SHOPEE_VIDEO_CREATE_FLOW"), emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginshopee16", false, 0)),
        new PluginDescriptor("virtualview_videoplayer",
                "com.dalveren.leego.vaf.virtualview.videoplayer.VirtualViewVideoPlayerPlugin", null, emptyList, emptyList, null, null, emptyList,
                emptyList,
                new DynamicFeatureModule("dfpluginshopee2", false, 0)),
        new PluginDescriptor("externalaccountline", "com.dalveren.user.externalaccount.lineimpl.LineAccountPlugin", LineAccountProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList,
                emptyList, null),
        new PluginDescriptor("nfc", "com.dalveren.android.nfc.NfcProvider", null,
                kotlin.collections.CollectionsKt.listOf("@shopee-rn/shopeepay/RN_ADD_CARD_PAGE", "@shopee-rn/dp-topup/EMONEY_UPDATE_BALANCE", "@shopee-rn/seller-management/VN_ONBOARD", "@shopee-rn/seller-management/VN_NFC", "@shopee-rn/payment-module-plugin/ADD_CARD_PAGE"),
                kotlin.collections.CollectionsKt.listOf("detectNfcSupport", "sendNfcCommand", "connectToNfcTag", "brizziCard", "bniCard", "getBCAVersionDll", "setBCAConfig", "getBCAConfig", "isBCACardEligible", "getBCACardBalance", "createBCADataSession1", "createBCADataSession2", "topUpBCA1", "topUpBCA2", "reverseBCAData", "getLastBCATopUp", "getBCADataCardInfo", "checkBCAMutation"), null, null, kotlin.collections.CollectionsKt.listOf("GANfc", "GABcaFlazz"), emptyList, new DynamicFeatureModule("dfpluginshopee10", false, 2)),
        new PluginDescriptor("friends", "com.dalveren.friends.FriendsModuleFeatureProvider", FriendsProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("inappcallsdk", "com.dalveren.inappcall.CallSdkFeatureProvider", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfplugininappcallsdk", false, 0)),
        new PluginDescriptor("ivcommon", "com.dalveren.library.ivcommon.IVCommonProvider", IvCommonProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("livechat_base", "com.dalveren.livechat.provider.LiveChatBaseProvider", LiveChatBaseProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("mediasdk_for_ls", "com.dalveren.sz.mediasdk.bridge.SSZMediaSDKBridgeProvider", MediaSdkBridgeProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList,
                emptyList, null),
        new PluginDescriptor("live_rnplay", "com.dalveren.live.rn.provider.RNLivePlayerProvider", LiveRnPlayerProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("seller_support", "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider", null,
                kotlin.collections.CollectionsKt.listOf("CHAT"), emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginshopee15", false, 0)),
        new PluginDescriptor("livestreaming", "com.dalveren.live.livestreaming.provider.LiveStreamingProvider", null,
                kotlin.collections.CollectionsKt.listOf("SHOPEE_LIVE_STREAM_PUSH", "SHOPEE_LIVE_STREAM_SHOW", "SHOPEE_LIVE_STREAM_REPLAY", "SHOPEE_LIVE_STREAM_VOUCHER"), emptyList, null, null, emptyList,
                emptyList, new DynamicFeatureModule("dfpluginshopee7", false, 1)),
        new PluginDescriptor("mmcso", "com.dalveren.sz.dfpluginmmcso.SSZMMCSoProvider", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginmmcso", false, 2)),
        new PluginDescriptor("videoperformance", "com.dalveren.videoperf.videoperformance.VideoPerformanceProvider", VideoPerformanceProviderFactory.INSTANCE, emptyList, emptyList,
                null, null, emptyList, emptyList, null),
        new PluginDescriptor("livechat", "com.dalveren.livechat.provider.LiveChatProvider", null,
                kotlin.collections.CollectionsKt.listOf("@shopee-rn/web-chatbot-rn", "@shopee-rn/livechat-plugin", "@shopee-rn/case-tracking"), emptyList,
                "https://chatbot.*acme.example.*", null, kotlin.collections.CollectionsKt.listOf("GACSLiveChat", "GAMediaSelect"), emptyList,
                new DynamicFeatureModule("dfpluginshopee12", false, 0)),
        new PluginDescriptor("mms", "com.dalveren.sz.mmsplayer.MMSFeatureProvider", MmsProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("livewrapper", "com.dalveren.live.livewrapper.provider.LiveWrapperProvider", LiveWrapperProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList,
                emptyList, null),
        new PluginDescriptor("migoo", "ai.migoo.embed.MigooFeatureProvider", null, emptyList, emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginmigoo", false, 2)),
        new PluginDescriptor("chat", "com.dalveren.android.pluginchat.ChatFeatureProvider", ChatProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("networkmonitor", "com.dalveren.sz.networkmonitor.NetworkMonitorProvider", NetworkMonitorProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList,
                emptyList, null),
        new PluginDescriptor("internetcall", "com.dalveren.internetcall.provider.RtcProvider", null,
                kotlin.collections.CollectionsKt.listOf("@shopee-rn/virtualcall-plugin/CALL"), emptyList, null, null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginshopee11", false, 2)),
        new PluginDescriptor("liveplayersdk", "com.dalveren.MMCPlayerSDKProvider", LivePlayerSdkProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null),
        new PluginDescriptor("modiface", "com.dalveren.android.pluginmodiface.ModifaceProvider", null,
                kotlin.collections.CollectionsKt.listOf("@shopee-rn/product-page/MODIFACE_PAGE", "@shopee-rn/product-external-page/BEAUTY_CAM"), emptyList, null,
                null, emptyList, emptyList,
                new DynamicFeatureModule("dfpluginmodiface", false, 2)),
        new PluginDescriptor("datacollection_featureprovider",
                "com.dalveren.datacollection.featureprovider.DataCollectionProvider", DataCollectionProviderFactory.INSTANCE, emptyList, emptyList, null, null, kotlin.collections.CollectionsKt.listOf("GADataCollection"),
                emptyList, null),
        new PluginDescriptor("account", "com.dalveren.pluginaccount.AccountFeatureProvider", AccountProviderFactory.INSTANCE, emptyList, emptyList, null, null, emptyList, emptyList,
                null)
                                                                    );
    }
}
