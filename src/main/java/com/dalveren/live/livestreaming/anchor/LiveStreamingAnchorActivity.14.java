package com.dalveren.live.livestreaming.anchor;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.anchor.view.LivePageBottomView;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TransparentFrameLayout;
import com.dalveren.live.livestreaming.util.shopee.ShopeeUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;
import com.dalveren.sz.mediasdk.live.pub.SSZLiveMediaSdk;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.LiveBaseActivity implements
		com.dalveren.live.livestreaming.anchor.view.AnchorPageView,
		AnchorCoinView.ViewVisibilityCallback,
		com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuInputDialog.Callback,
		com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher.Callback,
		AnchorPanelHost,
		com.dalveren.live.livestreaming.feature.title.TitleEditDialog.Callback,
		AnchorFeatureHost,
		com.dalveren.live.livestreaming.feature.panel.view.PanelLayout.Listener,
		com.dalveren.live.livestreaming.common.bubble.BubbleManager.BubbleListener,
		AnchorEventCenter.Listener,
		com.dalveren.live.livewrapper.bridge.ReactBridgeHost,
		com.dalveren.react.sdk.activity.ReactActivityHost,
		com.dalveren.sdk.modules.ui.react.ReactViewHost,
		com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback,
		com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
		com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
		com.dalveren.live.livestreaming.feature.ads.AdsHost {
	public com.dalveren.live.livestreaming.databinding.LiveStreamingActivityAnchorBinding binding;
	public com.dalveren.live.livestreaming.feature.mediaeffect.view.EffectPanelController effectPanel;
	public com.dalveren.sz.mediasdk.load.ResourceLoader<List<SSZMediaEffectTextModel>> effectTextLoader;
	public com.dalveren.livetechtrackreport.LiveTechTrackReporter trackReporter;
	public com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher pusher;
	public com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog productDialog;
	public AnchorManager anchorManager;
	public com.dalveren.live.livestreaming.anchor.auction.AuctionController auctionController;
	public com.dalveren.live.livestreaming.anchor.coin.CoinController coinController;
	public com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsView pollingSettings;
	public com.dalveren.live.livestreaming.feature.costream.CoStreamState coStreamState;
	public RoundCommonBubbleView askHostBubble;
	public RoundCommonBubbleView middleBubble;
	public RoundCommonBubbleView bottomBubble;
	public RoundCommonBubbleLayout bubbleLayout = null;
	public String pendingFromValue = "";
	public boolean isMounted = false;
	public HashSet<String> pendingKeys = new HashSet<>();
	public LinkedList<Runnable> pendingTasks = new LinkedList<>();
	public boolean isAnimating = false;
	public Promise pending = null;
	public long bubbleShowTime = 0L;
	/**
	 * Each run takes at most one task from the head of the queue, in FIFO order; an empty queue
	 * makes it a no-op.
	 */
	public final Runnable autoShowRunnable = () -> {
		Runnable task = pendingTasks.poll();
		if (task != null) {
			task.run();
		}
	};
	/**
	 * Only the fragment that is the current product dialog clears the field; other fragments are
	 * ignored.
	 */
	public FragmentManager.k fragmentCallbacks = new FragmentManager.k() {
		@Override
		public final void a(FragmentManager manager, Fragment fragment) {
			LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
			if (fragment == activity.productDialog) {
				activity.productDialog = null;
			}
		}
	};

	/**
	 * Sets up the media effect SDK, then the optional panels, stickers, mid effect and mirror.
	 * Each optional step that fails or is unsupported switches its AbTestConfig flag off instead
	 * of aborting the rest.
	 */
	public final void initMediaEffect(boolean isReuse, long bizId) {
		MediaEffectManager mediaEffectManager = MediaEffectManager.getInstance();
		Context context = this.context;
		if (mediaEffectManager.liveSdk == null) {
			mediaEffectManager.liveSdk = new SSZLiveMediaSdk();
		}
		// The manager is a shared instance and the SDK is only created once, so these preview
		// defaults are reset on every call to keep a reused manager from carrying values over from
		// an earlier session.
		mediaEffectManager.previewMode = 3;
		mediaEffectManager.cameraFacing = 1;
		mediaEffectManager.frameRate = 30;
		mediaEffectManager.rotation = 0;
		mediaEffectManager.orientation = 0;
		mediaEffectManager.density = 0.0F;
		mediaEffectManager.currentEffectId = "";
		// The zero assigned above is always replaced here by the system display density.
		mediaEffectManager.density = Resources.getSystem().getDisplayMetrics().density;
		mediaEffectManager.setState(0);
		com.dalveren.sz.mediasdk.live.pub.config.SSZLiveBusinessConfig sdkConfig =
				new com.dalveren.sz.mediasdk.live.pub.config.SSZLiveBusinessConfig();
		sdkConfig.businessId = "1006";
		sdkConfig.liveId = bizId;
		sdkConfig.countryCode = ShopeeUtils.getCountryCode();
		// The folder key is the live id as a decimal string, e.g. bizId 12345 gives "12345"; the
		// same key is handed to KeyEventReporter below.
		sdkConfig.folderKey = String.valueOf(bizId);
		SSZLiveMediaSdk liveSdk = mediaEffectManager.liveSdk;
		// The device score is only pushed when a context exists; a failure is logged and
		// initialisation carries on without it.
		if (context != null) {
			try {
				HashMap map = new HashMap<>();
				map.put("device_encode_score",
						com.dalveren.sz.mediasdk.mediautils.utils.DeviceScoreUtils.getDeviceEncodeScore(context.getApplicationContext()));
				com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager.getInstance().setConfigParams(map);
				com.google.android.play.core.appupdate.d.q("SSZMediaEffectSDK", "set config params(ls): " + map);
			} catch (Throwable e) {
				com.google.android.play.core.appupdate.d.w("SSZMediaEffectSDK", "fail to set config param(ls)", e);
			}
		}
		liveSdk.logicBridge = new LiveLogicBridge(context.getApplicationContext(), sdkConfig);
		if (!TextUtils.isEmpty(sdkConfig.businessId)) {
			androidx.core.os.d.q0.t(sdkConfig.businessId);
			androidx.core.os.d.p0 = sdkConfig.businessId;
		}
		com.dalveren.sz.mediasdk.keyevent.KeyEventReporter.INSTANCE.setBusinessInfo(sdkConfig.businessId, sdkConfig.folderKey);
		SSZLiveMediaSdk resourceSdk = mediaEffectManager.liveSdk;
		// The resource manager reuses the logic bridge created just above, so it must be built
		// after that bridge; if the bridge were null the failure is only logged.
		resourceSdk.resourceManager = new com.dalveren.app.ui.image.tracking.ResourceBridgeHolder();
		resourceSdk.resourceManager.bridge = resourceSdk.logicBridge;
		com.dalveren.app.ui.image.tracking.ResourceBridgeHolder resourceManager = resourceSdk.resourceManager;
		if (resourceManager.bridge == null) {
			com.google.android.play.core.appupdate.d.b0("SSZMediaEffectResourceManager",
					" SSZMediaEffectResourceManager logicBridge null init failed");
		}
		// The resource loader is prepared only after the resource manager has its bridge.
		mediaEffectManager.liveSdk.getResourceLoader().prepare();

		boolean mediaEffectEnabled = AbTestConfig.mediaEffectEnabled;
		// The compose panel takes precedence: when both flags are on, the separate beauty panel
		// below is never set up.
		if (mediaEffectEnabled && AbTestConfig.composePanelEnabled) {
			com.dalveren.sz.mediasdk.load.FilterLoadCallback filterCallback = filterCallbacks;
			FrameLayout container = binding.beautyPanelContainer;
			com.dalveren.live.livestreaming.feature.affiliate.ComposePanelCallback composeCallback = editPageCallbacks;
			if (mediaEffectManager.liveSdk != null) {
				com.dalveren.sz.mediasdk.live.pub.config.ComposePanelConfig composeConfig =
						new com.dalveren.sz.mediasdk.live.pub.config.ComposePanelConfig();
				composeConfig.beautyConfig = new com.dalveren.sz.mediasdk.live.pub.config.BeautyConfig();
				composeConfig.filterConfig = new com.dalveren.sz.mediasdk.live.pub.config.FilterConfig();
				composeConfig.scale = 1.0;
				// Bit 1 is always set and bit 2 only when the strategy is supported; the OR keeps
				// existing bits, e.g. flags 0 become 1, or 3 when supported.
				int flags = composeConfig.panelFlags;
				if ((flags & 1) != 1) {
					composeConfig.panelFlags = flags | 1;
				}
				if (com.dalveren.sz.mediaeffect.core.strategy.business.BusinessStrategy.isSupported()) {
					int supportedFlags = composeConfig.panelFlags;
					if ((supportedFlags & 2) != 2) {
						composeConfig.panelFlags = supportedFlags | 2;
					}
				}
				composeConfig.container = container;
				composeConfig.beautyConfig.scale = 1.0;
				com.dalveren.sz.mediasdk.live.pub.config.FilterConfig filterConfig = composeConfig.filterConfig;
				filterConfig.scale = 1.0F;
				filterConfig.callback = filterCallback;
				// The panel must be set up before its manager is read on the next line.
				mediaEffectManager.liveSdk.setUpComposePanel(composeConfig);
				com.beetalklib.network.file.scheduler.ComposeBridgeHolder composePanelManager =
						mediaEffectManager.liveSdk.getComposePanelManager();
				com.google.android.play.core.appupdate.d.q("SSZMediaLiveEffectComposePanelManager",
						" SSZMediaLiveEffectComposePanelManager registerComposePanelCallback" + composeCallback);
				// A missing callback, bridge or logic only logs; the panel stays in place without
				// a callback.
				if (composeCallback != null) {
					LiveLogicBridge bridge = (LiveLogicBridge) composePanelManager.bridge;
					if (bridge != null) {
						com.dalveren.sz.mediasdk.live.pub.logicbridge.ComposePanelLogic composePanelLogic = bridge.composePanelLogic;
						if (composePanelLogic != null) {
							composePanelLogic.panelCallback = composeCallback;
						} else {
							com.google.android.play.core.appupdate.d.b0("SSZMediaLiveEffectComposePanelManager",
									" SSZMediaLiveEffectComposePanelManager registerComposePanelCallback failed");
						}
					} else {
						com.google.android.play.core.appupdate.d.b0("SSZMediaLiveEffectComposePanelManager",
								" SSZMediaLiveEffectComposePanelManager registerComposePanelCallback failed");
					}
				} else {
					com.google.android.play.core.appupdate.d.b0("SSZMediaLiveEffectComposePanelManager",
							" SSZMediaLiveEffectComposePanelManager registerComposePanelCallback failed callback null");
				}
			}
		} else if (mediaEffectEnabled) {
			FrameLayout container = binding.beautyPanelContainer;
			SSZLiveMediaSdk beautySdk = mediaEffectManager.liveSdk;
			if (beautySdk != null) {
				// The beauty manager shares the same logic bridge, and the new logic is linked in
				// both directions so either side can reach the other.
				beautySdk.beautyPanelManager = new com.dalveren.app.facebook.BeautyBridgeHolder();
				beautySdk.beautyPanelManager.bridge = beautySdk.logicBridge;
				com.dalveren.app.facebook.BeautyBridgeHolder beautyHolder = beautySdk.beautyPanelManager;
				LiveLogicBridge bridge = (LiveLogicBridge) beautyHolder.bridge;
				if (bridge != null) {
					com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic beautyLogic =
							new com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic();
					bridge.beautyPanelLogic = beautyLogic;
					beautyLogic.bridge = bridge;
					com.dalveren.sz.mediaeffect.core.strategy.EffectStrategy strategy = bridge.strategy;
					// The beauty panel view is only built when there is a container to host it.
					if (container != null) {
						(beautyLogic.beautyPanel = new com.dalveren.sz.mediaeffect.beauty.BeautyPanelView(container, 1.0, strategy, 80))
								.setPanelListener(new com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic.PanelListener(beautyLogic));
					}
				} else {
					com.google.android.play.core.appupdate.d.b0("SSZMediaBeautyPanelManager",
							" SSZMediaBeautyPanelManager setUpBeautyPanel failed");
				}
			}
			// The magic and beauty panels are kept mutually exclusive: showing the beauty panel
			// disables the magic one, and hiding it re-enables it.
			com.dalveren.app.facebook.BeautyBridgeHolder beautyPanelManager = mediaEffectManager.getBeautyPanelManager();
			if (beautyPanelManager != null) {
				beautyPanelManager.prepare();
				com.dalveren.live.livestreaming.feature.floatwindow.player.BeautyFloatPlayer beautyCallback =
						new com.dalveren.live.livestreaming.feature.floatwindow.player.BeautyFloatPlayer() {
					@Override
					public final void onShow() {
						MediaEffectManager.getInstance()
								.refreshBeauty(LiveStreamingAnchorActivity.this.context,
										ShopeeUtils.getCountryCode(),
										LiveStreamingAnchorActivity.this.binding.bottomView.isPreviewMode());
						LiveStreamingAnchorActivity.setMagicPanelEnabled(LiveStreamingAnchorActivity.this, false);
						LiveStreamingAnchorActivity.setBeautyPanelEnabled(LiveStreamingAnchorActivity.this, true);
					}

					@Override
					public final void onHide() {
						LiveStreamingAnchorActivity.setMagicPanelEnabled(LiveStreamingAnchorActivity.this, true);
						LiveStreamingAnchorActivity.setBeautyPanelEnabled(LiveStreamingAnchorActivity.this, false);
					}
				};
				com.google.android.play.core.appupdate.d.H("SSZMediaBeautyPanelManager",
						" SSZMediaBeautyPanelManager registerBeautyPanelCallback" + beautyCallback);
				LiveLogicBridge bridge = (LiveLogicBridge) beautyPanelManager.bridge;
				if (bridge != null) {
					com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic beautyLogic = bridge.beautyPanelLogic;
					if (beautyLogic != null) {
						beautyLogic.panelCallback = beautyCallback;
					} else {
						com.google.android.play.core.appupdate.d.b0("SSZMediaBeautyPanelManager",
								" SSZMediaBeautyPanelManager registerBeautyPanelCallback failed");
					}
				} else {
					com.google.android.play.core.appupdate.d.b0("SSZMediaBeautyPanelManager",
							" SSZMediaBeautyPanelManager registerBeautyPanelCallback failed");
				}
			}
		}
		// Effects are marked ready whichever panels were set up, including when none were.
		binding.effectContainerView.setEffectReady(true);
		mediaEffectManager.setCountryCode(ShopeeUtils.getCountryCode());
		// consume clicks on the panel container
		binding.beautyPanelContainer.setOnClickListener(v -> {
		});
		try {
			// Without the SDK or strategy support, the magic panel flag is switched off for every
			// later reader of AbTestConfig, not just this method.
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.magicPanelEnabled
					&& (mediaEffectManager.liveSdk == null
					|| !com.dalveren.sz.mediaeffect.core.strategy.business.BusinessStrategy.isSupported())) {
				AbTestConfig.magicPanelEnabled = false;
			}
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.magicPanelEnabled) {
				com.dalveren.sz.mediasdk.load.MagicLoadListener loadListener = this.magicLoadListener;
				FrameLayout magicContainer = binding.magicPanelContainer;
				com.dalveren.sz.mediasdk.live.pub.config.MagicPanelConfig magicConfig =
						new com.dalveren.sz.mediasdk.live.pub.config.MagicPanelConfig();
				magicConfig.container = magicContainer;
				magicConfig.scale = 1.0F;
				// The listener is only assigned when present, so a null listener leaves the config
				// default unchanged.
				if (loadListener != null) {
					magicConfig.loadListener = loadListener;
				}
				SSZLiveMediaSdk magicSdk = mediaEffectManager.liveSdk;
				if (magicSdk != null) {
					magicSdk.setUpMagicPanel(magicConfig);
				}
				// consume clicks on the panel container
				binding.magicPanelContainer.setOnClickListener(v -> {
				});
				androidx.transition.r magicPanelManager = mediaEffectManager.getMagicPanelManager();
				if (magicPanelManager != null) {
					com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback panelCallback = magicPanelCallback;
					if (panelCallback != null) {
						Object bridge = magicPanelManager.a;
						if ((LiveLogicBridge) bridge != null
								&& ((LiveLogicBridge) bridge).magicPanelLogic != null) {
							((LiveLogicBridge) bridge).magicPanelLogic.callback = panelCallback;
						} else {
							com.google.android.play.core.appupdate.d.v("SSZMediaMagicPanelManager",
									" SSZMediaMagicPanelManager registerCallback error logicBridge null");
						}
					}
				}
				// effectPanel is only created on this path, so it stays null whenever the magic
				// panel is off or setup throws before this line.
				effectPanel = new com.dalveren.live.livestreaming.feature.mediaeffect.view.EffectPanelController(binding.effectPanelView);
			}
		} catch (Throwable e) {
			// Any failure while setting up the magic panel disables it globally.
			AbTestConfig.magicPanelEnabled = false;
		}

		// A random id is the fallback; when the intent parses, it becomes user id followed by
		// session id, e.g. 42 and 7 give "427".
		String busiId = UUID.randomUUID().toString();
		try {
			LiveStreamingParam param = parseIntentParam(getIntent(), LiveStreamingParam.class, LiveStreamingParam.createEmptyObject());
			busiId = ShopeeUtils.getUserId() + param.getSessionId();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			boolean stickerEnabled = AbTestConfig.mediaEffectEnabled;
			if (stickerEnabled) {
				mediaEffectManager.setUpTextSticker(binding.textEffectView, binding.stickerLayout, textEffectCallbacks,
						stickerEditCallbacks, stickerLoadCallbacks, busiId, stickerEnabled);
				binding.stickerLayout.setOnClickListener(v -> mediaEffectManager.onStickerLayoutClick());
				// translationZ is read in a posted task rather than immediately, so the value
				// comes from a later main-thread pass.
				binding.stickerLayout.post(() -> mediaEffectManager.stickerTranslationZ = binding.stickerLayout.getTranslationZ());
				binding.stickerLayout.setEnableLongClickForSticker(true);
				binding.stickerLayout.setLongClickListener(new TransparentFrameLayout.LongClickListener() {
					@Override
					public void onExit() {
						binding.textEffectView.hideDeleteView();
					}
				});
				binding.cleanableLayout.setTouchListener(new AnchorCleanableLayout.TouchListener() {
					@Override
					public void onGestureListenerActivate(boolean onlyScale) {
						binding.stickerLayout.enableRotateAndScale(onlyScale);
					}

					@Override
					public void onGestureActivate() {
						binding.stickerLayout.gestureActivate();
					}
				});
			}
		} catch (Throwable e) {
			// If sticker setup fails, long-click is turned off and its hit rect is emptied so no
			// stale area still reacts.
			binding.stickerLayout.setEnableLongClickForSticker(false);
			binding.stickerLayout.setEnableLongClickRectF(new RectF());
		}
		// The mid effect is only offered when the session is reused; every other path, including
		// failure, forces its flag off.
		if (isReuse) {
			try {
				if (AbTestConfig.mediaEffectEnabled &&
						AbTestConfig.midEffectEnabled) {
					if (mediaEffectManager.isMidEffectSupported()) {
						mediaEffectManager.setUpMidEffect(binding.effectPreviewView, busiId,
								(width, height) -> binding.effectPreviewView.requestLayout(),
								effectKey -> binding.effectPreviewView.setTag(effectKey));
					} else {
						AbTestConfig.midEffectEnabled = false;
					}
				} else {
					AbTestConfig.midEffectEnabled = false;
				}
			} catch (Throwable e) {
				AbTestConfig.midEffectEnabled = false;
			}
		} else {
			AbTestConfig.midEffectEnabled = false;
		}

		try {
			if (AbTestConfig.mediaEffectEnabled &&
					AbTestConfig.mirrorEnabled) {
				if (mediaEffectManager.isMirrorSupported()) {
					com.dalveren.live.livestreaming.common.store.LiveStore store =
							com.dalveren.live.livestreaming.LiveStreamingModule.getInstance().getStore();
					// Mirroring defaults to on when the stored switch can't be read.
					boolean mirrorOn = true;
					try {
						mirrorOn = store.mirrorSwitch.get();
					} catch (Throwable e) {
						// keep the default when the stored value can't be read
					}
					// The same mirror state is pushed to the static bottom item status, the bottom
					// view and the feature config so all three agree.
					LivePageBottomView.setMirrorBottomFeatureItemStatus(mirrorOn);
					binding.bottomView.mirrorOn = mirrorOn;
					com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem.Companion featureItems =
							com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem.Companion;
					com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem mirrorItem =
							com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem.MIRROR;
					featureItems.updateConfig(mirrorItem, "enable", Boolean.TRUE);
					featureItems.updateConfig(mirrorItem, "switch_toggle", mirrorOn);
				} else {
					// Unsupported devices turn the mirror flag off globally, and so does any
					// exception below.
					AbTestConfig.mirrorEnabled = false;
				}
			}
		} catch (Throwable e) {
			AbTestConfig.mirrorEnabled = false;
		}

		// The effect status listener is attached last, after every panel has been set up or
		// skipped.
		SSZLiveMediaSdk listenerSdk = mediaEffectManager.liveSdk;
		if (listenerSdk != null) {
			com.google.firebase.remoteconfig.a effectListener = new com.google.firebase.remoteconfig.a();
			effectListener.a = new com.dalveren.live.livestreaming.feature.mediaeffect.EffectStatusListener(mediaEffectManager);
			listenerSdk.setEffectListener(effectListener);
		}
	}

	@Override
	public final boolean isMirrored() {
		return false;
	}

	@Override
	public final void onLivestreamEnding() {
	}

	public final boolean isBottomPanelShowing() {
		// Counts as showing only when the bottom panel is visible and the polling settings are not
		// on top; pollingSettings must already be set.
		return binding.bottomPanelLayout.getVisibility() == View.VISIBLE && !pollingSettings.isSettingsShowing();
	}

	@Override
	public final androidx.lifecycle.j0 getLifecycleOwner() {
		return this;
	}

	@Override
	public final void onTitleChanged(String title) {

	}

	@Override
	public final void onNoticeChanged(String content) {

	}

	@Override
	public final void selectPanel(int type) {
		binding.bottomView.selectPanel(type);
	}

	@Override
	public final void registerPromise(String key, Promise promise) {

	}

	@Override
	public final void onCommentSent(String content) {

	}

	@Override
	public final void onCountDownFinished() {

	}

	@Override
	public final void showHighlight(HighLightEntity entity) {
		binding.danmakuView.showHighlight(HighLightEntity.wrapperHighLightEntity(entity, true));
	}

	@Override
	public final int getPendingCount() {
		return 0;
	}

	@Override
	public final String getUniqueId() {
		return binding.bottomView.getUniqueId();
	}

	public final void postBubbleMessage(String message) {
		com.dalveren.live.livestreaming.common.bubble.BubbleManager.getInstance()
				.post(new com.dalveren.live.livestreaming.common.bubble.BubbleMessage(1, message));
	}

	@Override
	public final com.dalveren.live.livestreaming.feature.polling.PollingFeature getPollingFeature() {
		return pollingSettings;
	}

	public final void resetAnchorInfo() {
		binding.bottomView.resetAnchorInfo();
	}

	@Override
	public final boolean isNetworkUnavailable() {
		return !com.dalveren.live.livestreaming.util.NetworkUtils.isConnected(this);
	}

	public final void showLeaderBoard(com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardData data) {
		binding.leaderBoardView.bind(data);
	}

	@Override
	public final boolean isInteractiveEnabled() {
		return AbTestConfig.interactiveEnabled;
	}

	public final void setAvailableDrawTypes(List<Integer> availableDrawMap) {
		binding.bottomView.setAvailableDrawType(availableDrawMap);
	}

	@Override
	public final void onPhotoChanged(String path) {

	}

	@Override
	public final void onCoverChanged(String path) {

	}

	@Override
	public final void trackLiveStart() {
		com.dalveren.live.livestreaming.feature.tracking.LiveTracking.trackLiveStatus(this, true);
	}

	@Override
	public final void onInfoViewReady() {
		AnchorInfoView anchorInfoView = binding.anchorInfoView;
		AnchorCleanableLayout cleanableLayout = binding.cleanableLayout;
		anchorInfoView.bindCleanableLayout(cleanableLayout);
	}

	@Override
	public final String getPageName() {
		return "anchor_page";
	}

	@Override
	public final Activity getContext() {
		return this;
	}

	@Override
	public final androidx.lifecycle.n getLifecycleHost() {
		return this;
	}

	@Override
	public final void trackLiveEnd() {
		com.dalveren.live.livestreaming.feature.tracking.LiveTracking.trackLiveStatus(this, false);
	}

	@Override
	public final boolean isCoinEnabled() {
		return AbTestConfig.coinEnabled;
	}

	public final long getElapsedTime() {
		// Needs anchorManager to be assigned before this is called.
		return anchorManager.getLiveDuration();
	}

	public final com.dalveren.live.livestreaming.common.view.LoadingView getLoadingView() {
		return binding.videoLayout.getAnchorVideoContainer().getWrapLoadingView();
	}

	@Override
	public final void onLiveStarted() {
	}

	public final void hideCountdown() {
		binding.countdownView.setVisibility(View.GONE);
	}

	public final void hideCoinBanner() {
		binding.coinBannerView.setVisibility(View.GONE);
	}

	@Override
	public final boolean canHandleModerator(com.dalveren.live.livestreaming.feature.moderator.ModeratorPermission permission) {
		return false;
	}

	@Override
	public final String getSessionTitle() {
		return "";
	}

	@Override
	public final void sendMessage(int itemId, String messageBody, com.google.gson.s clickableList) {
		binding.bottomView.sendMessage(itemId, messageBody, clickableList);
	}

	@Override
	public final void markMounted() {
		isMounted = true;
	}

	public interface CompletionCallback {
		void onComplete();
	}
}
