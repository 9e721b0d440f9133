package com.dalveren.live.livestreaming.anchor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.facebook.MediaPanel;
import com.dalveren.core.dynamicdelivery.DynamicFeatureComponent;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamDismissCallback;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamRequestCallback;
import com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.view.AnchorLayoutCallback;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewListener;
import com.dalveren.live.livestreaming.anchor.view.ChronometerView;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.audience.viewmodel.ProductInfoViewModel;
import com.dalveren.live.livestreaming.base.BaseLiveActivity;
import com.dalveren.live.livestreaming.base.mvvm.BaseMvvmDialogFragment;
import com.dalveren.live.livestreaming.common.bubble.BubbleController;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingActivityAnchorBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialogFragment;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.moderator.auction.AuctionModeratorHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.CoinsModeratorHost;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorContainerDialog;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorSettingDialog;
import com.dalveren.live.livestreaming.feature.moderator.dialog.view.ModeratorPageView;
import com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.search.dialog.CoStreamSearchDialog;
import com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionPage;
import com.dalveren.live.livestreaming.feature.title.TitleEditor;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.abtest.LiveAbTestProvider;
import com.dalveren.live.livewrapper.bridge.BridgeHost;
import com.dalveren.livetechtrackreport.TrackReporter;
import com.dalveren.react.sdk.activity.ReactActivityHost;
import com.dalveren.sdk.modules.ui.react.ReactPopup;
import com.dalveren.sdk.modules.ui.react.ReactUiListener;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class LiveStreamingAnchorActivity extends BaseLiveActivity implements AnchorViewListener,
        AnchorCoinView.ViewVisibilityCallback, DanmakuDialogFragment.Callback, AnchorPusher.Listener,
        AnchorPageCallback, TitleEditor.Listener, AnchorStateCallback, AnchorPanelFragment.Listener,
        BubbleController.Listener, ErrorDialogHelper.Callback, BridgeHost, ReactActivityHost, ReactUiListener,
        AnchorLayoutCallback, CoinsModeratorHost, AuctionModeratorHost, AdsHost {

    public LiveStreamingActivityAnchorBinding binding;

    public TrackReporter trackReporter;

    public RnPageManager rnPageManager;

    public SmartPromotionPage smartPromotion;

    public AnchorPusher pusher;

    public AnchorComponent anchorManager;

    public CoStreamManager coStreamManager;

    public LuckyDrawController luckyDrawController;

    public RoundCommonBubbleView middleBubble;

    public boolean coStreamActive = false;

    public boolean isAnimating = false;

    public HashSet<String> pendingKeys = new HashSet<>();
    public int retryCount = 0;
    public long lastTimeMillis = 0L;

    @Override
    public final void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the injected fields are set before any
        // lifecycle code uses them. A missing component fails here.
        super.attachBaseContext(newBase);
        DynamicFeatureComponent component = LiveAbTestProvider.component;
        Preconditions.checkNotNull(component);
        component.getInjector().inject(this);
        ApplicationHolder.getInstance().ensureInitialized();
    }

    public final boolean adjustVideoLayout(int screenWidth, int navigateScreenHeight) {
        // Height of a 9:16 portrait frame, truncated to an int: a width of 1080 gives 1920, and
        // 1079 gives 1918.
        int mediaViewHeight = (int) (screenWidth * 16f / 9f);
        int anchorBarHeight = binding.bottomBar.getHeight();

        ViewGroup.LayoutParams params = binding.videoView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            // The bar's height is 0 before the first layout pass, so an early call compares the
            // video height alone.
            if (mediaViewHeight + anchorBarHeight > navigateScreenHeight) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // MATCH_PARENT is -1, so from here mediaViewHeight also marks "video fills the
                // parent". The bottom bar branch and the return value both read it that way.
                mediaViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mediaViewHeight;
            }
            binding.videoView.setLayoutParams(params);
        }

        params = binding.bottomBar.getLayoutParams();
        if (params instanceof ConstraintLayout.b) {
            if (mediaViewHeight == -1) {
                ((ConstraintLayout.b) params).l = 0;
                ((ConstraintLayout.b) params).i = -1;
                ((ConstraintLayout.b) params).topMargin = 0;
            } else {
                ((ConstraintLayout.b) params).l = -1;
                ((ConstraintLayout.b) params).i = 0;
                ((ConstraintLayout.b) params).topMargin = mediaViewHeight;
            }
            binding.bottomBar.setLayoutParams(params);
        }

        // Keep the panel view right above the bottom bar
        ViewGroup.LayoutParams panelLayoutParams = binding.anchorPanelView.getLayoutParams();
        if (panelLayoutParams instanceof ConstraintLayout.b) {
            ((ConstraintLayout.b) panelLayoutParams).k = binding.bottomBar.getId();
            ((ConstraintLayout.b) panelLayoutParams).l = -1;
            ((ConstraintLayout.b) panelLayoutParams).bottomMargin = 0;
            binding.anchorPanelView.setLayoutParams(panelLayoutParams);
        }
        // True only when the video got a fixed height and false when it fills the parent. If the
        // video's params are not FrameLayout params, the computed height is kept and this still
        // returns true.
        return mediaViewHeight > 0;
    }

    @Override
    public final void onReactPageInfo(String jsonObject) {
        if ((rnPageManager != null) && (!TextUtils.isEmpty(jsonObject))) {
            int reactTag = com.google.gson.u.c(jsonObject).h().r("reactTag").e();
            rnPageManager.showPage(binding.rnPopupContainer, reactTag);
            // The animation flag is cleared only once a page was shown. A null manager or an empty
            // payload leaves it as it was.
            isAnimating = false;
        }
    }

    @Override
    public final void onHideErrorDialog() {
        // Undoes onShowErrorDialog. The push resumes, the chronometer is restarted one second
        // later, the pause timeout is cancelled, and co-streaming is unpaused.
        pusher.resumePush();
        pusher.isPaused = false;
        ChronometerView chronometer = binding.headerView.viewBinding.chronometer;
        chronometer.stopTicking();
        chronometer.handler.sendEmptyMessageDelayed(19, 1000L);
        Handler timeoutHandler = anchorManager.pauseTimeoutHandler;
        // removeCallbacksAndMessages(null) drops every pending message, so no pause timeout fires
        // after the push resumes, however many times the dialog was shown.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        coStreamManager.setPaused(false);
    }

    public final void updateAnchorProduct(ProductInfoEntity productInfo, boolean notifyNetwork) {
        if (productInfo != null) {
            // A null product changes nothing. Every non-null product goes to the view model before
            // any view is touched.
            new ViewModelProvider(this).get(ProductInfoViewModel.class).updateProduct(productInfo);
        }
        if (productInfo != null) {
            if (binding.productShowView.getVisibility() == View.VISIBLE) {
                AnchorProductShowView showView = binding.productShowView;
                // && binds tighter than ||, so notifyNetwork alone rebinds the view. Otherwise the
                // shown product must exist, its content must be visible, and updateInfo must
                // return true. updateInfo is only called when notifyNetwork is false.
                if (notifyNetwork || showView.currentProduct != null
                        && showView.contentLayout.getVisibility() == View.VISIBLE
                        && showView.currentProduct.updateInfo(productInfo)) {
                    // An empty product unbinds the view instead of showing it.
                    if (productInfo.isEmpty()) {
                        showView.bindProduct(null);
                    } else {
                        showView.bindProduct(productInfo);
                    }
                }
            }
            if (notifyNetwork) {
                binding.anchorPanelView.setUniqueId(productInfo);
            }
            AnchorPanelFragment anchorProductPanel = binding.anchorPanelView.getAnchorProductPanel();
            if (anchorProductPanel != null) {
                // An empty product clears the panel whether or not notifyNetwork is set. A
                // non-empty one reaches the panel only with notifyNetwork.
                if (productInfo.isEmpty()) {
                    anchorProductPanel.clearProduct();
                } else if (notifyNetwork) {
                    anchorProductPanel.showProduct(productInfo);
                }
            }
        }
    }

    @Override
    public final boolean hasEnoughBottomSpace() {
        // Either flag turns on the notch handling below.
        boolean unsafeArea = AbTestConfig.ENABLE_NOTCH_SCREEN || AbTestConfig.HAS_NOTCH;
        if (!unsafeArea) {            // 不需要额外处理刘海屏的情况
            return true;
        }
        // 需要特殊处理刘海屏的情况
        LiveStreamingLocale.applyNavigationBarColor(this, Color.BLACK);
        // In the notch case the navigation bar is painted black on every call, whatever the
        // result. Space that is not positive once the navigation bar height is taken off counts as
        // enough.
        int bottomSpareSpace = ScreenUtil.getBottomSpace(this, -LiveStreamingLocale.getNavigationBarHeight(this, false));
        if (bottomSpareSpace <= 0) {
            return true;
        } else {
            // Otherwise there is enough room only when the space measured against 68 dp comes out
            // negative.
            return ScreenUtil.getBottomSpace(this, (int) DimenUtils.dpToPx(68.0F)) < 0;
        }
    }

    @Override
    public final void onCoStreamRequested(CoStreamMode mode) {
        // While a co-stream is active, a new request only shows a toast. Every mode other than
        // AUDIO_CALL gets the video-call wording.
        if (coStreamActive) {
            if (mode == CoStreamMode.AUDIO_CALL) {
                ToastUtils.showToastCenter(this,
                        ResourceUtils.getFormattedString(R.string.live_streaming_costream_unavailable,
                        ResourceUtils.getString(R.string.live_streaming_audio_call_feature_name)));
            } else {
                ToastUtils.showToastCenter(this,
                        ResourceUtils.getFormattedString(R.string.live_streaming_costream_unavailable,
                        ResourceUtils.getString(R.string.live_streaming_video_call_feature_name)));
            }
            return;
        }
        int[] loc = new int[2];
        binding.headerView.getLocationOnScreen(loc);
        int y0 = loc[1];
        binding.coStreamLayout.getLocationOnScreen(loc);
        // Both positions are screen coordinates, so topOffset is the header's bottom edge measured
        // from the co-stream layout's top. A header at y=100 with height 150 and a layout at y=40
        // give 210. loc is reused for the second read.
        int topOffset = y0 + binding.headerView.getHeight() - loc[1];
        // Refreshed before x is read so the dialog gets the current screen width.
        StreamingSession.getInstance().updateScreenInfo(this);
        CoStreamManager coStreamManager = this.coStreamManager;
        int screenWidth = StreamingSession.getInstance().x;
        long sessionId = coStreamManager.getSessionId();
        CoStreamRequestCallback requestCallback = new CoStreamRequestCallback(coStreamManager, mode);
        CoStreamDismissCallback dismissCallback = new CoStreamDismissCallback(coStreamManager, 0);
        CoStreamSearchDialog dialog = new CoStreamSearchDialog();
        dialog.topOffset = topOffset;
        dialog.screenWidth = screenWidth;
        dialog.sessionId = sessionId;
        dialog.requestCallback = requestCallback;
        dialog.dismissCallback = dismissCallback;
        dialog.callType = mode;
        coStreamManager.searchDialog = dialog;
        // The manager keeps this dialog as searchDialog. showNow commits at once, and the fragment
        // library throws IllegalStateException if the manager's state is already saved.
        dialog.showNow(coStreamManager.fragmentManager, CoStreamSearchDialog.class.getSimpleName());
    }

    @Override
    public final int getReactTag() {
        RnPageManager rnPageManager = this.rnPageManager;
        if (rnPageManager != null) {
            return rnPageManager.getReactTag();
        }
        // Returns 0 when no RnPageManager exists.
        return 0;
    }

    @Override
    public final void onShowErrorDialog() {
        pusher.pausePush();
        pusher.isPaused = true;
        binding.headerView.viewBinding.chronometer.stopTicking();
        AnchorComponent anchorManager = this.anchorManager;
        // The handler is created once and reused. Each show posts another delayed message, and
        // onHideErrorDialog removes all of them together.
        if (anchorManager.pauseTimeoutHandler == null) {
            anchorManager.pauseTimeoutHandler = new AnchorComponent.PauseTimeoutHandler(anchorManager);
        }
        // Fires after three minutes of pause
        anchorManager.pauseTimeoutHandler.sendEmptyMessageDelayed(1, 180000L);
        coStreamManager.setPaused(true);
    }

    @Override
    public final boolean handleBackPress() {
        // Back is offered to each layer in turn, and the first that handles it returns true. The
        // order is smart promotion popup, any RN popup, lucky draw, media effect panel, moderator
        // dialogs, record panel.
        boolean recordPanelClosed = false;
        // 关闭促销窗口
        if (AbTestConfig.ENABLE_SMART_PROMOTION && (rnPageManager != null)) {
            SmartPromotionPage smartPromotion = this.smartPromotion;
            if (smartPromotion != null && smartPromotion.getView() != null) {
                RnPageManager rnPageManager = this.rnPageManager;
                View view = this.smartPromotion.getView();
                ArrayList<ReactPopup> pages = rnPageManager.popupPages;
                boolean hasSmartPromotionView = false;
                // A list of exactly one popup skips the search, so a lone promotion page is not
                // kept here and is closed by the generic branch below. An empty list finds nothing
                // either.
                if (pages != null && pages.size() != 1) {
                    for (int index = 0; index < rnPageManager.popupPages.size(); index++) {
                        ReactPopup page = rnPageManager.popupPages.get(index);
                        if (page != null && page.getView() == view) {
                            hasSmartPromotionView = true;
                            break;
                        }
                    }
                }
                if (hasSmartPromotionView) {
                    // Slides the popup container down by one screen height over 200 ms. Back is
                    // consumed at once, but the pages are only closed when the slide ends.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.rnPopupContainer, "translationY",
                            new float[]{0.0F, ScreenUtil.getScreenHeight(this)});
                    animator.setDuration(200L);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                            SmartPromotionPage smartPromotion = activity.smartPromotion;
                            if (smartPromotion != null) {
                                RnPageManager rnPageManager = activity.rnPageManager;
                                if (rnPageManager != null) {
                                    FrameLayout container = activity.binding.rnPopupContainer;
                                    View promotionView = smartPromotion.getView();
                                    // Close every popup except the smart promotion page
                                    try {
                                        // Every other page is hidden, destroyed and detached
                                        // before it leaves the list. Null entries are dropped
                                        // without cleanup. Any Throwable here is swallowed so the
                                        // reset after the try always runs.
                                        ArrayList<ReactPopup> pages = rnPageManager.popupPages;
                                        boolean keptPromotion;
                                        if (pages != null && container != null) {
                                            Iterator<ReactPopup> iterator = pages.iterator();
                                            keptPromotion = false;
                                            while (iterator.hasNext()) {
                                                ReactPopup page = iterator.next();
                                                if (page != null && page.getView() == promotionView) {
                                                    keptPromotion = true;
                                                    continue;
                                                }
                                                if (page != null) {
                                                    page.onHide();
                                                    page.onDestroy();
                                                    container.removeView(page.getView());
                                                }
                                                iterator.remove();
                                            }
                                            if (!keptPromotion) {
                                                rnPageManager.popupPages.clear();
                                                container.removeAllViews();
                                                container.setVisibility(View.GONE);
                                            }
                                        } else {
                                            keptPromotion = false;
                                        }
                                        // Without the promotion page the manager is fully reset.
                                        // With it, the last remaining page is shown again through
                                        // popupHost and becomes currentPage.
                                        if (!keptPromotion) {
                                            rnPageManager.currentPage = null;
                                            rnPageManager.popupHost = null;
                                            rnPageManager.isPopupShowing = false;
                                        } else if (rnPageManager.popupPages.isEmpty()) {
                                            container.setVisibility(View.GONE);
                                            rnPageManager.isPopupShowing = false;
                                            rnPageManager.currentPage = null;
                                        } else if (rnPageManager.popupHost != null) {
                                            ArrayList<ReactPopup> remaining = rnPageManager.popupPages;
                                            ReactPopup topPage = remaining.get(remaining.size() - 1);
                                            if (topPage != null) {
                                                rnPageManager.popupHost.showView(topPage.getView());
                                                rnPageManager.isPopupShowing = true;
                                                rnPageManager.currentPage = topPage;
                                            }
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                            // Both close paths end the same way: clear isAnimating, call
                            // PriorityManager.resumeNext(), restore the container, then call
                            // onRnPopupClosed.
                            LiveStreamingAnchorActivity.this.isAnimating = false;
                            PriorityManager.resumeNext();
                            // Made visible and moved back to 0 so the kept promotion page shows in
                            // place rather than a screen height lower.
                            LiveStreamingAnchorActivity.this.binding.rnPopupContainer.setVisibility(View.VISIBLE);
                            LiveStreamingAnchorActivity.this.binding.rnPopupContainer.setTranslationY(0.0F);
                            LiveStreamingAnchorActivity.this.onRnPopupClosed();
                        }
                    });
                    animator.start();
                    return true;
                }
            }
        }

        RnPageManager rnPageManager = this.rnPageManager;
        if ((rnPageManager != null) && rnPageManager.isPopupShowing) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.rnPopupContainer, "translationY",
                    new float[]{0.0F, ScreenUtil.getScreenHeight(this)});
            animator.setDuration(200L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                    RnPageManager rnPageManager = activity.rnPageManager;
                    if (rnPageManager != null) {
                        rnPageManager.closeAll(activity.binding.rnPopupContainer);
                    }
                    LiveStreamingAnchorActivity.this.isAnimating = false;
                    PriorityManager.resumeNext();
                    // Nothing is kept on this path, so the container is hidden. Its translation is
                    // still reset so the next popup starts on screen.
                    LiveStreamingAnchorActivity.this.binding.rnPopupContainer.setVisibility(View.GONE);
                    LiveStreamingAnchorActivity.this.binding.rnPopupContainer.setTranslationY(0.0F);
                    LiveStreamingAnchorActivity.this.onRnPopupClosed();
                }
            });
            animator.start();
            return true;
        }

        LuckyDrawController luckyDrawController = this.luckyDrawController;
        if (luckyDrawController != null && luckyDrawController.dismissIfShowing(getSupportFragmentManager())) {
            return true;
        }

        // Hide the first media effect panel that is showing
        MediaEffectManager mediaEffectManager = MediaEffectManager.getInstance();
        // Only the first showing panel, checked in this fixed order, is hidden per press. If a
        // check or hide throws, the trace is printed and the press carries on to the next layer.
        boolean effectPanelClosed = false;
        try {
            MediaPanel mediaPanel = mediaEffectManager.getMediaPanel();
            if (mediaPanel != null && mediaPanel.isShowing()) {
                mediaPanel.hide();
                effectPanelClosed = true;
            } else {
                androidx.transition.r transitionPanel = mediaEffectManager.getTransitionPanel();
                if (transitionPanel != null && transitionPanel.g()) {
                    transitionPanel.f();
                    effectPanelClosed = true;
                } else {
                    com.beetalklib.network.file.scheduler.a downloadPanel = mediaEffectManager.getDownloadPanel();
                    if (downloadPanel != null && downloadPanel.i()) {
                        downloadPanel.h();
                        effectPanelClosed = true;
                    } else {
                        SSZMediaStickerPanelManager manager = mediaEffectManager.getStickerPanelManager();
                        if (manager != null && manager.isShowing()) {
                            manager.hide();
                            effectPanelClosed = true;
                        } else {
                            com.airbnb.lottie.animation.content.b animationPanel = mediaEffectManager.getAnimationPanel();
                            if (animationPanel != null && animationPanel.i()) {
                                animationPanel.h();
                                effectPanelClosed = true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (effectPanelClosed) {
            return true;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment containerFragment = fragmentManager.findFragmentByTag("anchor_moderator_container");
        ModeratorPageView topPage = null;
        ModeratorSettingDialog settingDialog = null;
        ModeratorContainerDialog containerDialog;
        if (containerFragment instanceof ModeratorContainerDialog) {
            containerDialog = (ModeratorContainerDialog) containerFragment;
        } else {
            containerDialog = null;
        }
        boolean moderatorHandled;
        // A showing container dialog always consumes back, even when its page stack is empty or
        // the top entry is not a ModeratorPageView.
        if (containerDialog != null && containerDialog.isShowing) {
            if (!containerDialog.pageStack.isEmpty()) {
                Object lastPage = kotlin.collections.t.f1(containerDialog.pageStack);
                if (lastPage instanceof ModeratorPageView) {
                    topPage = (ModeratorPageView) lastPage;
                }
            }
            if (topPage != null) {
                topPage.goBack();
            }
            moderatorHandled = true;
        } else {
            Fragment settingFragment = fragmentManager.findFragmentByTag("anchor_moderator_setting");
            if (settingFragment instanceof ModeratorSettingDialog) {
                settingDialog = (ModeratorSettingDialog) settingFragment;
            }
            // The setting dialog is only checked when the container dialog is not showing, and it
            // is closed with 0.
            if (settingDialog == null || !settingDialog.isShowing) {
                moderatorHandled = false;
            } else {
                settingDialog.close(0);
                moderatorHandled = true;
            }
        }
        if (moderatorHandled) {
            return true;
        }

        View panelView = binding.anchorPanelView;
        FragmentManager panelFragmentManager = getSupportFragmentManager();
        // The record panel is only looked up when the panel view's context passes this type check.
        if (panelFragmentManager != null && panelView.getContext() != null
                && panelView.getContext() instanceof androidx.fragment.app.l) {
            Fragment recordPanel = panelFragmentManager.findFragmentByTag("intro_request_record_panel_fragment_new");
            if (recordPanel instanceof BaseMvvmDialogFragment) {
                BaseMvvmDialogFragment recordDialog = (BaseMvvmDialogFragment) recordPanel;
                if (recordDialog.isShowing) {
                    recordDialog.dismiss();
                    recordPanelClosed = true;
                }
            }
        }
        if (recordPanelClosed) {
            return true;
        }
        // With nothing left to close, back is consumed only when interactiveEnabled is set, after
        // reporting whether the bottom panel is showing.
        if (interactiveEnabled) {
            anchorManager.reportBackPress(isBottomPanelShowing());
        }
        return interactiveEnabled;
    }
}
