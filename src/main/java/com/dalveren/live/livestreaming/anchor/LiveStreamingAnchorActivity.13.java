package com.dalveren.live.livestreaming.anchor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.ixtefen.android.appkit.thread.LogicBridgeHolder;
import com.dalveren.app.ui.image.tracking.ResourceManagerHolder;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.base.BaseLiveActivity;
import com.dalveren.live.livestreaming.common.store.LiveStore;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.player.AnchorVideoContainer;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.databinding.LiveStreamingActivityAnchorBinding;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.AgoraCoStreamEntity;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.im.entity.CSReplyMsg;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.sztracking.SZTrackingManager;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.livetechtrackreport.TrackReportManager;
import com.dalveren.sz.log.SZLogger;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectBridge;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZEffectEntity;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZEffectRenderer;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZMagicPanelBridge;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.media.SSZMediaCamera;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.szpushwrapper.INetStatusCallback;
import com.dalveren.szpushwrapper.LivePushManager;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.ArrayList;
import java.util.Objects;

public class LiveStreamingAnchorActivity extends BaseLiveActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorView, AnchorCoinView.Callback,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog.Callback, AnchorPusher.Callback,
        AnchorActivityCallback, com.dalveren.live.livestreaming.feature.title.TitleController.Callback, AnchorStreamCallback,
        com.dalveren.live.livestreaming.feature.panel.view.PanelView.Callback,
        com.dalveren.live.livestreaming.common.bubble.BubbleManager.Callback, AnchorEvents.Listener,
        com.dalveren.live.livewrapper.bridge.BridgeHost,
        com.dalveren.react.sdk.activity.ReactActivityHost, com.dalveren.sdk.modules.ui.react.ReactUiHost,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewHost,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
        com.dalveren.live.livestreaming.feature.ads.AdsHost {

    public LiveStreamingActivityAnchorBinding binding;
    public AnchorPusher pusher;
    public SSZCloudVideoView cloudVideoView;
    public AnchorManager anchorManager;
    public CoStreamManager coStreamManager;

    public RnPageManager rnPageManager;
    public RoundCommonBubbleView middleBubble;
    public RoundCommonBubbleView bottomBubble;
    public RoundCommonBubbleView askHostBubble;


    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean coStreamActive = false;

    public long lastTimestamp = 0L;

    public TrackReportManager trackReporter;

    public final ArrayList pendingItems = new ArrayList();


    /**
     * Chooses the push sdk from config, the sdk argument and any backend downgrade. It then sets
     * up the video view and effects, configures the pusher and starts the preview. Finally it
     * restores a pending co-stream call and hooks net status to SEI sending. Pass -1 for sdk to
     * keep the configured one.
     */
    public final void startPushStream(int sdk) {
        pusher.loadingView = getLoadingView();

        // get configuration from the previews
        LiveStreamingAnchorConfigEntity configuration = anchorManager.anchorConfig;
        LiveStreamingPreviewEntity preview = anchorManager.previewEntity;
        long uid = 0;
        long sessionId = 0;
        long roomId = 0;
        // Without a preview, uid, session and room stay 0, and those zeros are what get passed on
        // as push parameters.
        if (preview != null) {
            uid = preview.getSession().getUid();
            sessionId = preview.getSession().getSession_id();
            roomId = preview.getSession().getRoom_id();
            applyLiveInfo(sessionId, roomId, uid);
        }

        // whether the pusher has already been configured
        boolean configSuccess = false;

        // Used when there is no config or no push control.
        int isDefaultSDk = 1;
        if (configuration != null && configuration.getPush_control() != null) {
            isDefaultSDk = configuration.getPush_control().getSdk();                       // 1: shopee sdk, 3: MMC RTC sdk
        }

        // an explicit sdk argument overrides the config
        if (sdk != -1) {
            isDefaultSDk = sdk;
        }

        AgoraCoStreamEntity shopeeRtcCoStreamEntity = null;
        // if the backend downgraded the RTC sdk, fall back to its backup sdk
        if (preview != null && preview.getCostream_downgrade_conf() != null) {
            pusher.backupStartTimeout = preview.getCostream_downgrade_conf().backup_start_timeout;
            pusher.backupRetryTimeout = preview.getCostream_downgrade_conf().backup_retry_timeout;
            // The downgrade only applies when the chosen sdk is 3, including one forced by the
            // argument. It also marks co-streaming active, which makes startAudioCall refuse new
            // calls. The backup timeouts are copied whenever the config exists, even without a
            // downgrade.
            if (preview.getCostream_downgrade_conf().is_downgrade && isDefaultSDk == 3) {
                coStreamActive = true;
                shopeeRtcCoStreamEntity = preview.getShopeeRtcCoStreamEntity();
                if (shopeeRtcCoStreamEntity != null) {
                    // Without a co-stream entity the sdk stays at 3.
                    isDefaultSDk = shopeeRtcCoStreamEntity.getBackupSdk();
                }
                LiveLog.log("DOWNGRADE BE has downgrade to " + isDefaultSDk);
            }
        }

        boolean effect = AbTestConfig.mediaSdkEnabled;
        if (sdk != -1 && effect) {
            // release the effect resources and init the effect engine again
            MediaEffectManager effectManager = MediaEffectManager.getInstance();
            SSZMediaEffectBridge effectBridge = effectManager.effectBridge;
            if (effectBridge != null) {
                if (effectBridge.getResourceManager() != null) {
                    ResourceManagerHolder resourceHolder = effectManager.effectBridge.getResourceManager();
                    if (resourceHolder.logicBridge != null) {
                        com.google.android.play.core.appupdate.d.q("SSZMediaEffectResourceManager",
                                " SSZMediaEffectResourceManager release");
                        ((SSZLogicBridge) resourceHolder.logicBridge).releaseResources();
                    } else {
                        com.google.android.play.core.appupdate.d.b0("SSZMediaEffectResourceManager",
                                " SSZMediaEffectResourceManager logicBridge null release failed");
                    }
                }
                SSZMediaEffectBridge bridge = effectManager.effectBridge;
                bridge.engineManager = new LogicBridgeHolder(1);
                bridge.engineManager.logicBridge = bridge.logicBridge;
                LogicBridgeHolder engineManager = bridge.engineManager;
                SSZLogicBridge logicBridge = (SSZLogicBridge) engineManager.logicBridge;
                if (logicBridge != null) {
                    logicBridge.initEngine();
                } else {
                    com.google.android.play.core.appupdate.d.b0("SSZMediaEffectEngineManager",
                            " SSZMediaEffectEngineManager logicBridge null init failed");
                }
            }
        }

        // This runs after the override and the downgrade, so a 0 from any source ends up as 1.
        if (isDefaultSDk == 0) {
            isDefaultSDk = 1;
        }
        applySdkType(isDefaultSDk);

        // MMC RTC sdk
        if (isDefaultSDk == 3) {
            LiveLog.log("LiveSdk useMMCRtcSdk");

            if (preview != null) {
                shopeeRtcCoStreamEntity = preview.getShopeeRtcCoStreamEntity();
            }

            if (shopeeRtcCoStreamEntity != null) {
                // Mode follows whether media sdk effects are enabled.
                int mode = effect ? 6 : 4;
                pusher.backupSdk = shopeeRtcCoStreamEntity.getBackupSdk();
                LiveVideoContainer videoContainer = binding.liveVideoContainer;
                pusher.sourceType = 3;
                // Clearing first keeps keys from an earlier start out of this push.
                pusher.pushParams.clear();
                pusher.pushParams.putLong("UID", uid);
                pusher.pushParams.putString("TOKEN", shopeeRtcCoStreamEntity.getToken());
                pusher.pushParams.putString("CHANNELID", shopeeRtcCoStreamEntity.getChannelName());
                pusher.pushParams.putString("SESSIONID", String.valueOf(sessionId));
                pusher.pushParams.putString("ROOMID", String.valueOf(roomId));
                pusher.pushParams.putString("RTC_ADDR", shopeeRtcCoStreamEntity.getJoinUrl());
                LivePushManager pushManager = pusher.pushManager;
                if (pushManager != null) {
                    Context context = pusher.context;
                    // The RTC sdk is set up only when the pusher's context is this activity type.
                    // Otherwise nothing is published.
                    if (context instanceof LiveStreamingAnchorActivity) {
                        pushManager.useMMCRtcSdk(videoContainer, (LiveStreamingAnchorActivity) context,
                                shopeeRtcCoStreamEntity.getAppId(), shopeeRtcCoStreamEntity.getProtocolVer(), mode);
                        pusher.pushManager.publishVideoOrAudio(true, true);
                    }
                }
            }
        } else {
            LiveLog.log("LiveSdk use the shopee sdk");

            int mode;
            if (effect) {
                if (AbTestConfig.mediaSdkEnabled) {
                    mode = 9;
                } else if (AbTestConfig.customRtcEnabled) {
                    mode = 8;
                } else {
                    mode = 5;
                }
            } else if (AbTestConfig.customRtcEnabled) {
                mode = 7;
            } else {
                mode = 1;
            }
            cloudVideoView = new SSZCloudVideoView(this, mode);
            pusher.sourceType = 1;
            LivePushManager pushManager = pusher.pushManager;
            if (pushManager != null) {
                pushManager.useShopeeSdk(cloudVideoView);
            }
            binding.liveVideoContainer.getAnchorVideoContainer().addVideoView(cloudVideoView, 0L, -1);
            // Only mode 9 builds the media camera. Every other mode relies on the configure call
            // after this branch.
            if (mode == 9) {
                try {
                    pusher.configure(configuration);
                    SSZMediaCamera.MediaCameraConfigBuilder builder =
                            new SSZMediaCamera.MediaCameraConfigBuilder();
                    // The configured preview size is applied only if it is at least 1080 wide and
                    // 1920 high. For example, 720x1280 leaves the builder's default size.
                    if (pusher.previewWidth >= 1080 && pusher.previewHeight >= 1920) {
                        builder.setPreviewSize(pusher.previewWidth, pusher.previewHeight);
                    }
                    // When the mirror switch is in use, automatic effect mirroring is turned off.
                    // Mirroring is then driven only by the stored setting applied below.
                    builder.setAutoEffectMirror(!(AbTestConfig.mediaSdkEnabled && AbTestConfig.mirrorSwitchEnabled));
                    cloudVideoView.initMediaCamera(builder);

                    MediaEffectManager.getInstance().setCameraContext(cloudVideoView.getCameraContext());
                    if (AbTestConfig.mediaSdkEnabled && AbTestConfig.mirrorSwitchEnabled) {
                        LiveStore store = LiveStreamingHolder.getInstance().getStore();
                        // A null store throws here. The outer catch then takes the fallback path
                        // like any other camera setup failure.
                        Objects.requireNonNull(store);
                        // Mirroring stays on if the stored setting cannot be read.
                        boolean mirrorEnabled = true;
                        try {
                            mirrorEnabled = store.mirrorSetting.getValue();
                        } catch (Throwable ignored) {
                        }
                        MediaEffectManager.getInstance().setMirrorEnabled(mirrorEnabled);
                    }
                    // This is set only if every step above succeeded. If configure ran but a later
                    // step threw, it stays false, so configure runs again below against the
                    // fallback view.
                    configSuccess = true;
                } catch (Throwable e) {
                    // the media sdk camera failed: fall back to the plain shopee pusher
                    SZLogger.reportException(new Exception("FixAnchorPreviewNewCrash fail:" + Log.getStackTraceString(e)));
                    // Disabling mediaSdkEnabled is process-wide, so later starts also skip the
                    // media camera. Within this call it makes the check below true, which installs
                    // the external effect filter on the fallback view. The earlier value is kept
                    // in mediaSdkEnabledBackup.
                    AbTestConfig.mediaSdkEnabledBackup = AbTestConfig.mediaSdkEnabled;
                    AbTestConfig.mediaSdkEnabled = false;
                    AnchorVideoContainer anchorVideoContainer = binding.liveVideoContainer.getAnchorVideoContainer();
                    // Both the view and its key 0 are dropped before the fallback view is added
                    // under key 0, so the container never keeps the discarded view.
                    anchorVideoContainer.removeView(cloudVideoView);
                    anchorVideoContainer.videoViews.remove(Long.valueOf(0L));
                    mode = 1;
                    cloudVideoView = new SSZCloudVideoView(this, mode);
                    pusher.sourceType = 1;
                    LivePushManager fallbackPushManager = pusher.pushManager;
                    if (fallbackPushManager != null) {
                        fallbackPushManager.useShopeeSdk(cloudVideoView);
                    }
                    binding.liveVideoContainer.getAnchorVideoContainer().addVideoView(cloudVideoView, 0L, -1);
                    MediaEffectManager.getInstance().resetEngine();
                }
            }
            cloudVideoView.setPushVideoWhenSurfaceDestroyed(false);
            // The external effect filter is installed when effects are on but the media camera is
            // not handling them, or for mode 5.
            if (effect && (!AbTestConfig.mediaSdkEnabled || mode == 5)) {
                SSZMediaEffectBridge effectBridge = MediaEffectManager.getInstance().effectBridge;
                if (effectBridge != null) {
                    effectBridge.engineManager = new LogicBridgeHolder(1);
                    effectBridge.engineManager.logicBridge = effectBridge.logicBridge;
                    LogicBridgeHolder engineManager = effectBridge.engineManager;
                    SSZLogicBridge logicBridge = (SSZLogicBridge) engineManager.logicBridge;
                    if (logicBridge != null) {
                        logicBridge.initEngine();
                    } else {
                        com.google.android.play.core.appupdate.d.b0("SSZMediaEffectEngineManager",
                                " SSZMediaEffectEngineManager logicBridge null init failed");
                    }
                }
                cloudVideoView.setExternFilter(new SSZBaseSource.SSZPushExternFilter() {
                    @Override
                    public boolean onInit(boolean isFirst, int width, int height) {
                        // The effect engine is built and effects are loaded only on the first
                        // init. Later inits return true without touching the engine.
                        if (isFirst) {
                            SSZMediaEffectBridge effectBridge = MediaEffectManager.getInstance().effectBridge;
                            if (effectBridge != null) {
                                effectBridge.engineManager = new LogicBridgeHolder(1);
                                effectBridge.engineManager.logicBridge = effectBridge.logicBridge;
                                LogicBridgeHolder engineManager = effectBridge.engineManager;
                                SSZLogicBridge logicBridge = (SSZLogicBridge) engineManager.logicBridge;
                                if (logicBridge != null) {
                                    logicBridge.initEngine();
                                } else {
                                    com.google.android.play.core.appupdate.d.b0("SSZMediaEffectEngineManager",
                                            " SSZMediaEffectEngineManager logicBridge null init failed");
                                }
                            }
                            // Effect loading must run on the main thread. From another thread it
                            // is posted to the front of the main queue so it runs before pending
                            // messages.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                mainHandler.postAtFrontOfQueue(new Runnable() {
                                    @Override
                                    public void run() {
                                        String region = ShopeeRegionUtils.getRegion();
                                        MediaEffectManager.getInstance().setRegion(region);
                                        MediaEffectManager.getInstance().loadEffects();
                                    }
                                });
                            } else {
                                String region = ShopeeRegionUtils.getRegion();
                                MediaEffectManager.getInstance().setRegion(region);
                                MediaEffectManager.getInstance().loadEffects();
                            }
                        }
                        return true;
                    }

                    @Override
                    public int onRender(int textureId, int textureWidth, int textureHeight,
                                        int mirror, int rotation, byte[] readBuff,
                                        int textureStride, int readBuffStride, int textureFormat,
                                        int readBuffFormat, boolean isImage2DExtOES) {
                        LogicBridgeHolder engineManager = MediaEffectManager.getInstance().getEngineManager();
                        if (engineManager != null) {
                            SSZLogicBridge logicBridge = (SSZLogicBridge) engineManager.logicBridge;
                            textureId = -1;
                        }
                        return textureId;
                    }

                    @Override
                    public void onDestroy(boolean isLastDestroy) {
                        // The selected magic effect is saved before the renderer is released,
                        // while the panel can still report it. If the panel bridge is null, the
                        // selection is stored as null.
                        if (MediaEffectManager.getInstance().getEngineManager() != null) {
                            MediaEffectManager effectManager = MediaEffectManager.getInstance();
                            // remember the selected magic effect before the engine goes away
                            androidx.transition.r magicPanelManager = effectManager.getMagicPanelManager();
                            if (magicPanelManager != null) {
                                SSZLogicBridge panelBridge = (SSZLogicBridge) magicPanelManager.a;
                                SSZMagicPanelBridge magicPanel;
                                SSZEffectEntity selected;
                                if (panelBridge != null && (magicPanel = panelBridge.magicPanel) != null) {
                                    selected = magicPanel.getSelected();
                                } else {
                                    com.google.android.play.core.appupdate.d.v("SSZMediaMagicPanelManager",
                                            " SSZMediaMagicPanelManager getSelected error logicBridge null return null");
                                    selected = null;
                                }
                                effectManager.selectedEffect = (SSZMediaMagicEffectEntity) selected;
                            }
                            LogicBridgeHolder engine = MediaEffectManager.getInstance().getEngineManager();
                            com.google.android.play.core.appupdate.d.q("SSZMediaEffectEngineManager",
                                    " SSZMediaEffectEngineManager release");
                            // The listener is detached before the renderer is released, and
                            // effectRenderer is cleared so it is not released twice.
                            engine.listener = null;
                            SSZLogicBridge engineBridge = (SSZLogicBridge) engine.logicBridge;
                            if (engineBridge != null) {
                                SSZEffectRenderer renderer = engineBridge.effectRenderer;
                                if (renderer != null) {
                                    renderer.release();
                                }
                                engineBridge.effectRenderer = null;
                            }
                        }
                    }
                });
            }
        }

        // Configure runs exactly once per start, either inside the media camera path or here.
        if (!configSuccess) {
            pusher.configure(configuration);
        }

        // Anchor info is bound before the camera preview starts.
        pusher.bindInfo(anchorManager.anchorInfo);
        // preview
        pusher.startCameraPreview();

        LiveStreamingPreviewEntity previewEntity = anchorManager.previewEntity;
        LiveStreamingPreviewEntity.CallInfo callInfo = previewEntity != null ? previewEntity.getCostream_info() : null;
        if (callInfo != null) {
            // A costream_id of 0 is treated as no pending call.
            if (callInfo.costream_id == 0) {
                callInfo = null;
            }
        }
        if (callInfo != null) {
            coStreamManager.replyMsg = new CSReplyMsg(callInfo.costream_id, callInfo.uid, true, callInfo.costream_type);
            coStreamManager.coStreamEntity = new CoStreamEntity(callInfo.nickname, callInfo.avatar, callInfo.uid);
            // The co-stream mode comes from the reply message's type, so it must be set after
            // replyMsg.
            coStreamManager.coStreamMode = CoStreamMode.Companion.fromType(coStreamManager.replyMsg.costream_type);
        }

        INetStatusCallback netStatusCallback = new INetStatusCallback() {
            @Override
            public void onNetStatus(Bundle bundle) {
                // Net status is acted on only while streamStatus equals 18.
                if (pusher.streamStatus == 18) {
                    View bubbleView = anchorManager.bubbleController.view;
                    // The bubble is updated only while its view exists and is not GONE.
                    if (bubbleView != null && bubbleView.getVisibility() != View.GONE) {
                        if (bundle != null) {
                            String streamURL = "";
                            long sessionId = 0;
                            if (anchorManager.previewEntity != null) {
                                streamURL = anchorManager.previewEntity.getSession().getPush_url();
                                sessionId = anchorManager.previewEntity.getSession().getSession_id();
                            }
                            anchorManager.bubbleController.updateStatus(bundle);

                        }
                    }


                    // add sei header
                    LivePushManager pushManager = pusher.pushManager;
                    if (pushManager != null) {
                        long timestamp = PriceFormatter.getCurrentTimeMillis();
                        int seiSendCount = anchorManager.seiSendCount;
                        // A counter of -1 forces a send on the next callback. Otherwise the
                        // counter rises once per callback until it equals the configured interval,
                        // then one SEI timestamp is sent and the counter goes back to 0. For
                        // example, with an interval of 3 the counter goes 0→1→2→3 and the fourth
                        // callback sends, so one send every 4 callbacks.
                        if (seiSendCount != -1 && seiSendCount != SZTrackingManager.getInstance().config
                                .getSei_timestamp_send_interval_base_on_netstatus_count()) {
                            anchorManager.seiSendCount++;
                        } else {
                            pushManager.sendMessageEx(timestamp, false);
                            anchorManager.seiSendCount = 0;
                        }
                        int seiSendCountNew = anchorManager.seiSendCountNew;
                        // The second counter runs the same cycle against its own interval. It
                        // sends the same timestamp with the flag set to true, so the two cadences
                        // stay independent.
                        if (seiSendCountNew != -1 && seiSendCountNew != SZTrackingManager.getInstance().config
                                .getSei_timestamp_send_interval_base_on_netstatus_count_new()) {
                            anchorManager.seiSendCountNew++;
                        } else {
                            pushManager.sendMessageEx(timestamp, true);
                            anchorManager.seiSendCountNew = 0;
                        }
                    }
                }
            }


            @Override
            public void onLogCallback(int i, String playUrl, String msg) {
            }

        };
        pusher.pushManager.setNetStatusCallback(netStatusCallback);
    }

    @Override
    public final void startAudioCall(CoStreamEntity coStreamEntity) {
        // While co-streaming is active after a downgrade, an audio call is refused with a toast
        // and no call is started.
        if (coStreamActive) {
            ToastUtils.show(this,
                    ResourceUtils.getFormattedString(R.string.live_streaming_costream_unavailable,
                            ResourceUtils.getString(R.string.live_streaming_audio_call_feature_name)));
            return;
        }
        coStreamManager.startCall(CoStreamMode.AUDIO_CALL, 0, coStreamManager.getCurrentUid(), coStreamEntity);
    }

}
