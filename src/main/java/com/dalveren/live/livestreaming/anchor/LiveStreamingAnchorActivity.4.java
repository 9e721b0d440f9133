package com.dalveren.live.livestreaming.anchor;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinUtils;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewHost;
import com.dalveren.live.livestreaming.anchor.view.LivePageBottomView;
import com.dalveren.live.livestreaming.base.BaseLiveActivity;
import com.dalveren.live.livestreaming.base.network.NetworkRequester;
import com.dalveren.live.livestreaming.common.bubble.BubbleItem;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.store.LiveStore;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog;
import com.dalveren.live.livestreaming.feature.incentive.ActivityBannerData;
import com.dalveren.live.livestreaming.feature.incentive.BannerCompleteCallback;
import com.dalveren.live.livestreaming.feature.incentive.BannerErrorAdapter;
import com.dalveren.live.livestreaming.feature.incentive.BannerErrorCallback;
import com.dalveren.live.livestreaming.feature.incentive.BannerSuccessAdapter;
import com.dalveren.live.livestreaming.feature.incentive.BannerSuccessCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveApiRepository;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveDataErrorCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveDataSuccessCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel;
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardController;
import com.dalveren.live.livestreaming.feature.mediaeffect.StreamingMediaEffectManager;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorSettingRepository;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorSettingViewModel;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.SettingErrorCallback;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.SettingSuccessCallback;
import com.dalveren.live.livestreaming.feature.panel.view.PanelView;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.product.view.ProductPreviewPreDrawListener;
import com.dalveren.live.livestreaming.feature.product.view.ProductPushPreDrawListener;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.title.TitleEditor;
import com.dalveren.live.livestreaming.feature.tracking.AnchorTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.service.IncentiveApiService;
import com.dalveren.live.livestreaming.sztracking.SzTrackingManager;
import com.dalveren.live.livestreaming.sztracking.proto.GeneralAction;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.DeviceInfo;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.bridge.BridgeHost;
import com.dalveren.live.network.flowadapter.FlowCall;
import com.dalveren.live.network.retrofit.entity.BaseResponse;
import com.dalveren.react.sdk.activity.ReactActivityHost;
import com.dalveren.sdk.modules.ui.react.ReactPageHost;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.tw.dfpluginshopee7.R;
import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * Streamer screen that switches between a preview mode and a live push mode. Each mode toggles its
 * own set of views, tracking and effect mode.
 */
