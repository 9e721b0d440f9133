package com.dalveren.live.livestreaming.anchor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsListener;
import com.dalveren.live.livestreaming.feature.banner.adapter.BannerAdapter;
import com.dalveren.live.livestreaming.feature.banner.adapter.IncentiveBannerAdapter;
import com.dalveren.live.livestreaming.feature.banner.view.BannerUpdateTask;
import com.dalveren.live.livestreaming.feature.banner.view.LsBanner;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialogFragment;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveTask;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.mediaeffect.StickerApplyTask;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionListener;
import com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsListener;
import com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment;
import com.dalveren.live.livestreaming.feature.title.TitleController;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.bridge.LiveBridgeHost;
import com.dalveren.react.sdk.activity.ReactActivityHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeResult;
import com.dalveren.sdk.modules.ui.react.ReactUiListener;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaStickerViewData;
import com.dalveren.sz.serviceinterface.ReactPageService;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LiveStreamingAnchorActivity extends BaseActivity
    implements
        AnchorView,
        AnchorCoinView.ViewVisibilityCallback,
        DanmakuDialogFragment.Callback,
        AnchorPusher.Listener,
        AnchorCallback,
        TitleController.Listener,
        AnchorEventListener,
        AnchorPanelFragment.Listener,
        BubbleManager.Listener,
        AnchorStatusHelper.Listener,
        LiveBridgeHost,
        ReactActivityHost,
        ReactUiListener,
        AnchorViewCallback,
        ModeratorCoinsListener,
        ModeratorAuctionListener,
        AdsListener {

    public ActivityLiveStreamingAnchorBinding binding;
    public boolean isLeaderBoardOpen;
    public AnchorPusher pusher;
    public AnchorCoinController coinController;
    public RoundCommonBubbleLayout bubbleLayout = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ArrayList<String> pendingTags = new ArrayList<>();
    public LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public boolean isFinishing = false;
    public boolean isPaused = false;
    public Promise pendingPromise = null;
    public int retryCount = 0;
    // weak references to activities opened on top of this one
    public final ArrayList pendingItems = new ArrayList<>();

    @Override
    public final void onReactTagResolved(final String params, final Promise promise) {
        try {
            final JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
            final int reactTag = jsonObject.get("reactTag").getAsInt();
            retryCount = reactTag;
            // When paused, the promise is passed on with the tag straight away. Otherwise it is
            // kept in pendingPromise, replacing any earlier one. A malformed params string or
            // missing reactTag leaves the promise neither stored nor passed on.
            if (isPaused) {
                androidx.constraintlayout.widget.i.c0(promise, reactTag);
            } else {
                pendingPromise = promise;
            }
        } catch (Throwable e) {
        }
    }

    public CoStreamManager coStreamManager;
    public MediaEffectApi mediaEffectApi;

    public final void handleCoStreamEntity(CoStreamEntity entity) {
        if (entity == null || entity.mode == CoStreamMode.NONE || entity.info == null) {
            return;
        }

        // prepare runs before both the connected and the connecting path.
        coStreamManager.prepare();

        if (entity.connected) {
            // Already connected: a custom engine command is sent instead of connecting again.
            pusher.engine.executeCustomCommand(6008, null);
        } else {
            // The loading state is shown before the connect call starts.
            binding.coStreamLayout.getAudienceVideoContainer().setConnectLoadingStatus(true);
            coStreamManager.connect();
        }
    }

    @Override
    public final void onCloseStatus(final String params) {
        JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
        // The leaderboard counts as open only when "close" is false.
        isLeaderBoardOpen = jsonObject.get("close").getAsBoolean() == false;
    }

    public RnPageManager rnPageManager;

    @Override
    public final void forwardRnMessage(String name, final ReactBridgeResult result) {
        if (rnPageManager != null) {
            rnPageManager.forwardRnMessage(name, result);
        }
    }

    public final void applyStickerEffect(Boolean stickerOpen, boolean applyNow) {
        // Any failure in here is swallowed, so this method never throws to its caller.
        try {
            if (!AbTestConfig.enableMediaSticker) {
                return;
            }
            if (pusher == null || mediaEffectApi == null) {
                return;
            }
            // A null stickerOpen falls back to the pusher's current sticker state.
            boolean itemApplied = stickerOpen != null ? stickerOpen : pusher.isStickerOn();
            // When stickerDefaultOff is set, stickers are applied as off, whatever was requested
            // or is currently on.
            itemApplied = AbTestConfig.enableMediaSticker && AbTestConfig.stickerDefaultOff ? false : itemApplied;
            MediaEffectManager effectManager = MediaEffectManager.getInstance();
            SSZMediaStickerPanelManager panelManager = effectManager.getStickerPanelManager();
            if (panelManager == null) {
                return;
            }
            List<SSZMediaStickerViewData> stickerViewDataList = panelManager.getStickerViewDataList();
            // when applying right away, only go on if there are stickers to apply
            if (!applyNow || stickerViewDataList != null && !stickerViewDataList.isEmpty()) {
                // Everything pending on this handler is cleared first, so only the last request
                // within the 500 ms delay gets applied.
                effectManager.handler.removeCallbacksAndMessages(null);
                effectManager.handler.postDelayed(
                        new StickerApplyTask(
                                effectManager,
                                stickerViewDataList,
                                itemApplied,
                                result -> {
                                    if (result.isSuccess()) {
                                        if (result.getCode() == 0) {
                                            // The toolbar is touched through runOnUiThread, and
                                            // only after a successful result with code 0.
                                            runOnUiThread(
                                                    () ->
                                                            binding.bottomToolbar.setEditEffectIconSelected(
                                                                    true, false));
                                        }
                                    }
                                }),
                        500L);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing while the incentive banner is not visible or the update list is empty.
     */
    public final void updateBannerIncentives(List<IncentiveTask> list) {
        if (binding.incentiveBanner.getVisibility() == View.VISIBLE) {
            LsBanner banner = binding.incentiveBanner;
            long elapsedTime = getElapsedTime();
            if (!list.isEmpty()) {
                // Later entries with the same id overwrite earlier ones, so the last update for
                // each id wins. For example, updates for id 5 with progress 3 and then 4 keep only
                // the progress-4 task.
                HashMap latestById = new HashMap<>();
                for (IncentiveTask task : list) {
                    latestById.put(task.getId(), task);
                }
                long latestTimestamp = -1L;
                long targetId = 0L;
                ArrayList mergedList = new ArrayList<>();
                BannerAdapter adapter = banner.getAdapter();
                int targetPosition;
                if (adapter instanceof IncentiveBannerAdapter) {
                    BannerAdapter incentiveAdapter = (IncentiveBannerAdapter) adapter;
                    List items = incentiveAdapter.items;
                    int topPriority = -1;
                    // The merged list follows the adapter's current order and length. Updated
                    // tasks whose id is not already shown are not added.
                    for (int i = 0; i < items.size(); i++) {
                        IncentiveTask current = (IncentiveTask) items.get(i);
                        if (latestById.containsKey(current.getId())) {
                            IncentiveTask updated = (IncentiveTask) latestById.get(current.getId());
                            // a task that has just reached its target is a candidate to scroll to
                            if (updated != null
                                    && updated.getId() == current.getId()
                                    && updated.getProgress() >= updated.getTarget()
                                    && current.getProgress() < current.getTarget()) {
                                long timestamp;
                                // A strictly higher priority always takes over the target.
                                // Otherwise a later timestamp takes over, even from a
                                // higher-priority candidate. For example, a candidate with
                                // priority 2 at time 100, then one with priority 1 at time 200,
                                // ends with the second as target and topPriority 1.
                                if (topPriority < updated.getPriority()) {
                                    targetId = updated.getId();
                                    topPriority = updated.getPriority();
                                    timestamp = updated.getTimestamp();
                                    latestTimestamp = timestamp;
                                } else {
                                    timestamp = updated.getTimestamp();
                                    if (timestamp > latestTimestamp) {
                                        targetId = updated.getId();
                                        topPriority = updated.getPriority();
                                        latestTimestamp = timestamp;
                                    }
                                }
                            }
                            mergedList.add(updated);
                        } else {
                            mergedList.add(current);
                        }
                    }
                    targetPosition = -1;
                    // Positions are mapped through getRealPosition, so targetPosition is in the
                    // adapter's own position space. It stays -1 when no match is found.
                    for (int position = 0; position < incentiveAdapter.getItemCount(); position++) {
                        IncentiveTask shown =
                                (IncentiveTask) incentiveAdapter.items.get(incentiveAdapter.getRealPosition(position));
                        if (shown.getId() == targetId) {
                            targetPosition = position;
                            break;
                        }
                    }
                } else {
                    targetPosition = -1;
                }
                // When the adapter is not an incentive adapter, this posts an empty merged list
                // with position -1. The elapsed time was read before merging.
                banner.post(new BannerUpdateTask(banner, adapter, mergedList, elapsedTime, targetPosition));
            }
        }
    }

    @Override
    public final void dismissTrafficPopupsAndRunNext() {
        isFinishing = false;
        try {
            final List<WeakReference> list = (ArrayList<WeakReference>) pendingItems;
            for (WeakReference ref : list) {
                // References whose activity has been collected give null and are skipped.
                final Activity activity = (Activity) ref.get();
                final ReactPageService danmakuTaskService =
                        ServiceRouter.danmakuTaskService.get(ReactPageService.class);

                if (danmakuTaskService != null && activity != null) {
                    final String componentName = danmakuTaskService.getModuleName(activity);

                    // Only activities showing this exact module name are finished.
                    if (TextUtils.equals(componentName, "@shopee-rn/live-alpha/TRAFFIC_POPUP")) {
                        final boolean inRoomPage = ActivityUtils.isInRoomPage(activity);

                        if (!inRoomPage) {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // A failure while closing popups still lets the queued task run below.
            e.printStackTrace();
        }

        if (pendingTasks == null || pendingTasks.isEmpty()) {
            return;
        }
        if (mainHandler == null) {
            return;
        }
        // poll removes the task, so each queued task runs once, and one per call. Posting runs it
        // after this call returns rather than inline.
        final Runnable task = pendingTasks.poll();
        if (task != null) {
            mainHandler.post(task);
        }
    }

    public final void onCoinEntityUpdated(AnchorCoinEntity entity) {
        if (entity != null) {
            // A reward status of 0 marks the reward as available. Other values mark it
            // unavailable.
            coinController.setRewardAvailable(entity.getCoins_reward_status() == 0);
        }
        // Runs even when entity is null, in which case the reward flag is left unchanged.
        binding.coinView.setData(entity, true);
    }

}
