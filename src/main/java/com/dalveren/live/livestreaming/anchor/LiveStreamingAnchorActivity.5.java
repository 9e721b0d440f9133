package com.dalveren.live.livestreaming.anchor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeature;
import com.dalveren.live.livestreaming.feature.bottomview.entrance.AdaptiveBarView;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.im.entity.PopUpMsg;
import com.dalveren.live.livewrapper.abtest.LiveAbTest;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.mediasdk.live.camera.monitor.LiveRoomBusinessParamsTracker;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.RoomInfoReceiver;
import com.dalveren.sz.sspcamera.SSPCameraBussinessParam;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.BaseActivity
		implements com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback, AnchorCoinView.Callback,
		com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuOptionDialog.Listener,
		com.dalveren.live.livestreaming.anchor.pusher.LivePusher.Listener,
		AnchorPageHost, com.dalveren.live.livestreaming.feature.title.TitleEditor.Callback, AnchorStatusListener,
		com.dalveren.live.livestreaming.feature.panel.view.PanelDialog.Listener,
		com.dalveren.live.livestreaming.common.bubble.BubbleController.Listener, AnchorEventDispatcher.Callback,
		com.dalveren.live.livewrapper.bridge.BridgeHost,
		com.dalveren.react.sdk.activity.ReactActivityHost, com.dalveren.sdk.modules.ui.react.ReactHost,
		com.dalveren.live.livestreaming.anchor.view.AnchorPanelHost,
		com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
		com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
		com.dalveren.live.livestreaming.feature.ads.AdsHost {

	private static final int SHARE_GUIDANCE_ACCOUNT_UPGRADE_CHECK_TIME = 180000;  // 3mins

	public com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding binding;

	private static final int SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME = 210000;  //3mins + 30s

	public boolean hasIncentive = false;
	//pendingTags里面元素不能重复
	public ArrayList<String> pendingTags = new ArrayList<>();
	public LinkedList<Runnable> pendingTasks = new LinkedList<>();

	public boolean isFinishing = false;
	public boolean isPaused = false;

	public com.dalveren.live.livestreaming.audience.rnpage.RnPageManager rnPageManager;

	public int pendingEventCount = 0;
	public com.dalveren.live.livestreaming.common.view.NetStatusProvider netStatusProvider = new com.dalveren.live.livestreaming.common.view.NetStatusProvider();

	public RoundCommonBubbleView askHostBubble;
	public com.dalveren.live.livestreaming.feature.share.ShareManager shareManager;

	public AnchorManager anchorManager;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public int retryCount = 0;
	public com.dalveren.live.livestreaming.feature.ads.AdsController adsController;

	public com.dalveren.live.livestreaming.common.view.dialog.CommonDialog dialog = null;

	public final void applyPreviewEntity(LiveStreamingPreviewEntity previewEntity) {
		//session
		binding.titleView.setTitle(previewEntity.getSession().getTitle());

		binding.titleView.setDescription(previewEntity.getSession().getDescription());

		//anchorInfo
		AnchorInfoView anchorInfoView = binding.anchorInfoView;
		UserInfoEntity userInfo = new UserInfoEntity();
		userInfo.userId = previewEntity.getSession().getUid();
		userInfo.shopId = previewEntity.getSession().getShop_id();
		userInfo.nickName = previewEntity.getSession().getNickname();
		userInfo.userName = previewEntity.getSession().getUsername();
		userInfo.avatarUrl = previewEntity.getSession().getAvatar();
		anchorInfoView.userInfoHolder.bind(userInfo);
		anchorInfoView.binding.countLayout.setVisibility(View.VISIBLE);
		// Like and viewer counts are set to 0 for the preview.
		anchorInfoView.binding.tvLikeCount.setText(String.format(
				com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_txt_like), 0));
		anchorInfoView.binding.tvViewerCount.setText(String.format(
				com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_txt_viewer), 0));
		shareManager.setMemberCount(binding.anchorInfoView.getMemberCount());
		shareManager.coverImage = previewEntity.getSession().getCover_pic();
		//bottom panel
		binding.bottomView.setSessionData(previewEntity);
		binding.sessionPanelView.setSessionData(previewEntity);

		//anchor
		shareManager.title = previewEntity.getSession().getTitle();
		// The nickname is shown when present. An empty one falls back to the user name.
		String showHostName = previewEntity.getSession().getNickname();
		if (com.dalveren.live.livestreaming.util.CommonUtils.isEmptyText(showHostName)) {
			showHostName = previewEntity.getSession().getUsername();
		}
		shareManager.hostName = showHostName;
		anchorManager.setPreviewEntity(previewEntity);

		long sessionId = anchorManager != null ? anchorManager.getSessionId() : 0L;
		long roomId = anchorManager != null && anchorManager.previewEntity != null ?
				anchorManager.previewEntity.getSession().getRoom_id() : 0L;

		// hand the room info over to the media effect sdk
		com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager effectManager =
				com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance();
		String sessionIdText = String.valueOf(sessionId);
		String uidText = String.valueOf(com.dalveren.live.livestreaming.util.shopee.ShopeeAccountUtils.getUserId());
		String roomIdText = String.valueOf(roomId);
		// Room info is handed over only when the effect SDK exists. Otherwise the tracker below
		// keeps its previous session id.
		if (effectManager.effectSdk != null) {
			SSZMediaLiveRoomInfo roomInfo = new SSZMediaLiveRoomInfo();
			roomInfo.setSessionId(sessionIdText);
			roomInfo.setRoomId(roomIdText);
			roomInfo.setUid(uidText);
			com.google.android.play.core.appupdate.d.q("SSZMediaEffectSDK",
					"SSZMediaEffectSDK setLiveRoomInfo: " + roomInfo);
			LogicBridge logicBridge = effectManager.effectSdk.logicBridge;
			if (logicBridge != null) {
				// The bridge and its receiver hold the same roomInfo object.
				logicBridge.roomInfo = roomInfo;
				RoomInfoReceiver roomInfoReceiver = logicBridge.roomInfoReceiver;
				if (roomInfoReceiver != null) {
					roomInfoReceiver.roomInfo = roomInfo;
				}
				LiveRoomBusinessParamsTracker tracker = LiveRoomBusinessParamsTracker.INSTANCE;
				ArrayList listeners = null;
				String newSessionId = roomInfo.getSessionId();
				com.google.android.play.core.appupdate.d.q("SSZLiveRoomBusinessParamsTracker",
						"setSessionId: inputId = " + newSessionId + ", currentId = "
								+ LiveRoomBusinessParamsTracker.currentSessionId);
				SSPCameraBussinessParam param;
				// The session id is compared and swapped, and the listener list copied, under the
				// tracker's lock. Listeners are called only after the lock is released, and on the
				// copy, so callbacks never run while holding it. Changes to the tracker's list
				// during callbacks don't affect this pass.
				synchronized (tracker) {
					// The comparison is case-sensitive. Setting the same session id twice notifies
					// nobody.
					if (!kotlin.text.StringsKt.equals(newSessionId, LiveRoomBusinessParamsTracker.currentSessionId, false)) {
						LiveRoomBusinessParamsTracker.currentSessionId = newSessionId;
						ArrayList trackerListeners = LiveRoomBusinessParamsTracker.listeners;
						// The business param is built only when someone is listening.
						if (!trackerListeners.isEmpty()) {
							listeners = new ArrayList<>(trackerListeners);
							param = tracker.buildBusinessParam();
						} else {
							param = null;
						}
					} else {
						param = null;
					}
				}
				if (listeners != null && param != null) {
					tracker.notifyListeners(listeners, param);
				}
			}
		}

		// A start time of 0 falls back to the current time for the store. The tech constant below
		// still gets the raw value, 0 included.
		if (previewEntity.getSession().getStart_time() == 0L) {
			com.dalveren.live.livestreaming.util.LiveSessionStore.getInstance().startTime = System.currentTimeMillis();
		} else {
			com.dalveren.live.livestreaming.util.LiveSessionStore.getInstance()
					.startTime = previewEntity.getSession().getStart_time();
		}
		SZLiveTechConstantManager.getInstance().setStart_time(previewEntity.getSession().getStart_time());

		// drop the entrances whose features are switched off
		List<String> previewToolList = previewEntity.getAll_preview_tool_entrance_list();
		List<String> allToolList = previewEntity.getAll_tool_entrance_list();
		if (!com.dalveren.live.livestreaming.util.CommonUtils.isEmptyList(allToolList)) {
			// This snapshot is taken before any removal below, so the contains checks see the list
			// as it came in the entity.
			HashSet<String> toolSet = new HashSet<>(allToolList);
			// An enabled switch stays on only if the full list carries that entrance. A switch
			// that is already off removes the entrance from the list instead. These switches are
			// static, so a switch narrowed here stays off for every later read.
			if (LiveAbTest.mediaEffectEnabled && LiveAbTest.magicEnabled) {
				LiveAbTest.magicEnabled = toolSet.contains(BottomFeature.MAGIC.getMCode());
			} else {
				allToolList.remove(BottomFeature.MAGIC.getMCode());
			}
			if (!LiveAbTest.mediaEffectEnabled) {
				allToolList.remove(BottomFeature.STICKER.getMCode());
			}
			if (LiveAbTest.mediaEffectEnabled && LiveAbTest.greenScreenEnabled) {
				LiveAbTest.greenScreenEnabled = toolSet.contains(BottomFeature.GREEN_SCREEN.getMCode());
			} else {
				allToolList.remove(BottomFeature.GREEN_SCREEN.getMCode());
			}
			if (LiveAbTest.blockKeywordsEnabled) {
				LiveAbTest.blockKeywordsEnabled = toolSet.contains(BottomFeature.BLOCK_KEYWORDS.getMCode());
			} else {
				allToolList.remove(BottomFeature.BLOCK_KEYWORDS.getMCode());
			}
			if (LiveAbTest.mediaEffectEnabled && LiveAbTest.mirrorEnabled) {
				LiveAbTest.mirrorEnabled = toolSet.contains(BottomFeature.MIRROR.getMCode());
			} else {
				allToolList.remove(BottomFeature.MIRROR.getMCode());
			}
			if (LiveAbTest.moderatorEnabled) {
				LiveAbTest.moderatorEnabled = toolSet.contains(BottomFeature.MODERATOR.getMCode());
			} else {
				allToolList.remove(BottomFeature.MODERATOR.getMCode());
			}
			// This runs after the narrowing above, so preview entrances follow the final switch
			// values. It is skipped entirely when the full list is empty or missing.
			if (!com.dalveren.live.livestreaming.util.CommonUtils.isEmptyList(previewToolList)) {
				if (!(LiveAbTest.mediaEffectEnabled && LiveAbTest.magicEnabled)) {
					previewToolList.remove(BottomFeature.MAGIC.getMCode());
				}
				if (!LiveAbTest.mediaEffectEnabled) {
					previewToolList.remove(BottomFeature.STICKER.getMCode());
				}
				if (!(LiveAbTest.mediaEffectEnabled && LiveAbTest.greenScreenEnabled)) {
					previewToolList.remove(BottomFeature.GREEN_SCREEN.getMCode());
				}
				if (!(LiveAbTest.mediaEffectEnabled && LiveAbTest.mirrorEnabled)) {
					previewToolList.remove(BottomFeature.MIRROR.getMCode());
				}
				if (!LiveAbTest.blockKeywordsEnabled) {
					previewToolList.remove(BottomFeature.BLOCK_KEYWORDS.getMCode());
				}
				if (!LiveAbTest.moderatorEnabled) {
					previewToolList.remove(BottomFeature.MODERATOR.getMCode());
				}
			}
		}

		List<String> previewTools = previewEntity.getAll_preview_tool_entrance_list();
		List<String> bottomTools = previewEntity.getBottom_tool_entrance_list();
		AdaptiveBarView adaptiveBarView = binding.bottomView.adaptiveBarView;
		com.dalveren.live.livestreaming.log.LiveLogger.info("BottomFeature updateEntranceFeatureList resetItemView");
		// An empty or missing preview list falls back to a fixed order: coins, camera, green
		// screen, filter and magic. A "more" entrance follows, holding moderator and mirror, when
		// either of those is on.
		if (com.dalveren.live.livestreaming.util.CommonUtils.isEmptyList(previewTools)) {
			ArrayList<String> defaultTools = new ArrayList<>();
			defaultTools.add("coins");
			if (previewTools != null && previewTools.contains("promote")) {
				defaultTools.add("promote");
			}
			defaultTools.add("camera");
			if (LiveAbTest.mediaEffectEnabled && LiveAbTest.greenScreenEnabled) {
				defaultTools.add("green_screen");
			}
			defaultTools.add("filter");
			if (LiveAbTest.mediaEffectEnabled && LiveAbTest.magicEnabled) {
				defaultTools.add("magic");
			}
			if (LiveAbTest.moderatorEnabled || (LiveAbTest.mediaEffectEnabled && LiveAbTest.mirrorEnabled)) {
				defaultTools.add("more_button");
				if (LiveAbTest.moderatorEnabled) {
					adaptiveBarView.moreFeatures.add(BottomFeature.MODERATOR);
				}
				if (LiveAbTest.mediaEffectEnabled && LiveAbTest.mirrorEnabled) {
					adaptiveBarView.moreFeatures.add(BottomFeature.MIRROR);
				}
			}
			com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureParser.Companion
					.addFeatures(defaultTools, adaptiveBarView.entranceFeatures);
		} else {
			if (previewTools != null) {
				com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureParser.Companion
						.addFeatures(previewTools, adaptiveBarView.entranceFeatures);
			}
			// Item bag is taken out before counting, so it never counts toward the entrance limit.
			adaptiveBarView.entranceFeatures.remove(BottomFeature.ITEM_BAG);
			// keep six entrances and move the rest behind the "more" entrance
			if (adaptiveBarView.entranceFeatures.size() > 7) {
				ArrayList features = new ArrayList<>();
				features.addAll(adaptiveBarView.entranceFeatures);
				adaptiveBarView.entranceFeatures.clear();
				adaptiveBarView.entranceFeatures.addAll(features.subList(0, 6));
				adaptiveBarView.entranceFeatures.add(BottomFeature.MORE);
				adaptiveBarView.moreFeatures.clear();
				adaptiveBarView.moreFeatures.addAll(features.subList(6, features.size()));
			}
		}
		if (bottomTools != null && !bottomTools.isEmpty()) {
			com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureParser.Companion
					.addFeatures(bottomTools, adaptiveBarView.bottomFeatures);
		}
		adaptiveBarView.initialized = true;
		adaptiveBarView.resetItemView();

		//广告包装层
		adsController = new com.dalveren.live.livestreaming.feature.ads.AdsController(this);
		// Ads are enabled only when "promote" appears in all three lists.
		if (previewEntity.getAll_preview_tool_entrance_list() != null &&
				previewEntity.getAll_preview_tool_entrance_list().contains("promote") &&
				previewEntity.getBottom_tool_entrance_list() != null &&
				previewEntity.getBottom_tool_entrance_list().contains("promote")
				&& previewEntity.getAll_tool_entrance_list() != null &&
				previewEntity.getAll_tool_entrance_list().contains("promote")) {
			adsController.enable();
		}

		if (previewEntity.getBottom_tool_entrance_list() != null && previewEntity.getBottom_tool_entrance_list()
				.contains(BottomFeature.INCENTIVE.getMCode())) {
			// The flag is only ever set to true here. A later entity without the incentive
			// entrance does not clear it.
			hasIncentive = true;
		}
		binding.bottomView.setAllList(previewEntity.getAll_tool_entrance_list());
		binding.bottomView.setAvailableDrawType(previewEntity.getAvailable_draw_type());

		// CO_STREAM is an enum constant, so these resources apply wherever it is used, not only in
		// this activity.
		BottomFeature coStream = BottomFeature.CO_STREAM;
		coStream.setNameId(R.string.live_streaming_video_call_feature_name);
		coStream.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_video_call);
		coStream.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_video_call_small);
		coStream.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_video_call);
	}

	public final void queuePopUp(PopUpMsg msg, okio.e payload) {
		// Only the first pop-up goes straight to showPopUp. Once isFinishing is set true there,
		// later pop-ups queue in pendingTasks instead of showing.
		if (!isFinishing) {
			showPopUp(msg, payload);
			return;
		}

		if (pendingTasks != null) {
			pendingTasks.offer(new QueuedPopUpTask(this, msg, payload));
		}
	}

	public final void showPopUp(PopUpMsg msg, okio.e payload) {
		if (isAnyPanelShowing()) {
			// While any panel is open, the pop-up is retried after 2.5 s. Nothing is recorded yet,
			// so the same id can still show later.
			mainHandler.postDelayed(new DelayedPopUpTask(this, msg, payload), 2500L);
			return;
		}

		// Each message id is shown at most once. A null message or a repeated id leaves
		// isFinishing unchanged.
		if (pendingTags != null && msg != null && !pendingTags.contains(msg.id)) {
			pendingTags.add(msg.id);

			long sessionId = getElapsedTime();
			long uid = com.dalveren.live.livestreaming.util.shopee.ShopeeAccountUtils.getUserId();
			// With no payload nothing is opened, but the id is still marked as shown and
			// isFinishing is still set.
			if (payload != null) {
				try {
					NavigationPath path = NavigationPath
							.create("@shopee-rn/live-alpha/TRAFFIC_POPUP");
					JsonObject entity = new JsonObject();
					entity.addProperty("enterType", 3);
					entity.addProperty("session_id", sessionId);
					entity.addProperty("uid", uid);
					entity.addProperty("is_container", Boolean.FALSE);
					entity.addProperty("message", payload.b());
					entity.addProperty("source", "room_streamer");
					entity.addProperty("account_type", com.dalveren.live.livestreaming.util.shopee.ShopeeAccountUtils.getAccountType());

					// Navigation failures are swallowed. The id stays recorded and isFinishing is
					// still set, so the message is not retried.
					com.dalveren.sdk.ShopeeSdk.registry.navigator.push(this, path, entity);
				} catch (Throwable t) {

				}
			}

			isFinishing = true;
		}
	}

	@Override
	public final void updateDanmakuOption(boolean defaultStatus, DanmakuOptEntity danmakuOptEntity) {
		PublicScreenView publicScreenView = binding.publicScreenView;
		// A null entity sends nothing, whatever defaultStatus is.
		if (danmakuOptEntity != null) {
			publicScreenView.taskExecutor.execute(
					new com.dalveren.live.livestreaming.feature.danmaku.task.DanmakuOptionTask.Params(
							com.dalveren.live.livestreaming.util.LiveSessionStore.getInstance().sessionId,
							defaultStatus, danmakuOptEntity.toJson()),
					new com.dalveren.live.livestreaming.feature.danmaku.view.DanmakuOptionCallback(publicScreenView));
		}
	}

	public final void showShareGuidance(long duration) {
		// Rooms with more than 50 members get no share tip.
		if (binding.anchorInfoView.getMemberCount() > 50) {
			return;
		}
		com.dalveren.live.livestreaming.feature.tracking.GuidanceTracking.trackImpression(danmakuTaskService, "Share");
		com.dalveren.live.livestreaming.anchor.guidance.GuidanceTipFragment
				.show(getSupportFragmentManager(), R.id.share_stream_container, "Share",
						com.dalveren.live.livestreaming.util.ResourceUtils.getDrawable(R.drawable.live_streaming_share_stream_hint_icon),
						com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_guidance_popup_share),
						com.dalveren.live.livestreaming.common.view.sharp.ArrowDirection.TOP,
						com.dalveren.live.livestreaming.ktx.DimenUtils.dpToPx(6f),
						com.dalveren.live.livestreaming.ktx.DimenUtils.dpToPx(6f),
						0.8f,
						com.dalveren.live.livestreaming.ktx.DimenUtils.dpToPx(2f),
						com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.color_live_streaming_guidance_bg),
						duration,
						new com.dalveren.live.livestreaming.anchor.guidance.GuidanceTipFragment.Callback() {
							@Override
							public final void onClick() {
								shareManager.shareAnchor = binding.shareAnchorView;
								shareManager.panelTitle = com.dalveren.live.livestreaming.util.ResourceUtils
										.getString(R.string.live_streaming_host_share_panel_title);
								com.dalveren.live.livestreaming.common.priority.PriorityManager
										.show(shareManager, true);
								com.dalveren.live.livestreaming.feature.tracking.GuidanceTracking
										.trackClick(danmakuTaskService, "Share");
							}

							@Override
							public final void onClose() {
								com.dalveren.live.livestreaming.feature.tracking.GuidanceTracking
										.trackClose(danmakuTaskService, "Share");
							}
						});
	}

	@Override
	public final void handleReactTag(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}

		if (rnPageManager != null) {
			// The tag must be a JSON object with an integer "reactTag". It is parsed only when
			// rnPageManager exists.
			JsonElement data = JsonParser.parseString(tag);
			int reactTag = data.getAsJsonObject().get("reactTag").getAsInt();
			rnPageManager.bindReactView(binding.rnContainer, reactTag);
		}
	}

	public final void scheduleShareGuidance(boolean delay) {
		LiveStreamingAnchorConfigEntity anchorConfig = anchorManager.configEntity;
		if (anchorConfig == null) {
			return;
		}

		//开播
		long delayStartLiveTime = 0;
		if (delay) {
			// With delay on, a missing preview entity skips scheduling altogether.
			LiveStreamingPreviewEntity previewEntity = anchorManager.previewEntity;
			if (previewEntity == null) {
				return;
			}
			long startLiveTime = previewEntity.getSession().getStart_time();
			long current = System.currentTimeMillis();
			// This is milliseconds since start_time, taken as 0 when the clock reads at or before
			// it. Without delay the count also stays 0, so the full three-minute wait applies.
			delayStartLiveTime = current > startLiveTime ? current - startLiveTime : 0;
		}
		// Past three and a half minutes the window is over and nothing is scheduled.
		if (delayStartLiveTime >= SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME) {
			return;
		}
		// Hosts with three or more sessions, or with any order, get no share tip.
		if (anchorConfig.getSession_count() >= 3 || anchorConfig.isHas_order()) {
			return;
		}
		//首次引导提示
		if (delayStartLiveTime < SHARE_GUIDANCE_ACCOUNT_UPGRADE_CHECK_TIME) {
			// The first tip waits until the stream is three minutes old. A start 60 s ago gives
			// 180000 - 60000 = 120000 ms of delay, and the task starts with a retry count of 0.
			mainHandler.postDelayed(new ShareGuidanceRetryTask(this, 0),
					SHARE_GUIDANCE_ACCOUNT_UPGRADE_CHECK_TIME - delayStartLiveTime);
		} else {
			// Between three minutes and three and a half, the tip shows at once for the time left.
			// At 200 s in, it shows for 210000 - 200000 = 10000 ms.
			showShareGuidance(SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME - delayStartLiveTime);
		}
	}
}