public class LiveStreamingAnchorActivity extends BaseLiveActivity
		implements AnchorView, AnchorCoinView.ViewVisibilityCallback, DanmakuDialog.Listener,
		AnchorPusher.Listener, AnchorPageCallback,
		TitleEditor.Callback, AnchorRoomCallback, PanelView.Callback,
		BubbleManager.Listener, AnchorLifecycle.Callback, BridgeHost,
		ReactActivityHost, ReactPageHost,
		AnchorViewHost, ModeratorCoinsHost, ModeratorAuctionHost, AdsHost {

	public ModeratorSettingViewModel moderatorViewModel;
	public ActivityLiveStreamingAnchorBinding binding;

	public SSZCloudVideoView cloudVideoView;

	public AnchorManager anchorManager;

	public AnchorCoinController coinController;

	public LeaderBoardController leaderBoardController;

	public IncentiveViewModel incentiveViewModel;

	public ShareManager shareManager;

	public boolean isCoinGuideShown = false;

	public boolean hasIncentive = false;

	public Promise pendingPromise = null;

	/**
	 * Switches the screen from preview to live push. It reads measured view heights, so it expects
	 * to run after layout. With unmeasured views the sticker band and bottom margin come out from
	 * zero heights.
	 */
	public final void startLivePushView() {
		SzTrackingManager.getInstance(getApplicationContext()).setLiveStarted(true);
		isPushing = true;
		binding.liveTopLayout.setVisibility(View.VISIBLE);
		binding.liveInfoLayout.setVisibility(View.VISIBLE);
		binding.anchorContentLayout.setVisibility(View.VISIBLE);

		binding.previewTopLayout.setVisibility(View.GONE);

		if (AbTestConfig.enableLandscape || AbTestConfig.enableLandscapeV2) {
			ViewGroup.LayoutParams layoutParams = binding.previewBottomPanel.getLayoutParams();
			if (layoutParams instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) layoutParams).l = 0;
				((ConstraintLayout.LayoutParams) layoutParams).j_2 = 0;
				binding.previewBottomPanel.setLayoutParams(layoutParams);
			}
			//adjust landscape anchor bottom view constraint
			ViewGroup.LayoutParams layoutParams1 = binding.bottomView.getLayoutParams();
			if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) layoutParams1).k = -1;
				((ConstraintLayout.LayoutParams) layoutParams1).l = 0;
				// When the root is no taller than the content, a fixed 10dp margin is used.
				// Otherwise the margin is the extra height minus 68dp, floored at 0. Example at
				// density 3: root 2400, content 2200, 68dp = 204, 200 - 204 = -4, so the margin is
				// 0.
				if (binding.rootLayout.getHeight() <= binding.contentLayout.getHeight()) {
					((ConstraintLayout.LayoutParams) layoutParams1).bottomMargin = (int) DimenUtils.dpToPx(10f);
				} else {
					int bottomMargin = (int) (binding.rootLayout.getHeight() - binding.contentLayout.getHeight() - DimenUtils.dpToPx(68f));
					((ConstraintLayout.LayoutParams) layoutParams1).bottomMargin = bottomMargin > 0 ? bottomMargin : 0;
				}
				binding.bottomView.setLayoutParams(layoutParams1);
			}
			ViewGroup.LayoutParams verifyLinesParams = binding.verifyLinesView.getLayoutParams();
			if (verifyLinesParams instanceof ConstraintLayout.LayoutParams){
				((ConstraintLayout.LayoutParams) verifyLinesParams).bottomMargin = (int) DimenUtils.dpToPx(4f);
				binding.verifyLinesView.setLayoutParams(verifyLinesParams);
			}
		}

		int statusBarHeight = 0;
		// The status bar height only counts when the window draws under it. Otherwise the offsets
		// below start at 56dp.
		if (hasStatusBarInset) {
			statusBarHeight = ActivityUtils.getStatusBarHeight(this.context);
		}
		// Example at density 2 with a 48px status bar: 112 + 48 = 160px from the top.
		float marginTop = DimenUtils.dpToPx(56f) + statusBarHeight;

		//浮窗高度 和 美型line buttom
		int lineHeight = (int) (((binding.contentLayout.getHeight() - statusBarHeight) * 0.58f));
		//浮窗宽度
		int lineWidth = binding.stickerTouchView.getWidth();
		// The sticker band is 58% of the content height below the status bar, truncated to int.
		// Example: content 2000, status bar 80, 1920 * 0.58 = 1113.6, so the band is 1113px.
		ViewGroup.LayoutParams params = binding.stickerArea.getLayoutParams();
		params.height = lineHeight;
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).topMargin = (int) marginTop;
		}
		binding.stickerArea.setLayoutParams(params);

		//美型line top
		binding.stickerMaskLayout.setLineTop(marginTop);
		// The mask lines, the effect area and the long-click rect below all use the same top and
		// height. Change them together.
		binding.stickerMaskLayout.setLineBottom(marginTop + lineHeight);

		StreamingMediaEffectManager effectManager = StreamingMediaEffectManager.getInstance();
		effectManager.areaWidth = lineWidth;
		effectManager.areaHeight = lineHeight;

		binding.stickerTouchView.setEnableLongClickRectF(new RectF(0, marginTop, lineWidth, marginTop + lineHeight));

		binding.previewBottomPanel.setVisibility(View.GONE);
		binding.bottomView.setVisibility(View.VISIBLE);
		// The product card is refreshed only if it is already visible. onProductShown fires only
		// when a product is set, after the container is made visible.
		if (binding.productShowView.getVisibility() == View.VISIBLE) {
			AnchorProductShowView productShowView = binding.productShowView;
			// The same mode value is set on the share manager and the verify lines view below.
			// Keep them in step.
			productShowView.liveMode = 18;
			boolean hasProduct = productShowView.product != null;
			if (hasProduct) {
				productShowView.productLayout.setVisibility(View.VISIBLE);
				productShowView.productInfoView.setVisibility(View.VISIBLE);
				productShowView.emptyView.setVisibility(View.GONE);
			} else {
				productShowView.productLayout.setVisibility(View.GONE);
				productShowView.emptyView.setVisibility(View.VISIBLE);
			}
			productShowView.contentView.getViewTreeObserver()
					.addOnPreDrawListener(new ProductPushPreDrawListener(productShowView));
			productShowView.containerView.setVisibility(View.VISIBLE);
			if (hasProduct) {
				onProductShown();
			}
		}
		binding.bottomView.switchToRoomMode();
		shareManager.liveMode = 18;
		binding.verifyLinesView.setVisibility(View.VISIBLE);
		binding.verifyLinesView.setLiveMode(18);

		// Push-room view event, sent with is_initial true and is_back false.
		JsonObject s = new JsonObject();
		long streamingId =
				StreamingSession.getInstance().streamingId;
		String models = DeviceInfo.models;
		long streamingStartTime =
				StreamingSession.getInstance().streamingStartTime;
		JsonObject viewCommon = new JsonObject();
		viewCommon.addProperty("is_back", false);
		viewCommon.addProperty("is_initial", true);
		s.add("view_common", viewCommon);
		s.addProperty("streaming_id", streamingId);
		s.addProperty("models", models);
		s.addProperty("streaming_start_time", streamingStartTime);
		RoomTracker.trackView(this, "streaming_room_push_live_view", 0, s);
		LiveLog.log("AnchorUploadDataHelper %sstreaming_room_push_live_view: " + streamingId + "," + models
				+ "," + streamingStartTime);

		reportGeneralAction(GeneralAction.ACTION_ENTER_ROOM.getValue());

		refreshAnchorSession();
		LiveStreamingPreviewEntity.AbTestGroup group = null;
		// group stays null when the preview entity or its AB group is missing, and null is passed
		// to the coin tracking.
		if (anchorManager.previewEntity != null
				&& anchorManager.previewEntity.getAb_test_group() != null) {
			group = anchorManager.previewEntity.getAb_test_group();
		}

		if (AnchorCoinUtils.isCoinEnabled(this.coinController.coinSetting)) {
			// Guidance shows only for variant 2 and only if it has not been shown yet. The coin
			// entrance is tracked either way.
			if (AbTestConfig.coinGuidanceTestVariant == 2 && !isCoinGuideShown) {
				coinController.showGuidance(getSupportFragmentManager(), getElapsedTime());
			}
			AnchorTracker.trackCoinEntrance(this, true, group);
		} else {
			binding.coinGuidanceView.setVisibility(View.GONE);
			// Clear the flag with the visibility so the view's showing state matches what is on
			// screen.
			binding.coinGuidanceView.isShowing = false;
			AnchorTracker.trackCoinEntrance(this, false, group);
		}

		if (AbTestConfig.leaderboardSwitch) {
			if (leaderBoardController != null) {
				leaderBoardController.start(getElapsedTime(), ShopeeRegionUtils.getRegion());
			}
		}

		applyStickerEffect(null, false);
		if (anchorManager.configEntity != null && anchorManager.configEntity.isShow_dashboard() && AbTestConfig.liveDashboardSwitch) {
			binding.dashboardView.setVisibility(View.VISIBLE);
			// The holder keeps the dashboard only through a weak reference, so it does not stop
			// the view from being collected.
			LiveStreamingHolder.dashboardViewRef = new WeakReference<>(binding.dashboardView);
		}
		// Incentive data is fetched only when incentives are on and the view model exists.
		if (hasIncentive && incentiveViewModel != null) {
			((IncentiveApiRepository) incentiveViewModel.getRepository())
					.fetchIncentiveData(new IncentiveDataSuccessCallback(incentiveViewModel),
							new IncentiveDataErrorCallback(incentiveViewModel));
		}
		if (AbTestConfig.activityBanner && incentiveViewModel != null) {
			IncentiveApiRepository repository = (IncentiveApiRepository) incentiveViewModel.getRepository();
			BannerSuccessCallback onSuccess = new BannerSuccessCallback(incentiveViewModel);
			BannerErrorCallback onError = new BannerErrorCallback(incentiveViewModel);
			// Any throwable from creating the service or starting the request is swallowed. This
			// lets the rest of the setup below still run when the banner fails.
			try {
				IncentiveApiService apiService = (IncentiveApiService) repository.apiServiceLazy.getValue();
				FlowCall<BaseResponse<ActivityBannerData>> bannerCall = apiService.getActivityBannerData();
				NetworkRequester.request(repository, bannerCall, null,
						new BannerSuccessAdapter(onSuccess),
						new BannerErrorAdapter(onError),
						BannerCompleteCallback.INSTANCE, 3L, 3000L, 0L, 772);
			} catch (Throwable e) {
				// failures while loading the banner are ignored
			}
		}

		if (cloudVideoView != null) {
			cloudVideoView.setPushVideoWhenSurfaceDestroyed(true);
		}
		StreamingMediaEffectManager.getInstance().setMode(2);
		if (binding.bottomView.isFeatureShown("moderator")) {
			// The moderator setting is requested only while hasFetchedSetting is unset.
			if (moderatorViewModel != null && !ModeratorDialogState.hasFetchedSetting) {
				((AnchorModeratorSettingRepository) moderatorViewModel.getRepository())
						.fetchAnchorSetting(SettingSuccessCallback.INSTANCE, SettingErrorCallback.INSTANCE);
			}
		}
	}

	/**
	 * Switches the screen into preview. It hides the live-only views, sets up the bottom bar,
	 * new-feature marks and bubbles, and tracks the preview view.
	 */
	public final void startLivePreview() {
		getLoadingView().stopLoading();
		getLoadingView().setVisibility(View.GONE);

		binding.liveTopLayout.setVisibility(View.GONE);
		binding.liveInfoLayout.setVisibility(View.GONE);

		SzTrackingManager.getInstance(getApplicationContext()).setLiveStarted(false);


		binding.anchorContentLayout.setVisibility(View.VISIBLE);

		if (AbTestConfig.enableLandscape || AbTestConfig.enableLandscapeV2) {
			int cloudVideoViewWidth = binding.rootLayout.getWidth();
			int cloudVideoViewHeight = binding.rootLayout.getHeight();
			// Layout is adjusted only once the root has a measured size. A zero width or height
			// skips it.
			if (cloudVideoViewWidth > 0 && cloudVideoViewHeight > 0) {
				adjustVideoLayout(cloudVideoViewWidth, cloudVideoViewHeight);
			}

		}

		binding.previewBottomPanel.setVisibility(View.VISIBLE);
		binding.bottomView.setVisibility(View.VISIBLE);

		LivePageBottomView bottomView = binding.bottomView;
		bottomView.liveMode = 17;
		bottomView.actionBar.setProductVisible(0);
		// The product guide shows only when there are products and it has not been shown for the
		// current region.
		if (bottomView.productCount > 0
				&& !LiveStreamingHolder.getInstance().getStore().isProductGuideShown(ShopeeRegionUtils.getRegion())) {
			bottomView.showProductGuide();
		} else {
			bottomView.hideProductGuide();
		}
		bottomView.actionBar.setMIsPreview(true);
		bottomView.leftContainer.setVisibility(View.VISIBLE);
		bottomView.rightContainer.setVisibility(View.VISIBLE);

		// collect the unseen features of the first group that has any
		HashSet<String> newCodes = new HashSet<>();
		// Groups are scanned in order, and the scan stops after the first group holding any shown
		// but unrecorded feature. A null code, or a record lookup that throws, counts as unseen.
		// Example: groups [[a,b],[c]] with a recorded and b not gives {b}, and c is never checked.
		for (String[] featureGroup : bottomView.featureGroups) {
			boolean found = false;
			for (String code : featureGroup) {
				if (bottomView.isFeatureShown(code)) {
					LiveStore store = LiveStreamingHolder.getInstance().getStore();
					boolean seen;
					if (code != null) {
						try {
							seen = store.newFeatureRecord.isRecorded(code);
						} catch (Throwable e) {
							seen = false;
						}
					} else {
						seen = false;
					}
					if (!seen) {
						newCodes.add(code);
						found = true;
					}
				}
			}
			if (found) {
				break;
			}
		}
		// The previous set is replaced, not merged.
		bottomView.newFeatureCodes.clear();
		bottomView.newFeatureCodes.addAll(newCodes);

		boolean reachedNew = false;
		// Find the first group that holds a new code. The break leaves only the inner loop, so
		// reachedNew stays true, and every code in later groups outside the new set is marked
		// shown. Codes in the new code's own group are not marked. Example: [[a,b,c],[d,e]] with
		// new {b} marks only d and e.
		for (String[] featureGroup : bottomView.featureGroups) {
			for (String code : featureGroup) {
				if (!reachedNew && bottomView.newFeatureCodes.contains(code)) {
					reachedNew = true;
					break;
				}
				if (reachedNew && !bottomView.newFeatureCodes.contains(code)) {
					LiveStreamingHolder.getInstance().getStore().markFeatureShown(code);
				}
			}
		}

		for (String code : (HashSet<String>) bottomView.newFeatureCodes) {
			BottomFeatureItem item = BottomFeatureItem.getTargetItemByCode(code);
			if (item != null) {
				// A text "new" mark wins over a badge. It sets the badge to -1 and clears the
				// badge on MORE.
				if (bottomView.isNewMarkSupported(item)) {
					item.setBadgeCount(-1);
					item.setTextMark(ResourceUtils.getString(R.string.live_streaming_greenscreen_guide_new));
					BottomFeatureItem.MORE.setBadgeCount(0);
				} else if (bottomView.isBadgeSupported(item)) {
					item.setBadgeCount(0);
					item.setTextMark("");
				}
			}
		}

		// Bubbles exist only for these four codes, and each is queued only if the store has not
		// recorded it as shown.
		for (String code : (HashSet<String>) bottomView.newFeatureCodes) {
			switch (code) {
				case "moderator":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().addBubble(new BubbleItem(15,
								ResourceUtils.getString(R.string.live_streaming_moderator_streamer_pop)));
					}
					break;
				case "mirror":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().addBubble(new BubbleItem(16,
								ResourceUtils.getString(R.string.live_streaming_pop_preview_mirror)));
					}
					break;
				case "promote":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().addBubble(new BubbleItem(17,
								ResourceUtils.getString(R.string.live_streaming_host_ad_promote_bubble)));
					}
					break;
				case "block_keywords":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().addBubble(new BubbleItem(20,
								ResourceUtils.getString(R.string.live_streaming_keywords_bubble)));
					}
					break;
				default:
					break;
			}
		}
		// Refresh after the item marks above have changed so the bar redraws them.
		bottomView.refreshItems();
		bottomView.refreshNewMarks();
		shareManager.liveMode = 17;
		if (binding.productShowView.getVisibility() == View.VISIBLE) {
			AnchorProductShowView productShowView = binding.productShowView;
			productShowView.liveMode = 17;
			if (productShowView.product != null) {
				productShowView.productLayout.setVisibility(View.VISIBLE);
				productShowView.productInfoView.setVisibility(View.VISIBLE);
				productShowView.emptyView.setVisibility(View.GONE);
			} else {
				productShowView.productLayout.setVisibility(View.GONE);
				productShowView.emptyView.setVisibility(View.VISIBLE);
			}
			productShowView.contentView.getViewTreeObserver()
					.addOnPreDrawListener(new ProductPreviewPreDrawListener(productShowView));
			productShowView.containerView.setVisibility(View.VISIBLE);
		}
		// Posting runs the action after the current layout pass. It runs only when both flags are
		// on.
		if (AbTestConfig.enableLandscape && AbTestConfig.landscapePreviewFix) {
            binding.previewBottomPanel.post(new AnchorDelayedAction(this, 0));
        }

		binding.verifyLinesView.setLiveMode(17);

		long streamingId =
				StreamingSession.getInstance().streamingId;
		JsonObject s = new JsonObject();
		s.addProperty("ctx_streaming_id", streamingId);
		RoomTracker.trackView(this, "streamer_streaming_preview_view", 0, s);
		LiveLog.log("AnchorUploadDataHelper %sstreamer_streaming_preview_view");

		StreamingMediaEffectManager.getInstance().setMode(1);
	}

	@Override
	public final boolean isPreviewAllowed() {
		// Preview is allowed if either flag is on.
		return AbTestConfig.enableLivePreview || AbTestConfig.previewSwitch;
	}

	@Override
	public final int getPreviewOffset() {
		// Returns the distance in px from the top of the root to the bottom of the title bar, plus
		// 5dp. Example at density 2: root at y=80, bar at y=200 and 120 high gives 200 - 80 + 120
		// + 10 = 250.
		int[] location = new int[2];
		binding.rootLayout.getLocationOnScreen(location);
		int height = location[1];
		binding.titleBar.getLocationOnScreen(location);
		return (int) (location[1] - height + binding.titleBar.getHeight() + DimenUtils.dpToPx(5f));
	}

}
