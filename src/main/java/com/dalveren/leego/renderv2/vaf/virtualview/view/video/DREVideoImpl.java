/*
 * Hosts a video player for a virtual-view node by stacking a player container, a placeholder image
 * and a centered play icon, with an optional mute/unmute button overlay on top. setViewModel skips
 * a config whose URL or MMS data matches the last one applied; otherwise setParams tears down any
 * player, shows the placeholder, stores the parameters and calls init, which builds a Player when
 * needVideo holds. Player callbacks update the play icon, the tap listener and the status
 * listener, and videoStarted hides the placeholder once a start request and a first frame have
 * both happened. Attach and detach register or release a playing controller, while a page-destroy
 * callback and a global mute listener tie the player to state shared through the VafContext.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.render.common.IVVCallback;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.renderv2.R;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.FlexModel;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VideoManager;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRESearchResultPlayingControllerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImage;
import com.dalveren.monitor.trace.MethodTrace;
import com.dalveren.sz.mmsplayer.MmsPlayerSdk;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewListener;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/**
 * Acts as the container of a DRENativeVideo node, takes play, pause, stop and seek requests, and
 * receives playback events as the listener that createPlayer hands to each Player it builds.
 */
public class DREVideoImpl extends FrameLayout
        implements IContainer<DREViewBase>, PlayerHandler, PlayerViewListener {

    public static final String TAG = "VV-DREVideoImpl";

    /**
     * Built in the constructor with its own view cache; its native view is created right away
     * because addViews reads it as imgPlaceholder.
     */
    private final DRENativeImage placeholderNode;
    public DREStandalonePlayingController controller;
    // 视频播放相关属性 参数
    public boolean DEBUG_VIDEO = ViewBase.LOG_LAYOUT;
    /**
     * These playback parameters are written together by setParams and read by createPlayer and
     * generateVideoInfo; changing one alone does not reach a running Player until init builds a
     * new one.
     */
    private String url;
    private boolean mute;
    /**
     * Created once by init and registered with the VideoManager; the null check keeps later init
     * calls from registering a second listener.
     */
    public VideoManager.OnMuteChangeListener onMuteChangeListener;
    private boolean loop;
    private String mmsData;
    private int sceneId;
    private int bizId;
    /**
     * Written by setViewModel after setParams has already run init, so the value reaches a Player
     * only the next time createPlayer runs.
     */
    private int timeout;
    private String placeHolderUrl;
    private boolean canBeAutoPlayed;
    private String ubtOperation;
    // 视频播放器
    private Player player;
    // native view
    private ImageView imgPlaceholder;
    private ImageView playIconView;
    private ImageView muteButtonImage;
    private ImageView unMuteButtonImage;
    private FrameLayout playerViewContainer;
    private RelativeLayout muteButtonContainer;
    /**
     * Supplied by setVVNode; initVVNode reads their native views into muteButtonImage and
     * unMuteButtonImage, so setVVNode must be called first.
     */
    private DRENativeImage muteButtonImageNode;
    private DRENativeImage unMuteButtonImageNode;
    // 父节点

    private final VafContext context;
    /**
     * Read by the tap handlers, updateMute, setMuteButton and generateVideoInfo, so it must be set
     * before any of those run.
     */
    private GXVideoConfig videoModel;
    /**
     * When this node is a DRENativeHighLightVideo, play icon and tap handling are skipped and
     * onStart is gated by needSendOnStart.
     */
    private DRENativeVideo virtualView;

    private DREStatusListener statusListener;
    private String module;
    //The status of this time Pause used for playing IconView need to show or not.
    private boolean showPlayIconOfThisTimePause = true;
    /**
     * Chooses between a per-view DREStandalonePlayingController and registration with
     * DRESearchResultPlayingControllerConfig on attach and detach.
     */
    private boolean useStandAlongPlayController = true;
    /**
     * Set only by start and cleared by init, pause and stop; videoStarted requires it before
     * hiding the placeholder.
     */
    private boolean videoStartActionHappenedAlready = false;

    /**
     * Set by onFirstFrameReady, or by onPlaying if that comes first, and cleared by init.
     */
    private boolean firstFrameReady = false;
    /**
     * Hold the MMS data and URL last applied through setViewModel. The non-empty initial value
     * means a first config is treated as unchanged only if its value equals that text.
     */
    private String mmsDataOld = "default";
    private String videoUrlOld = "default";

    /**
     * On page destroy, the player is released and the field is cleared so start() can rebuild it.
     * The placeholder is left as it is.
     */
    private IVVCallback pageDestroyVVICallback = new IVVCallback() {
        @Override
        public Object call(Object... args) {
            if (player != null) {
                player.destroyVideoPlayer();
                player = null;
            }
            return null;
        }
    };

    /**
     * MmsPlayerSdk.init runs for each instance with the Android context. The placeholder's native
     * view must exist before addViews runs, because addViews reads it.
     */
    public DREVideoImpl(Context context, VafContext vafContext) {
        super(context);
        this.context = vafContext;
        MmsPlayerSdk.init(context);
        placeholderNode = new DRENativeImage(vafContext, new DREViewCache());
        placeholderNode.createNativeView(context);
        addViews(context);
    }

    // 添加native视图
    private void addViews(Context context) {
        // Order of addView sets the stacking: the player container is at the bottom, the
        // placeholder covers it, the play icon sits above both, and the mute container added later
        // in setMuteButton ends up on top.
        playerViewContainer = new FrameLayout(context);
        // 指向DRENativeImage的imageView
        imgPlaceholder = placeholderNode.getNativeView();
        addView(playerViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(imgPlaceholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 初始隐藏 PlayIcon
        playIconView = new ImageView(context);
        playIconView.setImageResource(R.drawable.dre_video_play);
        playIconView.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(playIconView, lp);
        // A tap on the play icon sends event 37 with curState 3, the same payload as a tap on the
        // player area while not playing. Any Throwable, for example from a null videoModel, is
        // wrapped and passed to the exception callback instead of propagating.
        playIconView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    EventData data = EventData.obtainData(DREVideoImpl.this.context, virtualView);
                    data.paramMap.put("curState", 3);
                    data.paramMap.put("actionType", "tap");
                    data.paramMap.put("videoId", videoModel.getVideoId());
                    DREVideoImpl.this.context.getEventManager().emitEvent(37, data);
                } catch (Throwable e) {
                    DREVideoImpl.this.context.getExceptionCallback().onException(new Exception(e));
                }
            }
        });
    }

    // 是否需要视频播放器（有则显示）
    private boolean needVideo() {
        // A player is needed only when autoplay is allowed and there is a URL or MMS data other
        // than the literal "null" or "{}". Example: url empty, mmsData "{}", autoplay true gives
        // false; url set but autoplay false also gives false.
        boolean hasUrl = !TextUtils.isEmpty(url);
        boolean hasMMSData =
                !TextUtils.isEmpty(mmsData) && (!("null".equals(mmsData) || "{}".equals(mmsData)));
        return this.canBeAutoPlayed() && (hasUrl || hasMMSData);
    }

    /**
     * set mute controller for view
     */
    private void setMuteButton(boolean visible, boolean mute) {
        // Hiding removes both images from the container and the container from this view, then
        // nulls it, so the next visible call rebuilds the container and reattaches the tap
        // listeners.
        if (!visible) {
            if (muteButtonImage != null) {
                muteButtonImage.setVisibility(GONE);
                if (muteButtonContainer != null) {
                    muteButtonContainer.removeView(muteButtonImage);
                }
            }
            if (unMuteButtonImage != null) {
                unMuteButtonImage.setVisibility(GONE);
                if (muteButtonContainer != null) {
                    muteButtonContainer.removeView(unMuteButtonImage);
                }
            }
            removeView(muteButtonContainer);
            muteButtonContainer = null;
            return;
        }
        // The container and its listeners are built only when none exists. Both buttons flip the
        // player's current mute state, redraw the buttons, and broadcast the new state through the
        // VideoManager.
        if (muteButtonContainer == null) {
            muteButtonContainer = new RelativeLayout(this.getContext());
            if (muteButtonImage != null) {
                muteButtonContainer.addView(muteButtonImage);
                muteButtonImage.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no player there is no state to flip, so the tap is ignored.
                                if (player == null) {
                                    return;
                                }
                                boolean targetMute = !player.isMute();
                                setMuteButton(videoModel.getShowMuteButton(), targetMute);
                                context.getVideoManager().dispatchVideoMute(targetMute);
                            }
                        });
            }
            if (unMuteButtonImage != null) {
                muteButtonContainer.addView(unMuteButtonImage);
                unMuteButtonImage.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (player == null) {
                                    return;
                                }
                                boolean targetMute = !player.isMute();
                                setMuteButton(videoModel.getShowMuteButton(), targetMute);
                                context.getVideoManager().dispatchVideoMute(targetMute);
                            }
                        });
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(muteButtonContainer, lp);
        }

        // Positioning needs both images from initVVNode; without them the container stays empty
        // and no event is sent.
        if (muteButtonImage == null || unMuteButtonImage == null) {
            return;
        }

        // Copied from the config so margins can be zeroed without altering the model's rect.
        Rect margin = new Rect(videoModel.getMuteButtonPosition());
        RelativeLayout.LayoutParams rightLp =
                (RelativeLayout.LayoutParams) muteButtonImage.getLayoutParams();
        RelativeLayout.LayoutParams leftLp =
                (RelativeLayout.LayoutParams) unMuteButtonImage.getLayoutParams();
        // Horizontal anchor: a non-negative left margin aligns left and drops the right margin;
        // otherwise a non-negative right aligns right and drops the left; when both are negative
        // it aligns left with no margins. Vertical works the same way with top and bottom.
        // Example: (-1, 10, 12, -1) aligns right and top, with margins (0, 10, 12, 0).
        if (margin.left >= 0) {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            margin.right = 0;
        } else if (margin.right >= 0) {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            margin.left = 0;
        } else {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            margin.left = 0;
            margin.right = 0;
        }
        if (margin.top >= 0) {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            margin.bottom = 0;
        } else if (margin.bottom >= 0) {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            margin.top = 0;
        } else {
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            margin.top = 0;
            margin.bottom = 0;
        }
        rightLp.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        leftLp.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        muteButtonImage.setLayoutParams(rightLp);
        unMuteButtonImage.setLayoutParams(leftLp);

        muteButtonImage.setImageResource(R.drawable.dre_video_mute);
        unMuteButtonImage.setImageResource(R.drawable.dre_video_unmute);
        // While muted the mute image shows and the unmute image is gone; while unmuted it is the
        // reverse, so exactly one button is visible.
        if (mute) {
            muteButtonImage.setVisibility(View.VISIBLE);
            unMuteButtonImage.setVisibility(View.GONE);
        } else {
            unMuteButtonImage.setVisibility(View.VISIBLE);
            muteButtonImage.setVisibility(View.GONE);
        }

        // Event 38 is sent on every visible redraw, including those from updateMute, not only on
        // taps; status is "off" when muted and "on" otherwise.
        EventData data = EventData.obtainData(context, virtualView);
        if (mute) {
            data.paramMap.put("status", "off");
        } else {
            data.paramMap.put("status", "on");
        }
        context.getEventManager().emitEvent(38, data);
    }

    // 设置占位图，显示占位图
    private void setPlaceHolderUrl(String imgUrl) {
        placeHolderUrl = imgUrl;
        // A fresh FlexModel gives the placeholder default layout params before its source is set,
        // and the placeholder is shown again on every new config.
        FlexModel model = new FlexModel();
        placeholderNode.setComLayoutParams(model);
        placeholderNode.setSrc(placeHolderUrl);
        setPlaceholderVisible(true);
    }

    private void setPlaceholderVisible(boolean visible) {
        imgPlaceholder.setVisibility(visible ? View.VISIBLE : GONE);
        // The overlay hook receives 1 when the placeholder is shown and 2 when it is hidden.
        setOverlayVisibility(visible ? 1 : 2);
    }

    private void updateMute() {
        // A non-null global mute from the VideoManager wins; null falls back to the config's mute
        // flag. The result drives both the buttons and the player.
        Boolean globalMute = context.getVideoManager().isGlobalMute();
        if (globalMute == null) {
            globalMute = videoModel.getMute();
        }
        setMuteButton(videoModel.getShowMuteButton(), globalMute);
        if (player != null) {
            player.setMute(globalMute);
        }
    }

    @Override
    public void attachViews() {
        // do nothing
    }

    // 销毁播放器
    @Override
    public void destroyVideoPlayer() {
        // The placeholder is shown and onRelease is reported even when no player existed, since
        // setParams and init call this before any player is built.
        if (player != null) {
            player.destroyVideoPlayer();
        }
        setPlaceholderVisible(true);
        if (statusListener != null) {
            statusListener.onRelease(generateVideoInfo(), context, virtualView);
        }
        player = null;
    }

    // 获取当前播放 position
    public long getCurrentPosition() {
        // Returns 0 without a player; generateVideoInfo passes this value into every status
        // report.
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    // 获取视频总时长
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * The start flags are reset before the needVideo check, so they are cleared even when no
     * player is built. The old player is destroyed first so only one Player is held at a time.
     */
    @Override
    public void init() {
        videoStartActionHappenedAlready = false;
        firstFrameReady = false;
        if (!needVideo()) {
            return;
        }
        destroyVideoPlayer();
        player = this.createPlayer();

        // 播放器初始化
        player.init();
        updateMute();
        // needVideo has passed, so canBeAutoPlayed is true here: the play icon is hidden and a tap
        // reports curState 2 until a player callback changes that.
        updatePlayIconView(canBeAutoPlayed());
        updatePlayClickListener(canBeAutoPlayed());

        // 静默播放器发生变更时更新状态
        if (this.onMuteChangeListener == null) {
            this.onMuteChangeListener = new OnMuteChangeListener();
            context.getVideoManager().addOnMuteChangeListener(this.onMuteChangeListener);
        }

        // 当页面销毁时，释放播放器，与页面同生命周期
        VVNotifyCenter serviceManager = context.getService(VVNotifyCenter.class);
        if (serviceManager != null) {
            serviceManager.removeEventListener(
                    "pageDestroy", pageDestroyVVICallback);
            serviceManager.addEventListener(
                    "pageDestroy", pageDestroyVVICallback);
        }
    }

    /**
     * 关联静音按钮对应的 view
     */
    public void initVVNode() {
        // Requires setVVNode to have supplied both nodes with created native views; setMuteButton
        // positions the buttons only once both images are set.
        this.muteButtonImage = this.muteButtonImageNode.getNativeView();
        this.unMuteButtonImage = this.unMuteButtonImageNode.getNativeView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In standalone mode one controller is created lazily and reused, re-registering its
        // listeners and re-applying its rules on every attach and releasing on detach; otherwise
        // this view is added to and removed from the shared search-result config.
        if (useStandAlongPlayController()) {
            if (controller == null) {
                controller = new DREStandalonePlayingController(this, null);
            }
            controller.registerListeners();
            controller.applyRules();
        } else {
            DRESearchResultPlayingControllerConfig.collect(this, this.context);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (useStandAlongPlayController()) {
            if (controller != null) {
                controller.release();
            }
        } else {
            DRESearchResultPlayingControllerConfig.remove(this, this.context);
        }
    }

    @Override
    public void onEnd() {
        if (statusListener != null) {
            statusListener.onComplete(generateVideoInfo(), context, virtualView);
        }
        // A looping video keeps its icon state at the end, while the tap listener always switches
        // to the not-playing payload.
        if (!loop) {
            updatePlayIconView(false);
        }
        updatePlayClickListener(false);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Error code 3 is reported to the listener as a timeout and every other code as an error;
        // both cases show the play icon.
        if (errorCode == 3) {
            if (statusListener != null) {
                statusListener.onTimeout(generateVideoInfo(), context, virtualView);
            }
        } else {
            if (statusListener != null) {
                statusListener.onError(generateVideoInfo(), context, virtualView);
            }
        }
        updatePlayIconView(false);
        updatePlayClickListener(false);
    }

    @Override
    public void onPlayingWithParam(String videoUrl, long time) {
        // do nothing
    }

    @Override
    public void onFirstFrameReady() {
        // Marks the first frame and posts videoStarted, which hides the placeholder once start has
        // also been requested.
        firstFrameReady = true;
        if (statusListener != null) {
            statusListener.onReady(generateVideoInfo(), context, virtualView);
        }
        this.videoStarted();
    }

    @Override
    public void onBuffering() {
        // do nothing
    }

    @Override
    public void onBufferEnd() {
        // do nothing
    }

    @Override
    public void onPause() {
        if (statusListener != null) {
            statusListener.onPause(generateVideoInfo(), context, virtualView);
        }
        // The flag is inverted into the icon call: pause(false) stores false, which calls
        // updatePlayIconView(true) and keeps the icon hidden, while the default true shows it. It
        // is reset to true so only one pause is affected.
        if (!showPlayIconOfThisTimePause) {
            updatePlayIconView(true);
        } else {
            updatePlayIconView(false);
        }
        showPlayIconOfThisTimePause = true;
        updatePlayClickListener(false);
    }

    @Override
    public void onPlaying() {
        updatePlayIconView(true);
        updatePlayClickListener(true);
        // Covers a player that starts playing before onFirstFrameReady arrives, so the placeholder
        // can still be hidden.
        if (!firstFrameReady) {
            firstFrameReady = true;
            this.videoStarted();
        }
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        // do nothing
    }

    public void onSuspend() {
        // do nothing
    }

    @Override
    public void onTaskKeyUpdate(String taskKey) {
        // do nothing
    }

    @Override
    public void onVideoUrlChanged(UrlResult urlResult) {
        // do nothing
    }

    /**
     * The icon choice is stored only when a player exists; without one, pause only resets the
     * start flags.
     */
    public void pause(boolean showPlayIcon) {
        if (player != null) {
            showPlayIconOfThisTimePause = showPlayIcon;
        }
        this.pause();
    }

    @Override
    public void requestLayout() {
        // Marks the virtual node too, so its native layout runs again whenever this view requests
        // layout.
        super.requestLayout();
        if (virtualView != null) {
            virtualView.setNeedLayoutNative();
        }
    }

    public void setModule(String module) {
        // An empty module leaves the previous value in place.
        if (!TextUtils.isEmpty(module)) {
            this.module = module;
        }
    }

    // 设置各项参数
    public void setParams(
            String url,
            String placeHolderUrl,
            boolean mute,
            boolean loop,
            boolean canBeAutoPlayed,
            String mmsData,
            int sceneId
            ,
            int bizId,
            String ubtOperation) {
        // Destroying first reports onRelease with the old parameters; the fields are then replaced
        // and init reads the new ones.
        this.destroyVideoPlayer();
        this.setPlaceHolderUrl(placeHolderUrl);
        this.setCanBeAutoPlayed(canBeAutoPlayed);
        this.url = url;
        this.mute = mute;
        this.loop = loop;
        this.mmsData = mmsData;
        this.sceneId = sceneId;
        this.bizId = bizId;
        this.ubtOperation = ubtOperation;
        this.init();
    }

    public void setVVNode(DRENativeImage muteImage, DRENativeImage unMuteImage) {
        this.muteButtonImageNode = muteImage;
        this.unMuteButtonImageNode = unMuteImage;
    }

    public void setViewModel(GXVideoConfig videoConfig, String ubtOperation) {
        this.videoModel = videoConfig;
        // videoModel is always replaced, but the player is rebuilt only on a change. A highlight
        // video skips whenever its MMS data equals the previous value, even when both are null;
        // other videos skip on equal non-empty MMS data or an equal non-empty URL. Example:
        // previous URL "a" with empty MMS data and new URL "a" skips; new URL "b" rebuilds.
        if (virtualView instanceof DRENativeHighLightVideo && TextUtils.equals(videoConfig.getMmsData(), mmsDataOld)) {
            return;
        } else if (!TextUtils.isEmpty(videoConfig.getMmsData()) && TextUtils.equals(videoConfig.getMmsData(), mmsDataOld)) {
            return;
        } else if (!TextUtils.isEmpty(videoConfig.getUrl()) && TextUtils.equals(videoConfig.getUrl(), videoUrlOld)) {
            return;
        }
        // Recorded before setParams so the next config compares against these values.
        mmsDataOld = videoConfig.getMmsData();
        videoUrlOld = videoConfig.getUrl();
        setParams(
                videoConfig.getUrl(),
                videoConfig.getPlaceholderUrl(),
                videoConfig.getMute(),
                videoConfig.getLoop(),
                videoConfig.getAutoplay(),
                videoConfig.getMmsData(),
                videoConfig.getMmsSceneId(),
                videoConfig.getBizId(),
                ubtOperation);
        this.setTimeout(videoConfig.getTimeOut());
        this.setModule(videoConfig.getModule());
    }

    @Override
    public void start() {
        // Rebuilds a player cleared by page destroy or destroyVideoPlayer while a video is still
        // needed, then marks the start request and posts videoStarted.
        if (needVideo() && player == null) {
            init();
        }
        if (player != null) {
            videoStartActionHappenedAlready = true;
            this.player.start();
            needSendOnStart = true;
            this.videoStarted();
        }
    }

    /**
     * Used only for highlight videos so onStart is sent once per start; videoStarted clears it,
     * and start, pause and stop set it again.
     */
    private boolean needSendOnStart = true;

    @Override
    public void stop() {
        if (player != null) {
            // Stopping keeps the Player object; only destroyVideoPlayer or page destroy releases
            // it.
            this.player.stop();
        }
        needSendOnStart = true;
        videoStartActionHappenedAlready = false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DREVideoImpl{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" for VV: ");
        builder.append(virtualView);
        builder.append("}");
        return builder.toString();
    }

    public void updatePlayClickListener(boolean isPlaying) {
        if (virtualView instanceof DRENativeHighLightVideo) {
            return;
        }

        // Each call replaces the previous listener and captures isPlaying at that moment: true
        // sends curState 2, false sends curState 3, both as event 37 with the video id.
        playerViewContainer.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        if (isPlaying) {
                            EventData data = EventData.obtainData(context, virtualView);
                            data.paramMap.put("curState", 2);
                            data.paramMap.put("actionType", "tap");
                            data.paramMap.put("videoId", videoModel.getVideoId());
                            context.getEventManager().emitEvent(37, data);
                        } else {
                            EventData data = EventData.obtainData(context, virtualView);
                            data.paramMap.put("curState", 3);
                            data.paramMap.put("actionType", "tap");
                            data.paramMap.put("videoId", videoModel.getVideoId());
                            context.getEventManager().emitEvent(37, data);
                        }
                    }
                });
    }

    public void updatePlayIconView(boolean isPlaying) {
        if (virtualView instanceof DRENativeHighLightVideo) {
            return;
        }

        // showPlayIconWhenPause returns true here, so isPlaying alone decides; the mute container
        // is hidden while the play icon shows and shown while it is hidden.
        if (showPlayIconWhenPause() && !isPlaying) {
            playIconView.setVisibility(View.VISIBLE);
            if (muteButtonContainer != null) {
                muteButtonContainer.setVisibility(INVISIBLE);
            }
        } else {
            playIconView.setVisibility(View.INVISIBLE);
            if (muteButtonContainer != null) {
                muteButtonContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget impressionTarget) {
        // Delegates to the virtual node, which must be set, and always returns false.
        virtualView.checkAndRebindImpression(impressionTarget);
        return false;
    }

    @Override
    public void destroy() {
        // do nothing
    }

    public boolean canBeAutoPlayed() {
        return canBeAutoPlayed;
    }

    // getters and setters
    @Override
    public View getHolderView() {
        return this;
    }

    public ImageView getImgPlaceholder() {
        return imgPlaceholder;
    }

    public String getMmsData() {
        return mmsData;
    }

    public FrameLayout getPlayerViewContainer() {
        return playerViewContainer;
    }

    @Override
    public int getType() {
        return 0;
    }

    public VafContext getVafContext() {
        return context;
    }

    public GXVideoConfig getVideoModel() {
        return videoModel;
    }

    @Override
    public DREViewBase getVirtualView() {
        return virtualView;
    }

    public boolean isFirstFrameReady() {
        return firstFrameReady;
    }

    @Override
    public void seek2(int second) {
        if (player != null) {
            player.seek2(second);
        }
    }

    public void setCanBeAutoPlayed(boolean canBeAutoPlayed) {
        this.canBeAutoPlayed = canBeAutoPlayed;
    }

    public void setStatusListener(DREStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setTimeout(int time) {
        this.timeout = time;
    }

    public void setUseStandAlongPlayController(boolean useStandAlongPlayController) {
        this.useStandAlongPlayController = useStandAlongPlayController;
    }

    public boolean useStandAlongPlayController() {
        return useStandAlongPlayController;
    }

    @Override
    public void setVirtualView(DREViewBase view) {
        // A node that is not a DRENativeVideo fails this cast with ClassCastException.
        virtualView = (DRENativeVideo) view;
    }

    public void pause() {
        if (player != null) {
            this.player.pause();
        }
        needSendOnStart = true;
        videoStartActionHappenedAlready = false;
    }

    /**
     * Returns true here; an override returning false keeps the play icon hidden in
     * updatePlayIconView.
     */
    public boolean showPlayIconWhenPause() {
        return true;
    }

    /**
     * Built from the current field values, with this view as the listener that receives the
     * playback callbacks handled above.
     */
    private Player createPlayer() {
        return new Player(
                getPlayerViewContainer(),
                url,
                mute,
                loop,
                mmsData,
                sceneId,
                bizId,
                timeout,
                this,
                context);
    }

    /**
     * Snapshot of the current parameters, with position and duration both 0 when no player exists;
     * videoModel must be non-null.
     */
    private VideoInfo generateVideoInfo() {
        return new VideoInfo(
                url,
                mute,
                loop,
                ubtOperation,
                this.getCurrentPosition(),
                this.getDuration(),
                videoModel.getVideoId());
    }

    private boolean isVideoCard() {
        return this.canBeAutoPlayed();
    }

    private void setOverlayVisibility(int isShow) {
        if (virtualView != null) {
            if (!this.isVideoCard()) {
            }
        }
    }

    /**
     * Runs 100 ms after posting and checks the flags at run time, so start, onFirstFrameReady and
     * onPlaying can all post it, and a run after both flags are set hides the placeholder.
     * Highlight videos send onStart once per start; others send it on every run where both flags
     * hold.
     */
    private void videoStarted() {
        postDelayed(
                new Runnable() {

                    public void run() {
                        // Tracing brackets the body only when it runs on the main looper.
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREVideoImpl$6", "runnable");
                        }
                        if (virtualView instanceof DRENativeHighLightVideo) {
                            if (videoStartActionHappenedAlready
                                    && firstFrameReady
                                    && needSendOnStart) {
                                setPlaceholderVisible(false);
                                needSendOnStart = false;
                                if (statusListener != null) {
                                    statusListener.onStart(generateVideoInfo(), context, virtualView);
                                }
                            }
                        } else {
                            if (videoStartActionHappenedAlready && firstFrameReady) {
                                setPlaceholderVisible(false);
                                if (statusListener != null) {
                                    statusListener.onStart(generateVideoInfo(), context, virtualView);
                                }
                            }
                        }

                        // A start with no first frame yet triggers layout again on the node and on
                        // the player container's first child; any exception from that is ignored.
                        if (videoStartActionHappenedAlready && !firstFrameReady) {
                            if (virtualView != null) {
                                virtualView.setNeedLayoutNative();
                            }
                            try {
                                if (playerViewContainer.getChildCount() > 0) {
                                    playerViewContainer.getChildAt(0).requestLayout();
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (onMainThread) {
                            MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREVideoImpl$6", "runnable");
                        }
                    }
                },
                100);
    }

    // 监听静音状态改变
    public class OnMuteChangeListener implements VideoManager.OnMuteChangeListener {

        /**
         * Re-reads the global mute state and applies it to the buttons and the player.
         */
        @Override
        public void onMuteChange(boolean muted) {
            updateMute();
        }
    }
}
