package com.dalveren.live.livestreaming.anchor;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApiRepository;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaStickerViewData;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.BaseActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorUiCallback, AnchorCoinView.CoinViewListener,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialogFragment.DanmakuCallback,
        com.dalveren.live.livestreaming.anchor.pusher.LivePusher.PusherCallback,
        AnchorEventListener, com.dalveren.live.livestreaming.feature.title.TitleView.TitleCallback, AnchorStateListener,
        com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment.PanelCallback,
        com.dalveren.live.livestreaming.common.bubble.BubbleManager.BubbleCallback, GestureHandler.GestureListener,
        com.dalveren.live.livewrapper.bridge.BridgeCallback,
        com.dalveren.react.sdk.activity.ReactActivityHost, com.dalveren.sdk.modules.ui.react.ReactUiListener,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewListener,
        com.dalveren.live.livestreaming.feature.moderator.coins.CoinsCallback,
        com.dalveren.live.livestreaming.feature.moderator.auction.AuctionCallback,
        com.dalveren.live.livestreaming.feature.ads.AdsCallback {
    public static final int STATE_DEFAULT;
    public com.dalveren.live.livestreaming.databinding.LiveStreamingAnchorBinding binding;
    public com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZFilterTabModel>> filterTabLoader;
    public com.dalveren.sz.mediasdk.load.FilterItemLoadCallback filterLoader;
    public com.dalveren.sz.mediasdk.load.LoadCallback<SSZStickerTabResponse> stickerTabLoader;
    public com.dalveren.sz.mediasdk.load.LoadCallback<List<SSZMediaEffectTextModel>> effectTextLoader;
    public com.dalveren.livetechtrackreport.LiveTechTrackReporter trackReporter;
    public com.dalveren.live.livestreaming.anchor.pusher.LivePusher pusher;
    public com.dalveren.live.livestreaming.anchor.coin.CoinController coinController;
    public com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController luckyDrawController;
    public RoundCommonBubbleView middleBubble;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView bottomBubble;
    public RoundCommonBubbleView askHostBubble;
    public com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi mediaEffectApi;
    /**
     * Sticker list callbacks, one per tab id, kept until a later request for the same tab replaces
     * them.
     */
    public final ConcurrentHashMap<Long, com.dalveren.sz.mediasdk.load.LoadCallback<SSZStickerListResponse>> stickerListLoaders = new ConcurrentHashMap<>();
    // Next offset to request for each sticker tab
    public final ConcurrentHashMap<Long, Integer> stickerPageOffsets = new ConcurrentHashMap<>();
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void a(FragmentManager manager, Fragment fragment) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // Compared by identity, so only the exact dialog instance held in productDialog is
            // cleared. Any other fragment leaves the field alone.
            if (fragment == activity.productDialog) {
                activity.productDialog = null;
            }
        }
    };

    public interface ResultCallback {
        void onResult();
    }
    public com.dalveren.sz.mediasdk.load.FilterDataProvider filterCallbacks = new com.dalveren.sz.mediasdk.load.FilterDataProvider() {
        @Override
        public final void requestFilterItems(String tabId, SSZMediaSDKDeviceInfo info, com.dalveren.sz.mediasdk.load.FilterItemLoadCallback callback) {
            // With no api, no request is built at all, but the callback is still stored below.
            if (LiveStreamingAnchorActivity.this.mediaEffectApi != null) {
                int osType;
                String systemVersion;
                int performance;
                String mediaSDKVersion;
                String mmuVersion;
                String model;
                // 2 when the device info was supplied, 1 otherwise
                int deviceInfoSource;
                if (info != null) {
                    osType = info.getOsType();
                    systemVersion = String.valueOf(info.getSystemVersion());
                    performance = info.getPerformance();
                    mediaSDKVersion = info.getMediaSDKVersion();
                    mmuVersion = info.getMmuVersion();
                    model = info.getModel();
                    // An empty model from the SDK falls back to the app's own device model string.
                    // An empty systemVersion or version field is passed on as is.
                    if (TextUtils.isEmpty(model)) {
                        model = com.dalveren.live.livestreaming.util.DeviceUtils.deviceModel;
                    }
                    deviceInfoSource = 2;
                } else {
                    systemVersion = "";
                    mediaSDKVersion = "";
                    model = "";
                    mmuVersion = "";
                    osType = 2;
                    performance = 0;
                    deviceInfoSource = 1;
                }
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                // The tab id arrives as a string from the SDK and is converted once. The same
                // number goes into the request and both handlers.
                long parsedTabId = com.dalveren.live.livestreaming.util.NumberUtils.parseLong(tabId);
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessHandler(api,
                        parsedTabId);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorHandler(api,
                        parsedTabId);
                try {
                    com.dalveren.live.network.flowadapter.FlowCall<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterItemListEntity>> call = repository.getApiService()
                            .getFilterItemList(parsedTabId, 0, 200, osType, systemVersion, mediaSDKVersion, model, performance, deviceInfoSource, mmuVersion);
                    // 996 marks the arguments left at their defaults
                    com.dalveren.live.livestreaming.base.network.ApiRequester.request(repository, call, null,
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessAdapter(onSuccess),
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorAdapter(onError), null, 0L, 0L, 0L, 996);
                } catch (Throwable e2) {}
            }
            // The callback is kept even when mediaEffectApi is null or the request threw, so the
            // loader can be non-null although no request is in flight.
            LiveStreamingAnchorActivity.this.filterLoader = callback;
        }

        @Override
        public final void requestFilterTabs(SSZMediaSDKDeviceInfo info, com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZFilterTabModel>> callback) {
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorHandler(api);
                try {
                    com.dalveren.live.network.flowadapter.FlowCall<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterTabListEntity>> call = repository.getApiService()
                            .getFilterTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.ApiRequester.request(repository, call, null,
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessAdapter(onSuccess),
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorAdapter(onError), null, 0L, 0L, 0L, 996);
                } catch (Throwable e2) {}
            }
            LiveStreamingAnchorActivity.this.filterTabLoader = callback;
        }
    };
    public com.dalveren.live.livestreaming.feature.affiliate.EditPageCallback editPageCallbacks = new com.dalveren.live.livestreaming.feature.affiliate.EditPageCallback() {
        @Override
        public final void onEnterEditPage() {
            // The panel is opened in preview mode or live mode according to the preview view's
            // current state.
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance()
                    .showEffectPanel(LiveStreamingAnchorActivity.this.activityContext, com.dalveren.live.livestreaming.util.shopee.ShopeeAccount.getCurrentUser(),
                    LiveStreamingAnchorActivity.this.binding.previewView.isPreviewMode());
            // Preview is hidden before the edit view is shown. onExitEditPage reverses both steps
            // in the same order.
            LiveStreamingAnchorActivity.setPreviewVisible(LiveStreamingAnchorActivity.this, false);
            LiveStreamingAnchorActivity.setEditVisible(LiveStreamingAnchorActivity.this, true);
        }

        @Override
        public final void onExitEditPage() {
            LiveStreamingAnchorActivity.setPreviewVisible(LiveStreamingAnchorActivity.this, true);
            LiveStreamingAnchorActivity.setEditVisible(LiveStreamingAnchorActivity.this, false);
        }

        @Override
        public final String getFromPage() {
            // This pairs with getCurrentPage: in preview mode the current page is
            // "sdk_preview_edit_page" and there is no from page. Otherwise the current page is
            // "sdk_edit_page" and the from page is the preview edit page.
            if (LiveStreamingAnchorActivity.this.binding.previewView.isPreviewMode()) {
                return "";
            }
            return "sdk_preview_edit_page";
        }

        @Override
        public final void onFilterPanelHidden() {
            LiveStreamingAnchorActivity.this.binding.filterNameView.setTipVisible(false);
        }

        @Override
        public final void onEffectApplied(String effectId, int position, com.dalveren.sz.mediasdk.live.pub.entity.MediaEffectItem item, boolean applied) {
            try {
                // The instanceof check already rejects null. Only filter effects that were just
                // applied update the name view, and other effect types are ignored.
                if (item != null && item instanceof com.dalveren.sz.mediasdk.filter.entity.FilterEffectItem && applied) {
                    com.dalveren.sz.mediasdk.filter.entity.FilterEffectItem filterItem = (com.dalveren.sz.mediasdk.filter.entity.FilterEffectItem) item;
                    SSZFilterModel filterModel = filterItem.filterModel;
                    if (filterModel != null) {
                        // Nothing is shown when the filter item has no model.
                        LiveStreamingAnchorActivity.this.binding.filterNameView.showFilterName(filterItem.tabName, filterModel.getName());
                    }
                }
            } catch (Throwable e2) {}
        }

        @Override
        public final void onEffectRemoved(int position, String effectId, com.dalveren.sz.mediasdk.live.pub.entity.MediaEffectItem item) {
            // Any removed effect hides the filter name tip, whatever its type.
            LiveStreamingAnchorActivity.this.binding.filterNameView.setTipVisible(false);
        }

        @Override
        public final String getCurrentPage() {
            if (LiveStreamingAnchorActivity.this.binding.previewView.isPreviewMode()) {
                return "sdk_preview_edit_page";
            }
            return "sdk_edit_page";
        }

        @Override
        public final String getSessionKey() {
            // Built by string concatenation, so the key changes whenever the elapsed time does. An
            // account key "k" with elapsed time 1500 gives "k1500".
            return com.dalveren.live.livestreaming.util.shopee.ShopeeAccount.getAccountKey() + LiveStreamingAnchorActivity.this.getElapsedTime();
        }
    };
    public com.dalveren.sz.mediasdk.load.StickerDataProvider stickerLoadCallbacks = new com.dalveren.sz.mediasdk.load.StickerDataProvider() {
        @Override
        public final void requestStickerByKey(String key, com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            try {
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                if (api != null) {
                    // The key and callback go to the api unchanged. A throw is swallowed, and
                    // nothing here invokes the callback.
                    api.loadStickerByKey(key, callback);
                }
            } catch (Throwable e2) {}
        }

        @Override
        public final void requestStickerTabs(com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // Stored before the null check on the api, so the loader is saved even when no tab
            // request is sent.
            activity.stickerTabLoader = callback;
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = activity.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorHandler(api);
                try {
                    com.dalveren.live.network.flowadapter.FlowCall<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTabListEntity>> call = repository.getApiService()
                            .getStickerTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.ApiRequester.request(repository, call, null,
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessAdapter(onSuccess),
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorAdapter(onError), null, 0L, 0L, 0L, 996);
                } catch (Throwable e2) {}
            }
        }

        @Override
        public final void requestStickerList(long tabId, int pageSize, String offset, com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            try {
                // Both maps are keyed by tab id, so a second request for the same tab replaces the
                // earlier callback and offset. ConcurrentHashMap rejects null values, so a null
                // callback throws here and the catch below drops the whole request.
                LiveStreamingAnchorActivity.this.stickerListLoaders.put(tabId, callback);
                int currentOffset = TextUtils.isEmpty(offset) ? 0 : Integer.parseInt(offset);
                // The stored value is the offset of the page after this one, not of this one. With
                // offset "20" and pageSize 10 the map gets 30; with a null or empty offset it gets
                // pageSize alone. A non-numeric offset makes parseInt throw, so the callback from
                // the line above stays registered but no offset is stored and no load starts.
                LiveStreamingAnchorActivity.this.stickerPageOffsets.put(tabId, currentOffset + pageSize);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                if (api != null) {
                    api.loadStickerList(tabId);
                }
            } catch (Throwable e2) {}
        }

        @Override
        public final void requestMoreStickers(long tabId, int pageSize, String offset, com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            try {
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                if (api != null) {
                    // Paging goes straight to the api with the raw offset string. Neither
                    // stickerListLoaders nor stickerPageOffsets is read or updated on this path.
                    api.loadMoreStickers(pageSize, tabId, offset, callback);
                }
            } catch (Throwable e2) {}
        }

        @Override
        public final void requestStickerDetail(long tabId, com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            try {
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                if (api != null) {
                    api.loadStickerDetail(tabId, callback);
                }
            } catch (Throwable e2) {}
        }
    };
    public com.dalveren.sz.mediasdk.load.TextEffectDataProvider textEffectCallbacks = new com.dalveren.sz.mediasdk.load.TextEffectDataProvider() {
        @Override
        public final void requestTextEffects(com.dalveren.sz.mediasdk.load.LoadCallback<List<SSZMediaEffectTextModel>> callback) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // As with sticker tabs, the callback is kept whether or not the request below goes
            // out.
            activity.effectTextLoader = callback;
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi api = activity.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorHandler(api);
                try {
                    com.dalveren.live.network.flowadapter.FlowCall<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTextListEntity>> call = repository.getApiService()
                            .getStickerTextList(0L, 0, 200);
                    com.dalveren.live.livestreaming.base.network.ApiRequester.request(repository, call, null,
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessAdapter(onSuccess),
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorAdapter(onError), null, 0L, 0L, 0L, 996);
                } catch (Throwable e2) {}
            }
        }
    };
    public com.dalveren.live.livestreaming.feature.floatwindow.player.StickerEditCallback stickerEditCallbacks = new com.dalveren.live.livestreaming.feature.floatwindow.player.StickerEditCallback() {
        @Override
        public final void onEditFinished() {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            int state = LiveStreamingAnchorActivity.STATE_DEFAULT;
            // The sticker effect is cleared first. The other effects are restored only while the
            // pusher is live, and the toolbar comes back in both cases.
            activity.applyStickerEffect(null, false);
            if (LiveStreamingAnchorActivity.this.pusher.isPushing()) {
                com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager manager = com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance();
                LiveStreamingAnchorActivity activity1 = LiveStreamingAnchorActivity.this;
                manager.restoreEffects(activity1, LiveStreamingAnchorActivity.this.getElapsedTime());
            }
            // The toolbar is shown again however the edit finished.
            LiveStreamingAnchorActivity.this.binding.effectToolbar.setToolbarVisible(true);
        }

        @Override
        public final void onStickerDragEnd(SSZMediaStickerViewData data) {
            // The sticker view is reattached to the container before the dragging flag is cleared
            // and the toolbar is shown.
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance().attachStickerView(LiveStreamingAnchorActivity.this.binding.stickerContainer);
            LiveStreamingAnchorActivity.this.binding.stickerDragLayer.setDragging(false);
            LiveStreamingAnchorActivity.this.binding.effectToolbar.setToolbarVisible(true);
        }

        @Override
        public final void onStickerLimitReached(SSZMediaStickerViewData data) {
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager manager = com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance();
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            if (data != null) {
                try {
                    int stickerViewType = data.getStickerViewType();
                    // The A/B flag only picks the toast style. Type 3 reports maxTextCount, types
                    // 1 and 2 report maxStickerCount, and any other type shows no toast.
                    if (com.dalveren.live.livewrapper.abtest.AbTestConfig.newToastStyle) {
                        if (stickerViewType == 3) {
                            ToastUtils.showToast(activity,
                                    com.dalveren.live.livestreaming.util.ResourceUtils.formatString(R.string.live_streaming_sticker_limit, manager.maxTextCount),
                                    false);
                        } else if (stickerViewType == 1 || stickerViewType == 2) {
                            ToastUtils.showToast(activity,
                                    com.dalveren.live.livestreaming.util.ResourceUtils.formatString(R.string.live_streaming_sticker_limit,
                                    manager.maxStickerCount), false);
                        }
                    } else if (stickerViewType == 3) {
                        ToastUtils.showCustomToast(activity,
                                com.dalveren.live.livestreaming.util.ResourceUtils.formatString(R.string.live_streaming_sticker_limit, manager.maxTextCount));
                    } else if (stickerViewType == 1 || stickerViewType == 2) {
                        ToastUtils.showCustomToast(activity,
                                com.dalveren.live.livestreaming.util.ResourceUtils.formatString(R.string.live_streaming_sticker_limit, manager.maxStickerCount));
                    }
                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
            }
            LiveStreamingAnchorActivity activity1 = LiveStreamingAnchorActivity.this;
            // The impression is sent only when data is non-null, the same condition as the toast.
            if (data != null) {
                int stickerViewType = data.getStickerViewType();
                // Types 1 and 2 map to the stickers target and type 3 to the text target. Any
                // other type is tracked with an empty target.
                String target = stickerViewType != 1 && stickerViewType != 2
                        ? stickerViewType != 3 ? "" : "add_text_limit_toast" : "add_stickers_limit_toast";
                com.google.gson.JsonObject viewedObject = new com.google.gson.JsonObject();
                viewedObject.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                viewedObjects.add(viewedObject);
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.add("viewed_objects", viewedObjects);
                com.dalveren.live.livestreaming.feature.tracking.LiveTracker.trackEvent(activity1, "impression", "streamer_streaming_room",
                        "", target, params);
            }
        }

        @Override
        public final void onStickerCancel() {
            LiveStreamingAnchorActivity.this.binding.effectToolbar.setToolbarVisible(true);
        }

        @Override
        public final void onStickerDeleteRequested(StickerVm vm) {
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager manager = com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance();
            FragmentManager supportFragmentManager = LiveStreamingAnchorActivity.this.getSupportFragmentManager();
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            String title = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_sticker_remove);
            String cancelText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_cancel);
            String confirmText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_confirm);
            int titleColor = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_87);
            int positiveColor = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.color_ff5722);
            int negativeColor = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_65);
            com.dalveren.live.livestreaming.feature.mediaeffect.StickerDeleteConfirmListener confirmListener = new com.dalveren.live.livestreaming.feature.mediaeffect.StickerDeleteConfirmListener(manager,
                    vm, activity);
            com.dalveren.live.livestreaming.common.view.dialog.CommonDialog dialog = new com.dalveren.live.livestreaming.common.view.dialog.CommonDialog();
            dialog.layoutResId = R.layout.live_streaming_dialog_custom;
            dialog.titleColor = titleColor;
            dialog.clickListener = confirmListener;
            dialog.setDimAmount(0.7F);
            dialog.positiveColor = positiveColor;
            dialog.negativeColor = negativeColor;
            dialog.titleTextSize = 14;
            dialog.contentTextSize = -1;
            dialog.buttonTextSize = 14;
            dialog.titleGravity = 17;
            com.dalveren.live.livestreaming.common.view.dialog.DialogConfig config = dialog.config;
            config.title = title;
            config.positiveText = confirmText;
            int textType = 1;
            // The dialog can be dismissed without choosing. It has no body text and no close
            // button, and autoDismissMillis is 0.
            config.cancelable = true;
            config.content = null;
            config.negativeText = cancelText;
            config.showCloseButton = false;
            config.iconResId = -1;
            config.maxLines = 2;
            config.padding = 10;
            config.autoDismissMillis = 0L;
            // The dialog is shown even when vm is null. The deletion itself is left to
            // confirmListener, which holds the manager, vm and activity.
            dialog.showNow(supportFragmentManager, "Confirm_Delete_Sticker");
            // The impression is tracked only for a non-null vm, and only after the dialog has been
            // shown.
            if (vm != null) {
                LiveStreamingAnchorActivity activity1 = LiveStreamingAnchorActivity.this;
                // isText is 1 only when the sticker's type code equals the Text code. It picks
                // between the text and sticker trigger modes.
                int isText = vm.type != StickerType.Text.code ? 0 : textType;
                com.google.gson.JsonObject viewedObject = new com.google.gson.JsonObject();
                viewedObject.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                viewedObject.addProperty("trigger_mode", isText != 0 ? "delete_text_pop" : "delete_sticker_pop");
                com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                viewedObjects.add(viewedObject);
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.add("viewed_objects", viewedObjects);
                com.dalveren.live.livestreaming.feature.tracking.LiveTracker.trackEvent(activity1, "impression", "streamer_streaming_room",
                        "", "delete_confirmation_pop", params);
            }
        }

        @Override
        public final void onStickerRemoved() {
            LiveStreamingAnchorActivity.this.binding.effectToolbar.setToolbarVisible(true);
        }

        @Override
        public final void onStickerDragStart(SSZMediaStickerViewData data) {
            // Only the drag flag is set here. onStickerDragEnd reverses it and restores the
            // toolbar.
            LiveStreamingAnchorActivity.this.binding.stickerDragLayer.setDragging(true);
        }
    };
    public final ArrayList pendingItems = new ArrayList<>();
}
