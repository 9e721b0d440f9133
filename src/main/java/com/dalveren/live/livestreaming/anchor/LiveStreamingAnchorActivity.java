package com.dalveren.live.livestreaming.anchor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListSuccess;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApiRepository;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel;
import com.dalveren.live.livestreaming.feature.sticker.entity.SSZMediaStickerViewData;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.tw.dfpluginshopee7.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import androidx.constraintlayout.widget.ConstraintSet;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.LiveStreamingIds;
import com.dalveren.live.livestreaming.anchor.auction.AuctionController;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.costreaming.tracking.CoStreamTrackParams;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawController;
import com.dalveren.live.livestreaming.anchor.network.task.EndStreamTask;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessCallback;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessController;
import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;
import com.dalveren.live.livestreaming.base.SimpleActivityLifecycleCallbacks;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.NetStatusProvider;
import com.dalveren.live.livestreaming.common.view.PushCountDownView;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.costream.network.CoStreamNetworkTask;
import com.dalveren.live.livestreaming.feature.costream.tasks.CoStreamStatusCallback;
import com.dalveren.live.livestreaming.feature.costream.tasks.CoStreamStatusTask;
import com.dalveren.live.livestreaming.feature.im.entity.CSReplyMsg;
import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost;
import com.dalveren.live.livestreaming.anchor.product.AnchorProductPanel;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.interceptor.StreamQualityInterceptor;
import com.dalveren.live.livestreaming.sztracking.SzTrackingManager;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.livetechsdk.trackreport.SZLiveTechTrackingReporter;
import com.dalveren.materialdialogs.SimpleDialog;
import com.dalveren.app.react.ReactActivityHost;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.dialog.DialogButtonCallback;
import com.dalveren.sdk.modules.ui.dialog.DialogCancelListener;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.sz.serviceinterface.ReactPageService;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinUtils;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewHost;
import com.dalveren.live.livestreaming.anchor.view.LivePageBottomView;
import com.dalveren.live.livestreaming.base.network.NetworkRequester;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.incentive.ActivityBannerData;
import com.dalveren.live.livestreaming.feature.incentive.BannerErrorAdapter;
import com.dalveren.live.livestreaming.feature.incentive.BannerErrorCallback;
import com.dalveren.live.livestreaming.feature.incentive.BannerSuccessAdapter;
import com.dalveren.live.livestreaming.feature.incentive.BannerSuccessCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveApiRepository;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveDataErrorCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveDataSuccessCallback;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorSettingRepository;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.SettingErrorCallback;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.SettingSuccessCallback;
import com.dalveren.live.livestreaming.feature.panel.view.PanelView;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView.ProductPreviewPreDrawListener;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView.ProductPushPreDrawListener;
import com.dalveren.live.livestreaming.feature.tracking.AnchorTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.network.service.IncentiveApiService;
import com.dalveren.live.livestreaming.sztracking.proto.GeneralAction;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.bridge.BridgeHost;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import com.dalveren.live.livestreaming.feature.bottomview.entrance.AdaptiveBarView;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.im.entity.PopUpMsg;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.mediasdk.live.camera.monitor.LiveRoomBusinessParamsTracker;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaLiveRoomInfo;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.RoomInfoReceiver;
import com.dalveren.sz.sspcamera.SSPCameraBussinessParam;
import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.feature.banner.adapter.BannerAdapter;
import com.dalveren.live.livestreaming.feature.banner.adapter.IncentiveBannerAdapter;
import com.dalveren.live.livestreaming.feature.banner.view.BannerUpdateTask;
import com.dalveren.live.livestreaming.feature.banner.view.LsBanner;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveTask;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.mediaeffect.StickerApplyTask;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import java.util.HashMap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import com.google.gson.JsonArray;
import com.dalveren.live.livestreaming.NumberUtils;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.CenterImageSpan;
import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.view.SZTouchRobotoTextView;
import com.dalveren.live.livestreaming.common.view.StreamerToastItemClickListener;
import com.dalveren.live.livestreaming.common.view.StreamerToastPreDrawListener;
import com.dalveren.live.livestreaming.common.view.StreamerToastView;
import com.dalveren.live.livestreaming.common.view.popup.BubblePopup;
import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;
import com.dalveren.live.livestreaming.feature.ads.AdsTracker;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastMsg;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastTransMsg;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveTracker;

import java.util.Locale;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectResult;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamDismissCallback;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamRequestCallback;
import com.dalveren.live.livestreaming.anchor.view.ChronometerView;
import com.dalveren.live.livestreaming.audience.viewmodel.ProductInfoViewModel;
import com.dalveren.live.livestreaming.base.mvvm.BaseMvvmDialogFragment;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorContainerDialog;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorSettingDialog;
import com.dalveren.live.livestreaming.feature.moderator.dialog.view.ModeratorPageView;
import com.dalveren.live.livestreaming.feature.search.dialog.CoStreamSearchDialog;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.sdk.modules.ui.react.ReactPopup;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager;
import com.dalveren.live.livestreaming.anchor.auction.AuctionSettingsFragment;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinGuidanceView;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawSnapshotView;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsController;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.live.livestreaming.feature.askhost.dialog.AskHostDialog;
import com.dalveren.live.livestreaming.feature.bottomview.allpanel.AllPanel;
import com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager;
import com.dalveren.live.livestreaming.feature.voucher.view.VoucherStickerItemView;
import com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel;
import com.dalveren.live.livestreaming.network.executor.TaskExecutor;
import com.dalveren.sdk.util.GsonHolder;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import com.google.gson.Gson;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.live.livestreaming.feature.ads.AdsController;
import com.dalveren.live.livestreaming.feature.costream.CoStreamState;
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardViewModel;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.AnchorLuckyDrawViewModel;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.LuckyDrawViewModel;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorCoinsViewModel;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorViewModel;
import com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.abtest.AbTestUtils;
import com.dalveren.live.livewrapper.abtest.bean.PushQosToggle;
import com.dalveren.live.livewrapper.abtest.bean.PushTimeoutToggle;
import com.dalveren.live.livewrapper.network.ReuseCdnEntity;
import com.dalveren.live.livewrapper.szntp.NtpManager;
import com.dalveren.live.livewrapper.utils.LivePageState;
import com.dalveren.livetechtrackreport.TrackReportReceiver;
import com.dalveren.sdk.modules.ShopeeSdkModules;
import com.dalveren.sdk.ui.UiHelper;
import com.dalveren.sz.mediasdk.external.ExternalHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import java.util.Collections;
import android.view.WindowManager;
import com.dalveren.live.livestreaming.anchor.coin.settingpanel.CoinPanelState;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.route.RouteNavigator;
import com.dalveren.live.livewrapper.bridge.data.RNDataResponse;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.szpushwrapper.ILivePusherManangerReport;
import com.dalveren.szpushwrapper.LivePushManager;
import java.lang.ref.Reference;
import android.view.Gravity;
import androidx.core.widget.PopupWindowCompat;
import com.dalveren.live.livestreaming.anchor.view.CountdownView;
import com.dalveren.live.livestreaming.feature.askhost.network.ProductCardRepository;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorContainerRepository;
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherApiRepository;
import com.dalveren.szpushwrapper.Watermark;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.util.Log;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectEngineManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectResourceManager;
import com.dalveren.live.livestreaming.common.view.player.AnchorVideoContainer;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.feature.costream.entity.AgoraCoStreamEntity;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.sz.log.SZLogger;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectBridge;
import com.dalveren.sz.mediasdk.live.pub.entity.SSZEffectEntity;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZEffectRenderer;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZMagicPanelBridge;
import com.dalveren.sz.yasea.capture.media.SSZMediaCamera;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.szpushwrapper.INetStatusCallback;
import android.content.res.Resources;
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TransparentFrameLayout;
import com.dalveren.sz.mediasdk.live.pub.SSZLiveMediaSdk;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import java.util.UUID;

/**
 * Anchor-side live streaming screen. It implements the host and listener interfaces its features
 * call back into, and it owns the magic-panel tracking and the media-effect resource loading shown
 * here.
 */
public class LiveStreamingAnchorActivity extends BaseActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorView, AnchorCoinView.ViewVisibilityCallback,
        com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher.PushListener,
        AnchorEventListener, com.dalveren.live.livestreaming.feature.title.TitleView.Listener, AnchorEventReceiver,
        com.dalveren.live.livestreaming.feature.panel.view.PanelView.Listener,
        com.dalveren.live.livestreaming.common.bubble.BubbleManager.Listener, AnchorEventHandler.Callback,
        com.dalveren.live.livewrapper.bridge.BridgeHost,
        com.dalveren.react.sdk.activity.ActivityContext, com.dalveren.sdk.modules.ui.react.ReactUiHost,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewHost,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
        com.dalveren.live.livestreaming.feature.ads.AdsHost {

    public final ArrayList cachedList = new ArrayList<>();

    // Drops the product dialog reference once its fragment goes away.
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // Compares by reference, so only the exact dialog instance held in productDialog
            // clears the field.
            if (fragment == activity.productDialog) {
                activity.productDialog = null;
            }
        }
    };

    public static final int ACTIVITY_FLAG;

    public RoundCommonBubbleView moderatorBubble;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorCoinsViewModel moderatorCoinsViewModel;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorViewModel moderatorViewModel;
    public com.dalveren.live.livestreaming.feature.ads.AdsController adsController;
    public ActivityLiveStreamingAnchorBinding binding;
    public com.dalveren.liveimsdk.executor.TaskExecutor executor;
    public LiveInfoEntity liveInfo;
    public com.dalveren.live.livestreaming.feature.share.ShareManager shareManager;
    /** The loading indicator the polling card shows while it waits on the server. */
    public com.dalveren.sdk.ui.LoadingProgress progress;
    public SSZCloudVideoView cloudVideoView;
    public boolean isLiveStarted;
    public boolean isLiveEnded;
    public com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper effectPanel;
    public RoundCommonBubbleView blockKeywordsBubble;
    public com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZMediaMagicTable>> magicTabCallback;
    public RoundCommonBubbleView auctionBubble;
    public com.dalveren.sz.mediasdk.load.ResourceCallback resourceCallback;
    public LiveStreamingParam liveParam;
    public com.dalveren.livetechtrackreport.TrackReportReceiver trackReporter;
    public com.dalveren.sdk.ui.UiHelper uiHelper;
    public com.dalveren.live.livestreaming.audience.rnpage.RnPageManager rnPageManager;
    public RoundCommonBubbleView voucherBubble;
    public View overlayView;
    public com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager smartPromotion;
    public RoundCommonBubbleView luckyDrawBubble;
    public com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher pusher;
    public com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog productDialog;
    public com.dalveren.live.livestreaming.anchor.AnchorManager anchorManager;
    public com.dalveren.live.livestreaming.anchor.auction.AuctionController auctionController;
    public Handler delayHandler;
    public AnchorEventHandler eventHandler;
    public AnchorCoinController coinController;
    public com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager coStreamManager;
    public com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsDialog pollingSettingsDialog;
    public com.dalveren.live.livestreaming.feature.costream.CoStreamState coStreamState;
    public AnchorLuckyDrawController luckyDrawController;
    public BubblePopup popup;
    public com.dalveren.live.livestreaming.feature.luckydraw.vm.LuckyDrawViewModel luckyDrawViewModel;
    public RoundCommonBubbleView middleBubble;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView bottomBubble;
    public com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel voucherViewModel;
    public RoundCommonBubbleView productBubble;
    public LeaderBoardViewModel leaderBoardController;
    public RoundCommonBubbleView keywordsBubble;
    public com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel incentiveViewModel;
    public RoundCommonBubbleView audioCallBubble;
    public com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel mediaEffectApi;
    public boolean firstResume = true;
    public boolean isBackground = false;
    public RoundCommonBubbleLayout bubbleLayout = null;
    /**
     * One controller instance is shared by anchorManager and the pusher, so both report into the
     * same status view.
     */
    public com.dalveren.live.livestreaming.common.view.NetStatusProvider netStatusProvider = new com.dalveren.live.livestreaming.common.view.NetStatusProvider();
    /**
     * Bound to the main looper, so posted runnables such as autoShowRunnable run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isCoStreaming = false;
    public boolean isFirstLoad = true;
    public boolean isFrontCamera = true;
    public boolean isMirrorEnabled = false;

    // Shows the audience video again and clears its loading states.
    public final Runnable showAudienceVideoRunnable = new Runnable() {
        @Override
        public final void run() {
            View videoView = LiveStreamingAnchorActivity.this.binding.liveVideoContainer.getAudienceVideoContainer().videoView;
            // The video view can be null. The connect and wrap loading flags below are cleared
            // even then.
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
            LiveStreamingAnchorActivity.this.binding.liveVideoContainer.getAudienceVideoContainer().setConnectLoadingStatus(false);
            LiveStreamingAnchorActivity.this.binding.liveVideoContainer.getAudienceVideoContainer().setWrapLoadingStatus(false);
        }
    };

    public String pendingTag = "";
    public boolean isStopping = false;
    public boolean hasShownGuide = false;
    public final AnchorActionTask U0 = new AnchorActionTask(this, 0);
    public boolean isEffectLoaded = false;
    public HashSet<String> exposedMagicKeys = new HashSet<>();
    public HashSet<String> exposedMagicTabIds = new HashSet<>();
    public ArrayList<String> pendingMessageList = new ArrayList<>();
    public LinkedList<Runnable> pendingRunnables = new LinkedList<>();
    public boolean isPaused = false;
    public boolean isRnReady = false;
    public Promise pendingPromise = null;
    public int reconnectCount = 0;
    public com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager productTask = null;
    public int currentPanelType = 0;
    public com.dalveren.live.livestreaming.common.view.dialog.CommonDialog dialog = null;
    public long lastClickTime = 0L;

    /**
     * Turns magic panel events into tracking calls. Effect and tab impressions are reported once
     * each, using exposedMagicKeys and exposedMagicTabIds as the seen-sets.
     */
    public com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback magicPanelCallback = new com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback() {
        @Override
        public final void onPanelHide() {
            // Both seen-sets are emptied when the panel hides, so the next time it opens every tab
            // and effect is reported again.
            LiveStreamingAnchorActivity.this.exposedMagicTabIds.clear();
            LiveStreamingAnchorActivity.this.exposedMagicKeys.clear();
            LiveStreamingAnchorActivity.setMagicPanelShowing(LiveStreamingAnchorActivity.this, false);
        }

        @Override
        public final void onPanelShow() {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            BaseActivity danmakuService = activity;
            boolean isPreview = activity.binding.bottomView.isPreviewMode();
            // The page name depends on whether the preview layout is active. The same choice is
            // repeated in every tracking call below.
            String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
            params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().shopId);
            com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
            viewedObjects.add(params);
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            data.add("viewed_objects", viewedObjects);
            com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(danmakuService, "impression", str, "magic_panel", "", data);
            LiveStreamingAnchorActivity.setMagicPanelShowing(LiveStreamingAnchorActivity.this, true);
        }

        @Override
        public final void onMagicItemExposed(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicItem) {
            // A null item is ignored and nothing is tracked.
            if (magicItem != null) {
                com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion tracker = com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion;
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                tracker.trackMagicItem(activity, activity.binding.bottomView.isPreviewMode(), magicItem.getTabName(), magicItem.getMagicId(), magicItem.hasDownloaded(),
                        magicItem.getPosition(), false);
            }
        }

        @Override
        public final void onMagicItemClicked(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicItem) {
            com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion tracker = com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion;
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            tracker.trackMagicItem(activity, activity.binding.bottomView.isPreviewMode(), magicItem.getTabName(), magicItem.getMagicId(), magicItem.hasDownloaded(),
                    magicItem.getPosition(), true);
        }

        @Override
        public final void onMagicEffectExposed(SSZMediaMagicEffectEntity effectTable) {
            if (effectTable != null) {
                // The dedup key joins tab id and magic id, e.g. tab "3" and magic "17" give
                // "3_17". The same magic id in a different tab counts as a separate exposure.
                String key = effectTable.getTabId() + "_" + effectTable.getMagicId();
                // Each key is reported only once until the set is cleared, either on a tab
                // selection or when the panel hides.
                if (!LiveStreamingAnchorActivity.this.exposedMagicKeys.contains(key)) {
                    LiveStreamingAnchorActivity.this.exposedMagicKeys.add(key);
                    LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                    BaseActivity danmakuService = activity;
                    boolean isPreview = activity.binding.bottomView.isPreviewMode();
                    String tabName = effectTable.getTabName();
                    String magicId = effectTable.getMagicId();
                    boolean hasDownloaded = effectTable.hasDownloaded();
                    int location = effectTable.getLocation();
                    String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                    params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                    params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().shopId);
                    params.addProperty("magic_type", tabName);
                    params.addProperty("magic_id", magicId);
                    params.addProperty("is_downloaded", hasDownloaded);
                    params.addProperty("location", location);
                    com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                    viewedObjects.add(params);
                    com.google.gson.JsonObject alteredPairs = new com.google.gson.JsonObject();
                    alteredPairs.add("viewed_objects", viewedObjects);
                    // Impressions wrap their fields in a one-element "viewed_objects" array. The
                    // apply event below sends the fields flat instead.
                    com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(danmakuService, "impression", str, "magic_panel", "magic",
                            alteredPairs);
                }
            }
        }

        @Override
        public final void onMagicApplied(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicTable, boolean applied) {
            if (magicTable == null) {
                return;
            }
            // Only the applied case is tracked. A call with applied == false does nothing.
            if (applied) {
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                BaseActivity danmakuService = activity;
                boolean isPreview = activity.binding.bottomView.isPreviewMode();
                String tabName = magicTable.getTabName();
                String magicId = magicTable.getMagicId();
                int position = magicTable.getPosition();
                String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().shopId);
                params.addProperty("magic_type", tabName);
                params.addProperty("magic_id", magicId);
                params.addProperty("location", position);
                com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(danmakuService, "action_apply_magic", str, "", "", params);
            }
        }

        @Override
        public final void onHideTip() {
            com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper tipHelper = LiveStreamingAnchorActivity.this.effectPanel;
            if (tipHelper != null) {
                tipHelper.hideTip();
            }
        }

        @Override
        public final void onTabExposed(int position, SSZMediaMagicTable data) {
            if (data != null) {
                data.getMagicTabId();
                // Tab impressions are deduplicated by tab id. Unlike effect keys, they are cleared
                // only when the panel hides, not on a tab switch.
                if (!LiveStreamingAnchorActivity.this.exposedMagicTabIds.contains(data.getMagicTabId())) {
                    LiveStreamingAnchorActivity.this.exposedMagicTabIds.add(data.getMagicTabId());
                    LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                    BaseActivity danmakuService = activity;
                    boolean isPreview = activity.binding.bottomView.isPreviewMode();
                    String magicName = data.getMagicName();
                    String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                    params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                    params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().shopId);
                    params.addProperty("magic_type", magicName);
                    params.addProperty("location", position);
                    com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                    viewedObjects.add(params);
                    com.google.gson.JsonObject alteredPairs = new com.google.gson.JsonObject();
                    alteredPairs.add("viewed_objects", viewedObjects);
                    com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(danmakuService, "impression", str, "magic_panel",
                            "magic_tab", alteredPairs);
                }
            }
        }

        @Override
        public final void onTabSelected(int position, SSZMediaMagicTable data, boolean isScrolled) {
            if (data != null) {
                // Switching tabs clears the effect seen-set, so effects in a tab are reported
                // again each time it is selected. Tab impressions are left untouched.
                LiveStreamingAnchorActivity.this.exposedMagicKeys.clear();
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                BaseActivity danmakuService = activity;
                boolean isPreview = activity.binding.bottomView.isPreviewMode();
                String magicName = data.getMagicName();
                String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().streamingId);
                params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.getInstance().shopId);
                params.addProperty("magic_type", magicName);
                params.addProperty("location", position);
                // isScrolled separates a swipe-driven selection from a direct tap.
                params.addProperty("trigger_mode", isScrolled ? "scroll" : "click");
                com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(danmakuService, "click", str, "magic_panel", "magic_tab", params);
            }
        }

        @Override
        public final void onShowMessage(String content, boolean show) {
            // With show == true the text goes into the effect tip view. With show == false it is
            // shown as a toast instead.
            if (show) {
                // An empty or null message, or a missing tip helper, shows nothing in the tip
                // path.
                if (LiveStreamingAnchorActivity.this.effectPanel != null && !TextUtils.isEmpty(content)) {
                    LiveStreamingAnchorActivity.this.effectPanel.hideTip();
                    com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper tipHelper = LiveStreamingAnchorActivity.this.effectPanel;
                    View tipView = tipHelper.tipView;
                    // The pending hide runnable is removed first. Without that, an earlier tip's
                    // timer could hide this new text before its four seconds are up.
                    if (tipView != null) {
                        // Blink the tip text for four seconds, then hide it.
                        tipView.removeCallbacks(tipHelper.hideTipRunnable);
                        tipHelper.tipView.setVisibility(View.VISIBLE);
                        tipHelper.tipView.setText(content);
                        // Stops any blink still running, so the new one starts over instead of
                        // running on from a half-faded state.
                        if (tipHelper.tipAnimator.isRunning()) {
                            tipHelper.tipAnimator.cancel();
                        }
                        // Alpha holds at full for the first half of each pass, then fades to 0.2.
                        ValueAnimator animator = ObjectAnimator.ofFloat(tipHelper.tipView, View.ALPHA, new float[]{1.0F, 1.0F, 0.2F});
                        // The passes alternate between fading out
                        // and fading back in.
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                        // A repeat count of 4 means 5 passes in total.
                        animator.setRepeatCount(4);
                        tipHelper.tipAnimator.playTogether(animator);
                        // 4000 / 5 = 800 ms per pass, so 5 passes last 4000 ms. This matches the
                        // hide delay below. Change the two together.
                        tipHelper.tipAnimator.setDuration(4000L / 5);
                        tipHelper.tipAnimator.start();
                        tipHelper.tipView.setVisibility(View.VISIBLE);
                        tipHelper.tipView.postDelayed(tipHelper.hideTipRunnable, 4000L);
                    }
                }
            } else {
                ToastUtils.showShortToast(LiveStreamingAnchorActivity.this, content);
            }
        }
    };

    /**
     * Serves the media SDK's requests for magic tab and item lists by calling the media-effect API
     * repository. The load lifecycle callbacks are no-ops.
     */
    public com.dalveren.sz.mediasdk.load.MediaResourceLoadListener mediaResourceLoadListener = new com.dalveren.sz.mediasdk.load.MediaResourceLoadListener() {
        @Override
        public final void loadMagicItemList(String tabId, int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info,
                com.dalveren.sz.mediasdk.load.ItemListCallback callback) {
            // Without device info no request is sent and the callback is never invoked.
            if (info == null) {
                return;
            }
            int osType = info.getOsType();
            String systemVersion = String.valueOf(info.getSystemVersion());
            int performance = info.getPerformance();
            String mediaSDKVersion = info.getMediaSDKVersion();
            String mmuVersion = info.getMmuVersion();
            String model = info.getModel();
            // TextUtils.isEmpty covers both null and "". In either case the device model from
            // DeviceUtils is sent instead.
            String deviceModel = TextUtils.isEmpty(model) ? com.dalveren.live.livestreaming.util.DeviceUtils.deviceModel : model;
            com.dalveren.live.livestreaming.base.mvvm.BaseViewModel viewModel = LiveStreamingAnchorActivity.this.mediaEffectApi;
            long magicTabId = NumberUtils.safeToLong(tabId);
            // The caller's callback reaches the result only through these handlers. They are
            // wrapped with the tab id so each response is matched to the tab it was requested for.
            MagicItemListSuccessHandler successHandler = new MagicItemListSuccessHandler(this, callback);
            MagicItemListErrorHandler errorHandler = new MagicItemListErrorHandler(this, callback);
            MediaEffectApiRepository repository = (MediaEffectApiRepository) viewModel.getRepository();
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccess onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccess(successHandler,
                    magicTabId);
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailure onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailure(errorHandler,
                    magicTabId);
            // Any throwable raised while building or sending the request is swallowed. In that
            // case the callback is not invoked.
            try {
                retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicItemListEntity>> request = repository.getApiService()
                        .getMagicItemList(magicTabId, 0, 200, osType, systemVersion, mediaSDKVersion, deviceModel, performance, 2, mmuVersion);
                com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, request,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccessCallback(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailureCallback(onError));
            } catch (Throwable ignored) {}
        }

        @Override
        public final void loadMagicTabList(int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info,
                com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZMediaMagicTable>> callback) {
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel viewModel = LiveStreamingAnchorActivity.this.mediaEffectApi;
            // With no view model no request is sent, but the callback is still stored below.
            if (viewModel != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) viewModel.getRepository();
                // The tab list handlers receive the view model, not the callback. magicTabCallback
                // is the field through which this callback can be reached when results arrive.
                MagicTabListSuccess onSuccess = new MagicTabListSuccess(viewModel);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailure onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailure(viewModel);
                try {
                    retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicTabListEntity>> request = repository.getApiService()
                            .getMagicTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, request,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListSuccessCallback(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailureCallback(onError));
                } catch (Throwable ignored) {}
            }
            // Each call overwrites the stored callback, so only the most recent caller is kept.
            LiveStreamingAnchorActivity.this.magicTabCallback = callback;
        }

        @Override
        public final void onLoadStarted() {}

        @Override
        public final void onLoadCancelled() {}

        @Override
        public final void onLoadReleased() {}
    };

    public com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZFilterTabModel>> filterTabLoader;
    public com.dalveren.sz.mediasdk.load.FilterItemLoadCallback filterLoader;
    public com.dalveren.sz.mediasdk.load.LoadCallback<SSZStickerTabResponse> stickerTabLoader;
    public com.dalveren.sz.mediasdk.load.LoadCallback<List<SSZMediaEffectTextModel>> effectTextLoader;
    public RoundCommonBubbleView askHostBubble;
    /**
     * Sticker list callbacks, one per tab id, kept until a later request for the same tab replaces
     * them.
     */
    public final ConcurrentHashMap<Long, com.dalveren.sz.mediasdk.load.LoadCallback<SSZStickerListResponse>> stickerListLoaders = new ConcurrentHashMap<>();
    // Next offset to request for each sticker tab
    public final ConcurrentHashMap<Long, Integer> stickerPageOffsets = new ConcurrentHashMap<>();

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
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                // The tab id arrives as a string from the SDK and is converted once. The same
                // number goes into the request and both handlers.
                long parsedTabId = NumberUtils.safeToLong(tabId);
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessHandler(api,
                        parsedTabId);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorHandler(api,
                        parsedTabId);
                try {
                    retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterItemListEntity>> call = repository.getApiService()
                            .getFilterItemList(parsedTabId, 0, 200, osType, systemVersion, mediaSDKVersion, model, performance, deviceInfoSource, mmuVersion);
                    // 996 marks the arguments left at their defaults
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, call,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemSuccessAdapter(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterItemErrorAdapter(onError));
                } catch (Throwable e2) {}
            }
            // The callback is kept even when mediaEffectApi is null or the request threw, so the
            // loader can be non-null although no request is in flight.
            LiveStreamingAnchorActivity.this.filterLoader = callback;
        }

        @Override
        public final void requestFilterTabs(SSZMediaSDKDeviceInfo info, com.dalveren.sz.mediasdk.load.LoadCallback<ArrayList<SSZFilterTabModel>> callback) {
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorHandler(api);
                try {
                    retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterTabListEntity>> call = repository.getApiService()
                            .getFilterTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, call,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabSuccessAdapter(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.FilterTabErrorAdapter(onError));
                } catch (Throwable e2) {}
            }
            LiveStreamingAnchorActivity.this.filterTabLoader = callback;
        }
    };
    public com.dalveren.sz.mediasdk.live.pub.callback.ComposePanelCallback editPageCallbacks = new com.dalveren.sz.mediasdk.live.pub.callback.ComposePanelCallback() {
        @Override
        public final void onEnterEditPage() {
            // The panel is opened in preview mode or live mode according to the preview view's
            // current state.
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance()
                    .showEffectPanel(LiveStreamingAnchorActivity.this, com.dalveren.live.livestreaming.util.shopee.ShopeeAccount.getCurrentUser(),
                    LiveStreamingAnchorActivity.this.binding.bottomView.isPreviewMode());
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
            if (LiveStreamingAnchorActivity.this.binding.bottomView.isPreviewMode()) {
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
            if (LiveStreamingAnchorActivity.this.binding.bottomView.isPreviewMode()) {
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
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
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
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = activity.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorHandler(api);
                try {
                    retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTabListEntity>> call = repository.getApiService()
                            .getStickerTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, call,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabSuccessAdapter(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.StickerTabErrorAdapter(onError));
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
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
                if (api != null) {
                    api.loadStickerList(tabId);
                }
            } catch (Throwable e2) {}
        }

        @Override
        public final void requestMoreStickers(long tabId, int pageSize, String offset, com.dalveren.sz.mediasdk.load.LoadCallback callback) {
            try {
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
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
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = LiveStreamingAnchorActivity.this.mediaEffectApi;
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
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel api = activity.mediaEffectApi;
            if (api != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) api.getRepository();
                com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessHandler onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessHandler(api);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorHandler onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorHandler(api);
                try {
                    retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTextListEntity>> call = repository.getApiService()
                            .getStickerTextList(0L, 0, 200);
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, call,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectSuccessAdapter(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.TextEffectErrorAdapter(onError));
                } catch (Throwable e2) {}
            }
        }
    };
    public com.dalveren.live.livestreaming.feature.floatwindow.player.StickerEditCallback stickerEditCallbacks = new com.dalveren.live.livestreaming.feature.floatwindow.player.StickerEditCallback() {
        @Override
        public final void onEditFinished() {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            int state = LiveStreamingAnchorActivity.ACTIVITY_FLAG;
            // The sticker effect is cleared first. The other effects are restored only while the
            // pusher is live, and the toolbar comes back in both cases.
            activity.applyStickerEffect(null, false);
            if (LiveStreamingAnchorActivity.this.pusher.isPushing()) {
                com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager manager = com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance();
                manager.restoreEffects(LiveStreamingAnchorActivity.this, LiveStreamingAnchorActivity.this.getElapsedTime());
            }
            // The toolbar is shown again however the edit finished.
            LiveStreamingAnchorActivity.this.binding.effectToolbar.setToolbarVisible(true);
        }

        @Override
        public final void onStickerDragEnd(SSZMediaStickerViewData data) {
            // The sticker view is reattached to the container before the dragging flag is cleared
            // and the toolbar is shown.
            com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager.getInstance().attachStickerView(LiveStreamingAnchorActivity.this.binding.stickerContainer);
            LiveStreamingAnchorActivity.this.binding.stickerMaskLayout.setDragging(false);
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
                            ToastUtils.showShortToast(activity,
                                    com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_sticker_limit, manager.maxTextCount));
                        } else if (stickerViewType == 1 || stickerViewType == 2) {
                            ToastUtils.showShortToast(activity,
                                    com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_sticker_limit,
                                    manager.maxStickerCount));
                        }
                    } else if (stickerViewType == 3) {
                        ToastUtils.showTopToast(activity,
                                com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_sticker_limit, manager.maxTextCount));
                    } else if (stickerViewType == 1 || stickerViewType == 2) {
                        ToastUtils.showTopToast(activity,
                                com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_sticker_limit, manager.maxStickerCount));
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
                com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(activity1, "impression", "streamer_streaming_room",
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
            dialog.layoutId = R.layout.live_streaming_dialog_custom;
            dialog.titleColor = titleColor;
            dialog.listener = confirmListener;
            dialog.setDimAmount(0.7F);
            dialog.positiveColor = positiveColor;
            dialog.negativeColor = negativeColor;
            dialog.titleTextSize = 14;
            dialog.messageTextSize = -1;
            dialog.buttonTextSize = 14;
            dialog.titleGravity = 17;
            com.dalveren.live.livestreaming.common.view.dialog.DialogConfig config = dialog.config;
            config.title = title;
            config.positiveText = confirmText;
            int textType = 1;
            // The dialog can be dismissed without choosing. It has no body text and no close
            // button, and autoDismissMillis is 0.
            config.cancelable = true;
            config.message = null;
            config.negativeText = cancelText;
            config.showCloseButton = false;
            config.iconResId = -1;
            config.maxLines = 2;
            config.lineSpacing = 10;
            config.autoDismissDelay = 0L;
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
                com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(activity1, "impression", "streamer_streaming_room",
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
            LiveStreamingAnchorActivity.this.binding.stickerMaskLayout.setDragging(true);
        }
    };
    /**
     * Holds WeakReference entries to pages opened over this screen. An entry is removed only when
     * its own activity is destroyed.
     */
    public final ArrayList pendingItems = new ArrayList<>();


    public RoundCommonBubbleView commentBubbleView;
    public PollingSettingsController pollingSettings;
    public RoundCommonBubbleView guideBubbleView;
    public RoundCommonBubbleView tipsBubbleView;
    public boolean forceShowPanel = false;
    public boolean coStreamActive = false;
    public boolean isAutoShowEnabled = true;
    public int retryCount = 0;

    // Keeps weak references to the RN and voucher pages opened over the anchor screen
    public SimpleActivityLifecycleCallbacks activityLifecycleListener = new SimpleActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                ReactPageService danmakuTaskService = ServiceRouter.get(ReactPageService.class);
                if (danmakuTaskService != null) {
                    String rnName = danmakuTaskService.getModuleName(activity);
                    if (!TextUtils.isEmpty(rnName) && (rnName.startsWith("@shopee-rn/live-alpha")
                            || rnName.startsWith("@shopee-rn/livestreaming"))) {
                        // Only pages whose module name has one of these prefixes, the voucher
                        // page, or the exact task module name are tracked. If the service is null,
                        // nothing is tracked, including AddVoucherActivity.
                        pendingItems.add(new WeakReference<>(activity));
                    } else if (activity instanceof AddVoucherActivity) {
                        pendingItems.add(new WeakReference<>(activity));
                    } else if (TextUtils.equals(rnName, "@shopee-rn/creator/STREAMER_TASK")) {
                        pendingItems.add(new WeakReference<>(activity));
                    }
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            try {
                // The iterator's remove is used so entries can be dropped mid-loop without
                // ConcurrentModificationException. The loop keeps going and drops duplicates too.
                Iterator it = pendingItems.iterator();
                while (it.hasNext()) {
                    WeakReference ref = (WeakReference) it.next();
                    if (ref != null && ref.get() == activity) {
                        it.remove();
                    }
                }
            } catch (Throwable e) {
            }
        }
    };

    static {
        ACTIVITY_FLAG = 0;
    }

    public static void setBubbleSuppressed(LiveStreamingAnchorActivity activity, boolean suppressed) {
        if (suppressed) {
            BubblePopup popup = activity.popup;
            // A popup that is not showing is left alone. INVISIBLE keeps its layout space, so
            // showing it again does not shift other views.
            if (popup != null && popup.isShowing) {
                popup.setVisibility(View.INVISIBLE);
            }
            BubbleManager bubbleManager = BubbleManager.getInstance();
            // The flag is written under the BubbleManager class lock, while unsuppressing goes
            // through resumeBubbles.
            synchronized (BubbleManager.class) {
                bubbleManager.suppressed = true;
            }
        } else {
            BubblePopup popup = activity.popup;
            if (popup != null && popup.isShowing) {
                popup.setVisibility(View.VISIBLE);
            }
            BubbleManager.getInstance().resumeBubbles();
        }
    }

    public static void adjustBottomConstraints(LiveStreamingAnchorActivity activity) {
        // The set is cloned from the root layout first because applyTo rewrites the constraints of
        // every child, and a fresh set would drop theirs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(activity.binding.rootLayout);
        int maxHeight = activity.binding.publicScreenView.getViewMaxHeight();
        // The auction, voucher and polling views all get the
        // bottom panel's maximum height as their bottom margin, so they stay above the panel at
        // its tallest.
        constraintSet.setMargin(activity.binding.auctionView
                .getId(), ConstraintSet.BOTTOM, maxHeight);
        constraintSet.setMargin(activity.binding.voucherStickerView
                .getId(), ConstraintSet.BOTTOM, maxHeight);
        constraintSet.setMargin(activity.binding.pollingCardView.getId(), ConstraintSet.BOTTOM, maxHeight);
        constraintSet.applyTo(activity.binding.rootLayout);
    }

    public static void updateBottomBubbleVisibility(LiveStreamingAnchorActivity activity, boolean visible) {
        // The view is made visible only if it is not already. It is hidden only when streamStatus
        // is 17, with INVISIBLE so its space is kept.
        if (visible && activity.binding.productCartView
                .getVisibility() != View.VISIBLE) {
            activity.binding.productCartView.setVisibility(View.VISIBLE);
        }
        if (!visible && activity.anchorManager.streamStatus == 17) {
            activity.binding.productCartView
                    .setVisibility(View.INVISIBLE);
        }
    }

    public final boolean isEventActive() {
        // forceShowPanel overrides the status. Without it, a null component or any status other
        // than 18 gives false.
        if (!forceShowPanel) {
            AnchorManager component = this.anchorManager;
            if (component == null || component.streamStatus != 18) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAnchorPanelActive() {
        // A missing fragment, a fragment of another type, or any exception all count as inactive.
        try {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("anchor_panel_fragment");
            if (fragment instanceof AnchorProductPanel) {
                return ((AnchorProductPanel) fragment).isShowing;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public final void sendTipMessage(String buttonTitle, String tipMessage, AnchorCallback callback) {
        if (binding.voucherStickerView.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortToast(this,
                    ResourceUtils.getString(R.string.live_streaming_host_auction_not_available_voucher_is_in_progress));
        } else if (binding.auctionView.getVisibility() == View.VISIBLE && binding.auctionView.isAuctionRunning) {
            int tipStringId = ShopeeRegionUtils.isPhRegion()
                    ? R.string.live_streaming_host_auction_not_available_auction_is_in_progress_ph
                    : R.string.live_streaming_host_auction_not_available_auction_is_in_progress;
            // When isThRegion() is true, its string replaces the isPhRegion() choice made above.
            ToastUtils.showShortToast(this,
                    ResourceUtils.getString(ShopeeRegionUtils.isThRegion()
                            ? R.string.live_streaming_host_auction_not_available_auction_is_in_progress_th : tipStringId));
        } else if (isBottomPanelShowing()) {
            ToastUtils.showShortToast(this, ResourceUtils.getString(R.string.live_streaming_host_polling_in_progress));
        } else {
            // auctionController and its viewModel must be set before this branch runs, because
            // they are dereferenced without a check. Only auction statuses 4 and -1 lead to the
            // confirm path. With either status, the polling branch below is never reached.
            int auctionStatus = auctionController.viewModel.auctionState.status;
            if (auctionStatus == 4 || auctionStatus == -1) {
                // buttonTitle is the dialog's content text. When it is empty, the step completes
                // at once with no prompt.
                if (TextUtils.isEmpty(buttonTitle)) {
                    callback.onComplete();
                } else {
                    String ok = ResourceUtils.getString(R.string.live_streaming_btn_confirm);
                    String cancel = ResourceUtils.getString(R.string.live_streaming_btn_cancel);
                    DialogModule dialogModule = SdkRegistry.instance.dialogModule;
                    ResultCallback resultCallback = new ResultCallback() {
                        @Override
                        public final void onSuccess(Object result) {
                            // Only a result of 1 stops the auction. Any other result leaves
                            // callback uncalled, so the caller gets no completion on cancel.
                            if (((Integer) result).intValue() == 1) {
                                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                                AuctionController controller = activity.auctionController;
                                if (controller != null) {
                                    controller.stopAuction(new AuctionConfirmTask(this, callback, 0), activity, 0L);
                                }
                            }
                        }

                        @Override
                        public final void onError(int status) {
                        }
                    };
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
                    builder.title = null;
                    builder.negativeText = cancel;
                    builder.positiveText = ok;
                    builder.cancelable = true;
                    builder.buttonCallback = new DialogButtonCallback(resultCallback);
                    builder.cancelListener = new DialogCancelListener(resultCallback);
                    builder.content(buttonTitle);
                    builder.show();
                }
            } else if (binding.pollingCardView.getVisibility() == View.VISIBLE && pollingSettings.isPolling()) {
                String ok = ResourceUtils.getString(R.string.live_streaming_btn_confirm);
                String cancel = ResourceUtils.getString(R.string.live_streaming_btn_cancel);
                DialogModule dialogModule = SdkRegistry.instance.dialogModule;
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        // As with the auction dialog, only result 1 stops polling and leads to the
                        // callback.
                        if (((Integer) result).intValue() == 1) {
                            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                            PollingSettingsController settings = activity.pollingSettings;
                            if (settings != null) {
                                PollingConfirmTask task = new PollingConfirmTask(this, callback);
                                settings.presenter.stopPolling(task, activity, 0L, 0L);
                            }
                        }
                    }

                    @Override
                    public final void onError(int status) {
                    }
                };
                SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
                builder.title = null;
                builder.negativeText = cancel;
                builder.positiveText = ok;
                builder.cancelable = true;
                builder.buttonCallback = new DialogButtonCallback(resultCallback);
                builder.cancelListener = new DialogCancelListener(resultCallback);
                builder.content(tipMessage);
                builder.show();
            } else {
                callback.onComplete();
            }
        }
    }

    public final void updateTitle(String title) {
        binding.titleView.setTitle(title);
        // The container is relaid out because a new title can change its size. shareTitle is kept
        // in step so shares use the latest title.
        binding.titleContainer.requestLayout();
        shareManager.shareTitle = title;
    }

    @Override
    public final void onProductChanged(ProductInfoEntity productInfo) {
        if (binding.productInfoView.getVisibility() == View.VISIBLE) {
            binding.productInfoView.bindProduct(productInfo);
        }

        // Auto-show is rescheduled only in status 18, with auto-show enabled and a non-empty
        // product. A null product still reaches setUniqueId.
        if (anchorManager.streamStatus == 18 && isAutoShowEnabled && productInfo != null && !productInfo.isEmpty()) {
            scheduleNextAutoShow();
        }

        binding.productCartView.setUniqueId(productInfo);
        if (productInfo != null) {
            long sessionId = StreamingSession.getInstance().sessionId;
            LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
            // A null store throws here. A failed save is only printed, so the view updates above
            // still stand.
            Objects.requireNonNull(store);
            try {
                store.productCache.save(sessionId, productInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final void toggleCoStream(boolean isAnchor) {
        CoStreamManager manager = this.coStreamManager;
        int status = !isAnchor ? 1 : 0;
        long coStreamId = manager.getCoStreamId();
        long fallbackId = 0L;
        // A zero id means there is no co-stream to update, so no status request is sent.
        if (coStreamId != 0L) {
            CoStreamNetworkTask<CoStreamStatusTask.Params, NullEntity> task = new CoStreamStatusTask();
            CoStreamStatusTask.Params params = new CoStreamStatusTask.Params(manager.getSessionId(),
                    status, coStreamId);
            task.execute(params, 1L, 0L, new CoStreamStatusCallback(params));
        }
        if (isAnchor) {
            CoStreamManager reportManager = this.coStreamManager;
            // The start event is tracked at most once per co-stream id, because the id goes into
            // reportedIds before tracking. It needs coStreamEntity to be present.
            if (!reportManager.reportedIds.contains(reportManager.getCoStreamId()) && reportManager.coStreamEntity != null) {
                reportManager.reportedIds.add(Long.valueOf(reportManager.getCoStreamId()));
                Context context = reportManager.context;
                // Role 1 reports as "viewer" and every other role as "streamer".
                String whichSide = reportManager.role == 1 ? "viewer" : "streamer";
                CoStreamEntity coStreamEntity = reportManager.coStreamEntity;
                Preconditions.checkNotNull(coStreamEntity);
                long coStreamUid = coStreamEntity.getUid();
                long userId = ShopeeRegionUtils.getUserId();
                CoStreamMode flag = reportManager.mode;
                CSReplyMsg cSReplyMsg = reportManager.replyMsg;
                // Without a reply message, co_streaming_id is reported as 0.
                long coStreamingSessionId = cSReplyMsg != null ? LiveStreamingIds.longValue(cSReplyMsg.uid) : fallbackId;

                CoStreamTrackParams param = new CoStreamTrackParams();
                param.setMode(flag);
                param.properties.putLong("co_streamer_userid", coStreamUid);
                param.properties.putString("starter", whichSide);
                param.properties.putLong("streamer_id", userId);
                param.properties.putLong("co_streaming_id", coStreamingSessionId);
                StreamingTracker.trackAction(context,
                        "action_co_streaming_start", "", param.properties);
            }
        }
        // status is 0 when isAnchor is true and 1 otherwise, so this AND clears every flag for the
        // anchor side and keeps only bit 0 for the other side. Example: flags 0b110 become 0
        // either way, while 0b101 become 0 for the anchor and 1 otherwise.
        this.coStreamManager.coStreamFlags &= status;
    }

    public final void stopPushStream(long reason) {
        PushProcessController processController = pusher.processController;
        // finished is set before the countdown is stopped and finish() runs.
        processController.finished = true;
        PushProcessCallback processCallback = processController.callback;
        if (processCallback != null) {
            // The callback is assumed to be an AnchorPusher, and any other implementation throws
            // ClassCastException here. The countdown is hidden with GONE so it frees its space.
            AnchorPusher callbackPusher = (AnchorPusher) processCallback;
            PushCountDownView countDownView = callbackPusher.countDownView;
            if (countDownView != null) {
                countDownView.stopCountDown();
                callbackPusher.countDownView.setVisibility(View.GONE);
            }
        }
        processController.finish();
        // While pushing, this branch only tears down the handler's pusher, in the order stop push,
        // stop preview, release. It sends no end-stream request.
        if (pusher.isPushing) {
            AnchorPusher handlerPusher = this.eventHandler.pusher;
            if (handlerPusher.isPushing) {
                handlerPusher.stopPush();
                handlerPusher.stopPreview();
                handlerPusher.release();
            }
        } else {
            AnchorEventHandler eventHandler = this.eventHandler;
            boolean checked = binding.productCartView.checkBox
                    .isChecked();
            Objects.requireNonNull(eventHandler);
            long sessionId = StreamingSession.getInstance().sessionId;
            int streamQuality = eventHandler.anchorComponent.streamQuality;
            // isEnding is already true when the end request is sent, before EndStreamCallback can
            // run. The checkbox state and reason go along with the request.
            eventHandler.isEnding = true;
            eventHandler.streamService.execute(new EndStreamTask.Params(streamQuality, sessionId, checked, reason),
                    new EndStreamCallback(eventHandler));
        }
    }

    public final void onDrawSessionMessage(DrawSessionMsg message) {
        AnchorLuckyDrawController controller = luckyDrawController;
        if (controller != null) {
            if (message != null && message.status != null) {
                long drawId = message.draw_id;
                if (drawId == 0L) {
                    LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg error draw id = 0");
                } else if (drawId < controller.currentDrawId) {
                    LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg error draw id expired");
                } else {
                    // Draw ids only move forward. Example: with currentDrawId 0, BEGIN for id 7
                    // starts the draw and a second BEGIN for 7 is ignored. CANCEL for 5 was
                    // already rejected above as expired. FINISH for 7 ends the draw and resets the
                    // id to 0, so any later positive id is accepted.
                    switch (message.status) {
                        case BEGIN: {
                            if (drawId == controller.currentDrawId) {
                                LiveLog.log("LuckyDraw onReceiveWSDrawSessionMsg draw has begin");
                                break;
                            }
                            controller.currentDrawId = drawId;
                            controller.drawType = message.draw_type;
                            controller.view.onGetDrawType(message.draw_type);
                            long remainingTime = controller.calculateRemainingTime(message.start_time);
                            Long countDownValue = message.Count_Down;
                            long countDown;
                            if (countDownValue != null) {
                                countDown = countDownValue;
                            } else {
                                countDown = 0L;
                            }
                            // A null Count_Down counts as 0, so a draw with no countdown value, or
                            // one whose start time has already passed, goes straight to the
                            // playing state.
                            if (remainingTime > 0L && countDown > 0L) {
                                LiveLog.log("LuckyDraw onReceiveWSDrawSessionMsg state CountDown");
                                controller.setState(LuckyDrawState.ANCHOR_COUNT_DOWN);
                                // elapsedRealtime is monotonic, so the countdown's reference point
                                // does not shift if the wall clock is changed.
                                controller.view.startCountDown(remainingTime, countDown, SystemClock.elapsedRealtime());
                                break;
                            }
                            LiveLog.log("LuckyDraw onReceiveWSDrawSessionMsg state Playing");
                            controller.setState(LuckyDrawState.ANCHOR_PLAYING);
                            break;
                        }
                        case CANCEL:
                            if (drawId == controller.currentDrawId) {
                                controller.setState(LuckyDrawState.ANCHOR_TERMINATED);
                                controller.currentDrawId = 0L;
                            }
                            break;
                        case FINISH:
                            if (drawId == controller.currentDrawId) {
                                controller.setState(LuckyDrawState.ANCHOR_FULL_CLAIM);
                                controller.currentDrawId = 0L;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg null error " + message);
            }
        }
    }

    public final void setLoadingState(boolean isLoading) {
        binding.liveVideoContainer.getAudienceVideoContainer().setWrapLoadingStatus(isLoading);
        // The loading text is cleared on every call, whether loading starts or stops.
        binding.liveVideoContainer.getAudienceVideoContainer().setLoadingText("");
    }

    public final void updateCoStreamCover(boolean showOriginalCover) {
        if (!showOriginalCover) {
            CoStreamManager manager = this.coStreamManager;
            if (manager != null && manager.coStreamEntity != null) {
                // The entity's cover is applied only when showOriginalCover is false and an entity
                // exists.
                binding.liveVideoContainer.getAudienceVideoContainer().setAudienceCover(this.coStreamManager.coStreamEntity.getCoverUrl());
            }
        }
        CoStreamManager manager = coStreamManager;
        if (manager != null) {
            CoStreamMode mode = manager.mode;
            CoStreamMode videoCall = CoStreamMode.VIDEO_CALL;
            // This runs whatever the flag: in video-call mode, the mode is switched to itself
            // again.
            if (mode == videoCall) {
                manager.switchMode(videoCall);
            }
        }
    }

    public final void onStreamStatusChanged() {
        // The failure is reported and the method returns before any view or component is touched.
        if (com.dalveren.live.livestreaming.util.LiveUtils.isFinishing(this)) {
            PerfTrackingManager.updateAnchorStringField(getElapsedTime(), PerfTrackingManager.AnchorField.state, "fail");
            PerfTrackingManager.reportStreamerStreamingPreview(getElapsedTime());
            return;
        }

        // startPushStream(-1) runs for every status before the status-specific step.
        startPushStream(-1);
        switch (anchorManager.streamStatus) {
            case 17:
                handleStreamSuccess();
                break;
            case 18:
                startPushAndReport();
                break;
        }

        if (cloudVideoView != null) {
            // Only status 18 keeps pushing video while the surface is destroyed. Every other
            // status turns that off.
            cloudVideoView.setPushVideoWhenSurfaceDestroyed(anchorManager.streamStatus == 18);
        }
    }

    @Override
    public final void onVideoCallRequested(CoStreamEntity coStreamEntity) {
        // No new co-stream is started while one is active. The toast names the video-call feature.
        if (coStreamActive) {
            ToastUtils.showLongToast(this,
                    ResourceUtils.getString(R.string.live_streaming_costream_unavailable,
                            ResourceUtils.getString(R.string.live_streaming_video_call_feature_name)));
            return;
        }
        CoStreamManager manager = this.coStreamManager;
        manager.startCall(CoStreamMode.VIDEO_CALL, 0, manager.getCurrentUid(), coStreamEntity);
    }

    public final void setStreamQuality(int streamQuality) {
        // The quality is kept in three places: the component, the interceptor singleton and the
        // net status provider.
        anchorManager.streamQuality = streamQuality;
        StreamQualityInterceptor.getInstance().streamQuality = streamQuality;
        Objects.requireNonNull(SzTrackingManager.getInstance());
        netStatusProvider.updateQuality(streamQuality);
    }

    public final void reportAnchorGenEvent(int event) {
        SzTrackingManager tracking = SzTrackingManager.getInstance(getApplicationContext());
        LiveInfoEntity liveInfo = tracking.liveInfo;
        // Nothing is reported without live info. The report reads tracking.liveInfo after
        // updateLiveInfo has run.
        if (liveInfo != null) {
            tracking.updateLiveInfo(liveInfo);
            SZLiveTechTrackingReporter.getInstance(tracking.context).reportAnchorGeneraEvent(event, tracking.liveInfo);
        }
    }

    public final void adjustSoftInputMode() {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // 48 is SOFT_INPUT_ADJUST_NOTHING, so the window neither resizes nor pans when the
            // keyboard opens. The whole field is compared, so any extra state bits also cause a
            // reset to exactly 48.
            if (window.getAttributes().softInputMode != 48) {
                window.setSoftInputMode(48);
            }
        } catch (Throwable th) {
        }
    }



	public boolean isCoinGuideShown = false;

	public boolean hasIncentive = false;

	/**
	 * Switches the screen from preview to live push. It reads measured view heights, so it expects
	 * to run after layout. With unmeasured views the sticker band and bottom margin come out from
	 * zero heights.
	 */
	public final void startLivePushView() {
		SzTrackingManager.getInstance(getApplicationContext()).setLiveStarted(true);
		pusher.isPushing = true;
		binding.liveTopLayout.setVisibility(View.VISIBLE);
		binding.liveInfoLayout.setVisibility(View.VISIBLE);
		binding.anchorContentLayout.setVisibility(View.VISIBLE);

		binding.previewTopLayout.setVisibility(View.GONE);

		if (AbTestConfig.enableLandscape || AbTestConfig.enableLandscapeV2) {
			ViewGroup.LayoutParams layoutParams = binding.previewBottomPanel.getLayoutParams();
			if (layoutParams instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = 0;
				((ConstraintLayout.LayoutParams) layoutParams).endToEnd = 0;
				binding.previewBottomPanel.setLayoutParams(layoutParams);
			}
			//adjust landscape anchor bottom view constraint
			ViewGroup.LayoutParams layoutParams1 = binding.bottomView.getLayoutParams();
			if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) layoutParams1).bottomToTop = -1;
				((ConstraintLayout.LayoutParams) layoutParams1).bottomToBottom = 0;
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
			statusBarHeight = LiveStreamingLocale.getStatusBarHeight(this, false);
		}
		// Example at density 2 with a 48px status bar: 112 + 48 = 160px from the top.
		float marginTop = DimenUtils.dpToPx(56f) + statusBarHeight;

		//浮窗高度 和 美型line buttom
		int lineHeight = (int) (((binding.contentLayout.getHeight() - statusBarHeight) * 0.58f));
		//浮窗宽度
		int lineWidth = binding.stickerLayout.getWidth();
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

		MediaEffectManager effectManager = MediaEffectManager.getInstance();
		effectManager.areaWidth = lineWidth;
		effectManager.areaHeight = lineHeight;

		binding.stickerLayout.setEnableLongClickRectF(new RectF(0, marginTop, lineWidth, marginTop + lineHeight));

		binding.previewBottomPanel.setVisibility(View.GONE);
		binding.bottomView.setVisibility(View.VISIBLE);
		// The product card is refreshed only if it is already visible. onProductShown fires only
		// when a product is set, after the container is made visible.
		if (binding.productShowView.getVisibility() == View.VISIBLE) {
			AnchorProductShowView productShowView = binding.productShowView;
			// The same mode value is set on the share manager and the verify lines view below.
			// Keep them in step.
			productShowView.liveMode = 18;
			boolean hasProduct = productShowView.currentProduct != null;
			if (hasProduct) {
				productShowView.productLayout.setVisibility(View.VISIBLE);
				productShowView.replaceButton.setVisibility(View.VISIBLE);
				productShowView.defaultLayout.setVisibility(View.GONE);
			} else {
				productShowView.productLayout.setVisibility(View.GONE);
				productShowView.defaultLayout.setVisibility(View.VISIBLE);
			}
			productShowView.productLayout.getViewTreeObserver()
					.addOnPreDrawListener(new ProductPushPreDrawListener(productShowView));
			productShowView.setVisibility(View.VISIBLE);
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
		String models = com.dalveren.live.livestreaming.util.DeviceUtils.deviceModel;
		long streamingStartTime =
				StreamingSession.getInstance().streamingStartTime;
		JsonObject viewCommon = new JsonObject();
		viewCommon.addProperty("is_back", false);
		viewCommon.addProperty("is_initial", true);
		s.add("view_common", viewCommon);
		s.addProperty("streaming_id", streamingId);
		s.addProperty("models", models);
		s.addProperty("streaming_start_time", streamingStartTime);
		RoomTracker.track(this, "streaming_room_push_live_view", 0, s);
		LiveLog.log("AnchorUploadDataHelper %sstreaming_room_push_live_view: " + streamingId + "," + models
				+ "," + streamingStartTime);

		reportAnchorGenEvent(GeneralAction.ACTION_ENTER_ROOM.getValue());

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
			binding.anchorCoinGuidanceView.setVisibility(View.GONE);
			// Clear the flag with the visibility so the view's showing state matches what is on
			// screen.
			binding.anchorCoinGuidanceView.showGuidance = false;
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
					.loadIncentiveActivity(new IncentiveDataSuccessCallback(incentiveViewModel),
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
				retrofit2.Call<BaseResponse<ActivityBannerData>> bannerCall = apiService.getActivityBannerData();
				NetworkRequester.request(repository, bannerCall,
						new BannerSuccessAdapter(onSuccess),
						new BannerErrorAdapter(onError));
			} catch (Throwable e) {
				// failures while loading the banner are ignored
			}
		}

		if (cloudVideoView != null) {
			cloudVideoView.setPushVideoWhenSurfaceDestroyed(true);
		}
		MediaEffectManager.getInstance().setMode(2);
		if (binding.bottomView.isFeatureShown("moderator")) {
			// The moderator setting is requested only while hasFetchedSetting is unset.
			if (moderatorViewModel != null && !ModeratorDialogState.hasFetchedSetting) {
				((AnchorModeratorSettingRepository) moderatorViewModel.getRepository())
						.loadSettings(SettingSuccessCallback.INSTANCE, SettingErrorCallback.INSTANCE);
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
		bottomView.pageMode = 17;
		bottomView.adaptiveBar.setProductVisible(0);
		// The product guide shows only when there are products and it has not been shown for the
		// current region.
		if (bottomView.productCount > 0
				&& !LiveStreamingHolder.getInstance().getStore().isProductGuideShown(ShopeeRegionUtils.getRegion())) {
			bottomView.showProductGuide();
		} else {
			bottomView.hideProductGuide();
		}
		bottomView.adaptiveBar.setMIsPreview(true);
		bottomView.leftContainer.setVisibility(View.VISIBLE);
		bottomView.rightContainer.setVisibility(View.VISIBLE);

		// collect the unseen features of the first group that has any
		HashSet<String> newCodes = new HashSet<>();
		// Groups are scanned in order, and the scan stops after the first group holding any shown
		// but unrecorded feature. A null code, or a record lookup that throws, counts as unseen.
		// Example: groups [[a,b],[c]] with a recorded and b not gives {b}, and c is never checked.
		for (String[] featureGroup : bottomView.codeGroups) {
			boolean found = false;
			for (String code : featureGroup) {
				if (bottomView.isFeatureShown(code)) {
					LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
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
		bottomView.newTagCodes.clear();
		bottomView.newTagCodes.addAll(newCodes);

		boolean reachedNew = false;
		// Find the first group that holds a new code. The break leaves only the inner loop, so
		// reachedNew stays true, and every code in later groups outside the new set is marked
		// shown. Codes in the new code's own group are not marked. Example: [[a,b,c],[d,e]] with
		// new {b} marks only d and e.
		for (String[] featureGroup : bottomView.codeGroups) {
			for (String code : featureGroup) {
				if (!reachedNew && bottomView.newTagCodes.contains(code)) {
					reachedNew = true;
					break;
				}
				if (reachedNew && !bottomView.newTagCodes.contains(code)) {
					LiveStreamingHolder.getInstance().getStore().markFeatureShown(code);
				}
			}
		}

		for (String code : (HashSet<String>) bottomView.newTagCodes) {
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
		for (String code : (HashSet<String>) bottomView.newTagCodes) {
			switch (code) {
				case "moderator":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().show(new BubbleInfo(15,
								ResourceUtils.getString(R.string.live_streaming_moderator_streamer_pop)));
					}
					break;
				case "mirror":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().show(new BubbleInfo(16,
								ResourceUtils.getString(R.string.live_streaming_pop_preview_mirror)));
					}
					break;
				case "promote":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().show(new BubbleInfo(17,
								ResourceUtils.getString(R.string.live_streaming_host_ad_promote_bubble)));
					}
					break;
				case "block_keywords":
					if (!LiveStreamingHolder.getInstance().getStore().isBubbleShown(code)) {
						BubbleManager.getInstance().show(new BubbleInfo(20,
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
			if (productShowView.currentProduct != null) {
				productShowView.productLayout.setVisibility(View.VISIBLE);
				productShowView.replaceButton.setVisibility(View.VISIBLE);
				productShowView.defaultLayout.setVisibility(View.GONE);
			} else {
				productShowView.productLayout.setVisibility(View.GONE);
				productShowView.defaultLayout.setVisibility(View.VISIBLE);
			}
			productShowView.productLayout.getViewTreeObserver()
					.addOnPreDrawListener(new ProductPreviewPreDrawListener(productShowView));
			productShowView.setVisibility(View.VISIBLE);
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
		RoomTracker.track(this, "streamer_streaming_preview_view", 0, s);
		LiveLog.log("AnchorUploadDataHelper %sstreamer_streaming_preview_view");

		MediaEffectManager.getInstance().setMode(1);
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



	private static final int SHARE_GUIDANCE_ACCOUNT_UPGRADE_CHECK_TIME = 180000;  // 3mins

	private static final int SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME = 210000;  //3mins + 30s

	//pendingTags里面元素不能重复
	public ArrayList<String> pendingTags = new ArrayList<>();
	public LinkedList<Runnable> pendingTasks = new LinkedList<>();

	public boolean isFinishing = false;

	public int pendingEventCount = 0;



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
		anchorInfoView.infoController.bind(userInfo);
		anchorInfoView.binding.countLayout.setVisibility(View.VISIBLE);
		// Like and viewer counts are set to 0 for the preview.
		anchorInfoView.binding.tvLikeCount.setText(String.format(
				com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_txt_like), 0));
		anchorInfoView.binding.viewerCountText.setText(String.format(
				com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_txt_viewer), 0));
		shareManager.setMemberCount(binding.anchorInfoView.getMemberCount());
		shareManager.coverImage = previewEntity.getSession().getCover_pic();
		//bottom panel
		binding.bottomView.setSessionData(previewEntity);
		binding.livePageNavigationView.setSessionData(previewEntity);

		//anchor
		shareManager.title = previewEntity.getSession().getTitle();
		// The nickname is shown when present. An empty one falls back to the user name.
		String showHostName = previewEntity.getSession().getNickname();
		if (com.dalveren.live.livestreaming.util.ActivityUtils.isEmpty(showHostName)) {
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
		String uidText = String.valueOf(ShopeeRegionUtils.getUserId());
		String roomIdText = String.valueOf(roomId);
		// Room info is handed over only when the effect SDK exists. Otherwise the tracker below
		// keeps its previous session id.
		if (effectManager.liveSdk != null) {
			SSZMediaLiveRoomInfo roomInfo = new SSZMediaLiveRoomInfo();
			roomInfo.setSessionId(sessionIdText);
			roomInfo.setRoomId(roomIdText);
			roomInfo.setUid(uidText);
			com.google.android.play.core.appupdate.d.q("SSZMediaEffectSDK",
					"SSZMediaEffectSDK setLiveRoomInfo: " + roomInfo);
			LogicBridge logicBridge = effectManager.liveSdk.logicBridge;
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
			StreamingSession.getInstance().streamingStartTime = System.currentTimeMillis();
		} else {
			StreamingSession.getInstance()
					.streamingStartTime = previewEntity.getSession().getStart_time();
		}
		SZLiveTechConstantManager.getInstance().setStart_time(previewEntity.getSession().getStart_time());

		// drop the entrances whose features are switched off
		List<String> previewToolList = previewEntity.getAll_preview_tool_entrance_list();
		List<String> allToolList = previewEntity.getAll_tool_entrance_list();
		if (!com.dalveren.live.livestreaming.util.ActivityUtils.isEmpty(allToolList)) {
			// This snapshot is taken before any removal below, so the contains checks see the list
			// as it came in the entity.
			HashSet<String> toolSet = new HashSet<>(allToolList);
			// An enabled switch stays on only if the full list carries that entrance. A switch
			// that is already off removes the entrance from the list instead. These switches are
			// static, so a switch narrowed here stays off for every later read.
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.magicEnabled) {
				AbTestConfig.magicEnabled = toolSet.contains(BottomFeatureItem.MAGIC.getMCode());
			} else {
				allToolList.remove(BottomFeatureItem.MAGIC.getMCode());
			}
			if (!AbTestConfig.mediaEffectEnabled) {
				allToolList.remove(BottomFeatureItem.STICKER.getMCode());
			}
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.greenScreenEnabled) {
				AbTestConfig.greenScreenEnabled = toolSet.contains(BottomFeatureItem.GREEN_SCREEN.getMCode());
			} else {
				allToolList.remove(BottomFeatureItem.GREEN_SCREEN.getMCode());
			}
			if (AbTestConfig.blockKeywordsEnabled) {
				AbTestConfig.blockKeywordsEnabled = toolSet.contains(BottomFeatureItem.BLOCK_KEYWORDS.getMCode());
			} else {
				allToolList.remove(BottomFeatureItem.BLOCK_KEYWORDS.getMCode());
			}
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.mirrorEnabled) {
				AbTestConfig.mirrorEnabled = toolSet.contains(BottomFeatureItem.MIRROR.getMCode());
			} else {
				allToolList.remove(BottomFeatureItem.MIRROR.getMCode());
			}
			if (AbTestConfig.moderatorEnabled) {
				AbTestConfig.moderatorEnabled = toolSet.contains(BottomFeatureItem.MODERATOR.getMCode());
			} else {
				allToolList.remove(BottomFeatureItem.MODERATOR.getMCode());
			}
			// This runs after the narrowing above, so preview entrances follow the final switch
			// values. It is skipped entirely when the full list is empty or missing.
			if (!com.dalveren.live.livestreaming.util.ActivityUtils.isEmpty(previewToolList)) {
				if (!(AbTestConfig.mediaEffectEnabled && AbTestConfig.magicEnabled)) {
					previewToolList.remove(BottomFeatureItem.MAGIC.getMCode());
				}
				if (!AbTestConfig.mediaEffectEnabled) {
					previewToolList.remove(BottomFeatureItem.STICKER.getMCode());
				}
				if (!(AbTestConfig.mediaEffectEnabled && AbTestConfig.greenScreenEnabled)) {
					previewToolList.remove(BottomFeatureItem.GREEN_SCREEN.getMCode());
				}
				if (!(AbTestConfig.mediaEffectEnabled && AbTestConfig.mirrorEnabled)) {
					previewToolList.remove(BottomFeatureItem.MIRROR.getMCode());
				}
				if (!AbTestConfig.blockKeywordsEnabled) {
					previewToolList.remove(BottomFeatureItem.BLOCK_KEYWORDS.getMCode());
				}
				if (!AbTestConfig.moderatorEnabled) {
					previewToolList.remove(BottomFeatureItem.MODERATOR.getMCode());
				}
			}
		}

		List<String> previewTools = previewEntity.getAll_preview_tool_entrance_list();
		List<String> bottomTools = previewEntity.getBottom_tool_entrance_list();
		AdaptiveBarView adaptiveBarView = binding.bottomView.adaptiveBar;
		LiveLog.log("BottomFeature updateEntranceFeatureList resetItemView");
		// An empty or missing preview list falls back to a fixed order: coins, camera, green
		// screen, filter and magic. A "more" entrance follows, holding moderator and mirror, when
		// either of those is on.
		if (com.dalveren.live.livestreaming.util.ActivityUtils.isEmpty(previewTools)) {
			ArrayList<String> defaultTools = new ArrayList<>();
			defaultTools.add("coins");
			if (previewTools != null && previewTools.contains("promote")) {
				defaultTools.add("promote");
			}
			defaultTools.add("camera");
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.greenScreenEnabled) {
				defaultTools.add("green_screen");
			}
			defaultTools.add("filter");
			if (AbTestConfig.mediaEffectEnabled && AbTestConfig.magicEnabled) {
				defaultTools.add("magic");
			}
			if (AbTestConfig.moderatorEnabled || (AbTestConfig.mediaEffectEnabled && AbTestConfig.mirrorEnabled)) {
				defaultTools.add("more_button");
				if (AbTestConfig.moderatorEnabled) {
					adaptiveBarView.getPreviewMoreList().add(BottomFeatureItem.MODERATOR);
				}
				if (AbTestConfig.mediaEffectEnabled && AbTestConfig.mirrorEnabled) {
					adaptiveBarView.getPreviewMoreList().add(BottomFeatureItem.MIRROR);
				}
			}
			com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureListParser.INSTANCE.parse(defaultTools, adaptiveBarView.getMainPageList());
		} else {
			if (previewTools != null) {
				com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureListParser.INSTANCE.parse(previewTools, adaptiveBarView.getMainPageList());
			}
			// Item bag is taken out before counting, so it never counts toward the entrance limit.
			adaptiveBarView.getMainPageList().remove(BottomFeatureItem.ITEM_BAG);
			// keep six entrances and move the rest behind the "more" entrance
			if (adaptiveBarView.getMainPageList().size() > 7) {
				ArrayList features = new ArrayList<>();
				features.addAll(adaptiveBarView.getMainPageList());
				adaptiveBarView.getMainPageList().clear();
				adaptiveBarView.getMainPageList().addAll(features.subList(0, 6));
				adaptiveBarView.getMainPageList().add(BottomFeatureItem.MORE);
				adaptiveBarView.getPreviewMoreList().clear();
				adaptiveBarView.getPreviewMoreList().addAll(features.subList(6, features.size()));
			}
		}
		if (bottomTools != null && !bottomTools.isEmpty()) {
			com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureListParser.INSTANCE.parse(bottomTools, adaptiveBarView.getLivePageList());
		}
		adaptiveBarView.setMCanReportIconImpression(true);
		adaptiveBarView.rebuildItems();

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
				.contains(BottomFeatureItem.INCENTIVE.getMCode())) {
			// The flag is only ever set to true here. A later entity without the incentive
			// entrance does not clear it.
			hasIncentive = true;
		}
		binding.bottomView.setAllList(previewEntity.getAll_tool_entrance_list());
		binding.bottomView.setAvailableDrawType(previewEntity.getAvailable_draw_type());

		// CO_STREAM is an enum constant, so these resources apply wherever it is used, not only in
		// this activity.
		BottomFeatureItem coStream = BottomFeatureItem.CO_STREAM;
		coStream.setNameId(R.string.live_streaming_video_call_feature_name);
		coStream.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_video_call);
		coStream.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_video_call_small);
		coStream.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_video_call);
	}

	public final void queuePopUp(PopUpMsg msg, okio.ByteString payload) {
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

	public final void showPopUp(PopUpMsg msg, okio.ByteString payload) {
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
			long uid = ShopeeRegionUtils.getUserId();
			// With no payload nothing is opened, but the id is still marked as shown and
			// isFinishing is still set.
			if (payload != null) {
				try {
					NavigationPath path = NavigationPath
							.fromRnPath("@shopee-rn/live-alpha/TRAFFIC_POPUP");
					JsonObject entity = new JsonObject();
					entity.addProperty("enterType", 3);
					entity.addProperty("session_id", sessionId);
					entity.addProperty("uid", uid);
					entity.addProperty("is_container", Boolean.FALSE);
					entity.addProperty("message", payload.base64());
					entity.addProperty("source", "room_streamer");
					entity.addProperty("account_type", ShopeeRegionUtils.getAccountType());

					// Navigation failures are swallowed. The id stays recorded and isFinishing is
					// still set, so the message is not retried.
					com.dalveren.sdk.ShopeeSdk.getInstance().navigator.push(this, path, entity);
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
							StreamingSession.getInstance().sessionId,
							defaultStatus, danmakuOptEntity.toJson()),
					new com.dalveren.live.livestreaming.feature.danmaku.view.DanmakuOptionCallback(publicScreenView));
		}
	}

	public final void showShareGuidance(long duration) {
		// Rooms with more than 50 members get no share tip.
		if (binding.anchorInfoView.getMemberCount() > 50) {
			return;
		}
		com.dalveren.live.livestreaming.feature.tracking.GuidanceTracking.trackImpression(this, "Share");
		com.dalveren.live.livestreaming.anchor.guidance.GuidanceTipFragment
				.show(getSupportFragmentManager(), R.id.share_stream_container, "Share",
						com.dalveren.live.livestreaming.util.ResourceUtils.getDrawable(R.drawable.live_streaming_share_stream_hint_icon),
						com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_guidance_popup_share),
						com.dalveren.live.livestreaming.common.view.sharp.SharpDirection.TOP,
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
										.trackClick(LiveStreamingAnchorActivity.this, "Share");
							}

							@Override
							public final void onClose() {
								com.dalveren.live.livestreaming.feature.tracking.GuidanceTracking
										.trackClose(LiveStreamingAnchorActivity.this, "Share");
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


    public boolean isLeaderBoardOpen;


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


    public final void handleCoStreamEntity(CoStreamEntity entity) {
        if (entity == null || entity.mode == CoStreamMode.NONE || entity.info == null) {
            return;
        }

        // prepare runs before both the connected and the connecting path.
        coStreamManager.prepare();

        if (entity.connected) {
            // Already connected: a custom engine command is sent instead of connecting again.
            pusher.pushManager.executeCustomCommand(6008, null);
        } else {
            // The loading state is shown before the connect call starts.
            binding.liveVideoContainer.getAudienceVideoContainer().setConnectLoadingStatus(true);
            coStreamManager.connect();
        }
    }

    @Override
    public final void onCloseStatus(final String params) {
        JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
        // The leaderboard counts as open only when "close" is false.
        isLeaderBoardOpen = jsonObject.get("close").getAsBoolean() == false;
    }

    @Override
    public final void forwardRnMessage(String name, final PromiseResolver<?> result) {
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
                                                            binding.effectToolbar.setEditEffectIconSelected(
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
                        ServiceRouter.get(ReactPageService.class);

                if (danmakuTaskService != null && activity != null) {
                    final String componentName = danmakuTaskService.getModuleName(activity);

                    // Only activities showing this exact module name are finished.
                    if (TextUtils.equals(componentName, "@shopee-rn/live-alpha/TRAFFIC_POPUP")) {
                        final boolean inRoomPage = ActivityUtils.isAudienceActivity(activity);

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
        binding.anchorCoinView.bindEntity(entity, true);
    }


    public RoundCommonBubbleView bubbleView;
    public RoundCommonBubbleView productBubbleView;
    public RoundCommonBubbleView mirrorBubble;
    public RoundCommonBubbleView coStreamBubble;

    /**
     * Shows one guide bubble, toast or popup for a BubbleInfo, chosen by bubble.type. Types 1 and
     * 3 end in the product popup at the bottom of the method. Types 2, 5 and 6 anchor to a
     * bottom-bar entry, 7 to the coin view and 8 to the incentive entry. Types 15 to 20 are
     * handled in the switch, and any other type (0, 4, 9 to 14, above 20, negatives) is ignored.
     * Each bubble field also works as a guard: once it is set, a repeat request of that type
     * returns without showing anything. Types 7 and 8 are the exception and re-attach the existing
     * bubble instead.
     */
    @Override
    public final void showBubble(BubbleInfo bubble) {
        int type = bubble.type;
        if (type != 1) {
            if (type == 2) {
                // The co-stream bubble is created once. If neither the ALL nor the CO_STREAM view
                // exists, the request is dropped and can be retried later because the field stays
                // null.
                if (this.coStreamBubble == null) {
                    View targetView = this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.ALL);
                    if (targetView == null && bubble.type == 2) {
                        targetView = this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.CO_STREAM);
                    }
                    if (targetView == null) {
                        return;
                    }
                    RoundCommonBubbleLayout bubbleLayout = getBubbleLayout();
                    this.coStreamBubble = bubbleLayout.createBubble(this);
                    this.coStreamBubble.setText(bubble.text);
                    this.coStreamBubble.show(
                            this.binding.bubbleContainer,
                            targetView,
                            new CoStreamBubbleCallback(this, bubbleLayout));
                    this.coStreamBubble.setOnClickListener(
                            new CoStreamBubbleClickListener(this, bubble, bubbleLayout, 0));
                    // Impression payload shape shared by the tracking calls here:
                    // {"viewed_objects": [{"ctx_streaming_id": id, ...}]}.
                    JsonObject s = new JsonObject();
                    s.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    JsonArray gsonArray = new JsonArray();
                    gsonArray.add(s);
                    JsonObject impressionParams = new JsonObject();
                    impressionParams.add("viewed_objects", gsonArray);
                    StreamingTracker.trackImpression(this, "", "costream_request_bubble", impressionParams);
                }
                return;
            }
            if (type != 3) {
                if (type != 5) {
                    if (type != 6) {
                        if (type != 7) {
                            if (type != 8) {
                                switch (type) {
                                    case 15: {
                                        // The moderator bubble is created once. A non-null field
                                        // or hidden bubbles drop the request.
                                        if (this.moderatorBubble == null) {
                                            if (isAnyPanelShowing()) {
                                                return;
                                            }
                                            // Both flags are captured here and handed to the click
                                            // listener, so the click is handled for the same entry
                                            // location that the bubble was anchored to.
                                            boolean isInMoreList =
                                                    this.binding.bottomView.isInMoreList(
                                                            BottomFeatureItem.MODERATOR);
                                            boolean isInEntranceList =
                                                    this.binding.bottomView.isInEntranceList(
                                                            BottomFeatureItem.MODERATOR);
                                            View entranceView =
                                                    null;
                                            // When listed in the entrance list, the bubble anchors
                                            // to the MORE view. When only in the more list, it
                                            // anchors to the item inside featurePanel. Neither
                                            // leaves entranceView null and nothing is shown.
                                            if (isInEntranceList) {
                                                entranceView =
                                                        this.binding.bottomView.getBottomFeatureView(
                                                                BottomFeatureItem.MORE);
                                            } else if (isInMoreList) {
                                                entranceView =
                                                        this.binding
                                                                .bottomView
                                                                .featurePanel
                                                                .getFeatureView(
                                                                        BottomFeatureItem
                                                                                .MODERATOR);
                                            }
                                            if (entranceView == null) {
                                                return;
                                            }
                                            RoundCommonBubbleLayout
                                                    bubbleLayout =
                                                            getBubbleLayout();
                                            this.moderatorBubble = bubbleLayout.createBubble(this);
                                            this.moderatorBubble.setText(
                                                    bubble.text);
                                            this.moderatorBubble.show(
                                                    this.binding.bubbleContainer,
                                                    entranceView,
                                                    new ModeratorBubbleCallback(this, bubbleLayout));
                                            this.moderatorBubble.setOnClickListener(
                                                    new ModeratorBubbleClickListener(this, isInEntranceList, isInMoreList, bubbleLayout));
                                            if (isInEntranceList || isInMoreList) {
                                                LiveStreamingHolder.getInstance().getStore().markGuideShown(
                                                        BottomFeatureItem.MODERATOR.getMCode());
                                            }
                                        }
                                        return;
                                    }
                                    case 16: {
                                        // Checked before isAnyPanelShowing, so an existing mirror
                                        // bubble always wins over the hide rule.
                                        if (this.mirrorBubble != null) {
                                            return;
                                        }
                                        if (isAnyPanelShowing()) {
                                            return;
                                        }
                                        View targetView =
                                                this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.MIRROR);
                                        if (targetView == null) {
                                            return;
                                        }
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.mirrorBubble = bubbleLayout.createBubble(this);
                                        this.mirrorBubble.setText(
                                                bubble.text);
                                        this.mirrorBubble.show(
                                                this.binding.bubbleContainer,
                                                targetView,
                                                new MirrorBubbleCallback(this, bubbleLayout));
                                        this.mirrorBubble.setOnClickListener(
                                                new MirrorBubbleClickListener(this, bubbleLayout, 0));
                                        // The impression and markGuideShown follow show, so
                                        // they are recorded only when the MIRROR entry exists.
                                        long streamingId = StreamingSession.getInstance().streamingId;
                                        JsonObject s = new JsonObject();
                                        s.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                                        s.addProperty("ctx_streaming_id", streamingId);
                                        s.addProperty("shop_id", StreamingSession.getInstance().shopId);
                                        JsonArray gsonArray =
                                                new JsonArray();
                                        gsonArray.add(s);
                                        JsonObject impressionParams = new JsonObject();
                                        impressionParams.add("viewed_objects", gsonArray);
                                        com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(
                                                this,
                                                "impression",
                                                "streamer_streaming_preview",
                                                "",
                                                "effects_new_user_guide",
                                                impressionParams);
                                        LiveStreamingHolder.getInstance().getStore().markGuideShown(
                                                BottomFeatureItem.MIRROR.getMCode());
                                        return;
                                    }
                                    case 17: {
                                        // One promote bubble at a time, and none while bubbles are
                                        // hidden.
                                        if (this.bubbleView != null) {
                                            return;
                                        }
                                        if (isAnyPanelShowing()) {
                                            return;
                                        }
                                        View targetView =
                                                this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.PROMOTE);
                                        if (targetView == null) {
                                            return;
                                        }
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.bubbleView = bubbleLayout.createBubble(this);
                                        this.bubbleView.setText(
                                                bubble.text);
                                        this.bubbleView.show(
                                                this.binding.bubbleContainer,
                                                targetView,
                                                new PromoteBubbleCallback(this, bubbleLayout));
                                        this.bubbleView.setOnClickListener(
                                                new PromoteBubbleClickListener(this, bubbleLayout));
                                        AnchorManager anchormanager = this.anchorManager;
                                        // Objects.equals tolerates a missing manager: null
                                        // compared with 17 is false. So needHighLight is true only
                                        // when a manager exists and its pendingBubbleType is 17.
                                        boolean needHighLight =
                                                Objects.equals(
                                                        anchormanager == null ? null : Integer.valueOf(anchormanager.pendingBubbleType),
                                                        17);
                                        com.dalveren.live.livestreaming.feature.ads.AdsController ads = this.adsController;
                                        // Ads count as enabled only when a controller exists and
                                        // reports adsEnabled.
                                        AdsTracker.trackBubbleImpression(this, ads != null && ads.adsEnabled, bubble.text, needHighLight);
                                        LiveStreamingHolder.getInstance().getStore().markGuideShown(
                                                BottomFeatureItem.PROMOTE.getMCode());
                                        return;
                                    }
                                    case 18: {
                                        View targetView =
                                                this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.PROMOTE);
                                        if (targetView == null) {
                                            return;
                                        }
                                        // This case does not consult isAnyPanelShowing. The guide
                                        // is marked shown before the bubble is created, as soon as
                                        // the PROMOTE entry exists and no product bubble is up.
                                        if (this.productBubbleView != null) {
                                            return;
                                        }
                                        LiveStreamingHolder.getInstance().getStore().markGuideShown(
                                                BottomFeatureItem.PROMOTE.getMCode());
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.productBubbleView = bubbleLayout.createBubble(this);
                                        this.productBubbleView.setOnClickListener(new ProductBubbleClickListener(this, bubbleLayout, 0));
                                        this.productBubbleView.setText(bubble.text);
                                        this.productBubbleView.show(
                                                this.binding.bubbleContainer,
                                                targetView,
                                                new ProductBubbleCallback(this, bubbleLayout));
                                        AnchorManager manager = this.anchorManager;
                                        // The highlight flag uses the same pendingBubbleType == 17
                                        // rule as case 17.
                                        AdsTracker.trackBubbleImpression(this, true, bubble.text, manager != null && manager.pendingBubbleType == 17);
                                        return;
                                    }
                                    case 19: {
                                        // Without a toast message there is nothing to show. This
                                        // check also guarantees msg is non-null for the rest of
                                        // this case.
                                        if (bubble.toastMsg == null) {
                                            return;
                                        }
                                        // The guide recorder decides from the current elapsed time
                                        // whether an assistant toast may appear now. Unlike other
                                        // types, several toasts can be added, since no field
                                        // guards this case.
                                        if (!LiveStreamingHolder.getInstance().getStore().canShowAssistantToast(getElapsedTime())) {
                                            return;
                                        }
                                        ViewGroup bubbleLayout = getBubbleLayout();
                                        StreamerToastView toastView = new StreamerToastView(this);
                                        StreamerToastMsg
                                                msg = bubble.toastMsg;
                                        long elapsedTime = getElapsedTime();
                                        StreamerToastView.Callback callback = new
                                                StreamerToastView
                                                        .Callback() {};
                                        toastView.prepare();
                                        toastView.callback = callback;
                                        toastView.elapsedTime = elapsedTime;
                                        SpannableStringBuilder spNormal = new SpannableStringBuilder();
                                        spNormal.append(
                                                ResourceUtils.getString(
                                                        R.string.live_streaming_streamer_assistant));
                                        spNormal.append(":");
                                        int len = spNormal.length();
                                        int color = ResourceUtils.getColor(R.color.grey_400);
                                        // The grey span covers only the "label:" prefix.
                                        // EXCLUSIVE_EXCLUSIVE keeps it from growing over the
                                        // translation appended at its end below, which gets its
                                        // own white span.
                                        spNormal.setSpan(
                                                new ForegroundColorSpan(color),
                                                0,
                                                len,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // Prefer the current language, then English, then the first translation
                                        StreamerToastTransMsg trans = null;
                                        // msg is never null here because the toastMsg check above
                                        // returned early. An empty or absent trans list leaves
                                        // trans null, so the toast shows only the grey label.
                                        if (msg != null && !com.dalveren.live.livestreaming.util.ActivityUtils.isEmpty(msg.trans)) {
                                            // Labelled block so that the first match can break out
                                            // and skip the later fallbacks. Lookup order is
                                            // current language, then "en", then the first entry.
                                            // Example: tag "pt-BR" with langs ["en", "pt"] picks
                                            // "pt". With ["en", "es"] it picks "en", and with
                                            // ["es", "id"] it picks "es".
                                            selectTranslation:
                                            {
                                                Locale curLocale = null;
                                                // If the tag cannot be parsed, curLocale stays null
                                                // and only the exact-tag comparison in the first
                                                // loop can match.
                                                try {
                                                    curLocale =
                                                            Locale.forLanguageTag(
                                                                    ShopeeRegionUtils.getLanguageTag());
                                                } catch (Throwable th) {
                                                }
                                                for (int i = 0; i < msg.trans.size(); i++) {
                                                    StreamerToastTransMsg candidate = msg.trans.get(i);
                                                    // A candidate matches on the full language tag or on
                                                    // the bare language of the parsed locale, ignoring
                                                    // case. So both "zh-TW" and "zh" match a "zh-TW"
                                                    // user.
                                                    if (candidate != null
                                                            && candidate.lang != null
                                                            && (candidate.lang.equalsIgnoreCase(
                                                                    ShopeeRegionUtils.getLanguageTag())
                                                                    || (curLocale
                                                                                    != null
                                                                            && candidate.lang.equalsIgnoreCase(
                                                                                    curLocale.getLanguage())))) {
                                                        trans = candidate;
                                                        break selectTranslation;
                                                    }
                                                }
                                                for (int i = 0;
                                                        i < msg.trans.size();
                                                        i++) {
                                                    StreamerToastTransMsg candidate = msg.trans.get(i);
                                                    if (candidate != null
                                                            && candidate.lang != null
                                                            && candidate.lang.equalsIgnoreCase(
                                                                    "en")) {
                                                        trans = candidate;
                                                        break selectTranslation;
                                                    }
                                                }
                                                // This fallback runs only when neither loop matched.
                                                // Entry 0 may itself be null, in which case no
                                                // translation text is appended and prompt_message is
                                                // tracked as 0.
                                                trans = msg.trans.get(0);
                                            }
                                        }
                                        if (trans != null) {
                                            if (trans.trans != null) {
                                                // The white span starts after the label and includes
                                                // the separating space. Example: a label of 10 chars
                                                // plus ":" gives start 11, and " hello" gives end
                                                // 17.
                                                int start = spNormal.length();
                                                spNormal.append(" ").append(trans.trans);
                                                int end = spNormal.length();
                                                int normalColor = ResourceUtils.getColor(R.color.white);
                                                spNormal.setSpan(
                                                        new ForegroundColorSpan(
                                                                normalColor),
                                                        start,
                                                        end,
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                        // The "show item" link and arrow are attached only when
                                        // both ids parse (via NumberUtils.safeToLong) to values above
                                        // zero. Otherwise the toast is plain text without a click
                                        // target.
                                        if (NumberUtils.safeToLong(msg.item_id)
                                                        > 0L
                                                && NumberUtils.safeToLong(msg.shop_id) > 0L) {
                                            Drawable endDrawable =
                                                    ResourceUtils.getDrawable(R.drawable.live_streaming_ic_arrow_red);
                                            // The arrow drawable needs explicit bounds before it
                                            // goes into an image span. 15dp square matches the
                                            // endSpanSize passed to the text view.
                                            endDrawable.setBounds(
                                                    0,
                                                    0,
                                                    (int) DimenUtils.dp2px(15F),
                                                    (int) DimenUtils.dp2px(15F));
                                            CenterImageSpan endSpan = new CenterImageSpan(endDrawable);
                                            SZTouchRobotoTextView messageText = toastView.binding.messageText;
                                            String showItemText = ResourceUtils.getString(
                                                    R.string.live_streaming_streamer_assistant_showitem);
                                            int endSpanSize = (int) DimenUtils.dp2px(15F);
                                            StreamerToastItemClickListener itemClickListener = new
                                                    StreamerToastItemClickListener(
                                                            toastView,
                                                            msg,
                                                            trans);
                                            messageText.clickableText = showItemText;
                                            messageText.endSpan = endSpan;
                                            messageText.endSpanSize = endSpanSize;
                                            messageText.onClickableClick = itemClickListener;
                                            // LinkMovementMethod is what routes taps on the
                                            // clickable text to onClickableClick. Without it, the
                                            // "show item" part is not tappable.
                                            toastView.binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                                            // A transparent highlight keeps the pressed clickable
                                            // text from flashing a background colour.
                                            toastView.binding.messageText.setHighlightColor(0x00000000);
                                        }
                                        toastView.binding.messageText.setText(spNormal);
                                        // getBubbleLayout is typed as ViewGroup here, so both
                                        // parent kinds are handled. Each branch uses the same 12dp
                                        // left, top and right margins so the toast sits the same
                                        // way in either.
                                        if (bubbleLayout
                                                instanceof ConstraintLayout) {
                                            ConstraintLayout.LayoutParams lp =
                                                    new ConstraintLayout.LayoutParams(
                                                            0, (ViewGroup.LayoutParams.WRAP_CONTENT));
                                            lp.leftMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            lp.topMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            lp.rightMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            lp.topToTop = (0);
                                            lp.startToStart = (0);
                                            lp.endToEnd = (0);
                                            bubbleLayout.addView(toastView, lp);
                                        } else {
                                            ViewGroup.MarginLayoutParams lp =
                                                    new ViewGroup.MarginLayoutParams(
                                                            (ViewGroup.LayoutParams.MATCH_PARENT),
                                                            (ViewGroup.LayoutParams.WRAP_CONTENT));
                                            lp.leftMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            lp.topMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            lp.rightMargin =
                                                    (int)
                                                            DimenUtils.dp2px(12F);
                                            bubbleLayout.addView(toastView, lp);
                                        }
                                        // INVISIBLE, unlike GONE, keeps the toast in layout so it
                                        // is measured. It stays hidden until the pre-draw listener
                                        // registered below handles it.
                                        toastView.setVisibility(View.INVISIBLE);
                                        final ViewTreeObserver observer =
                                                toastView.getViewTreeObserver();
                                        // Adding a listener to an observer that is no longer alive
                                        // throws IllegalStateException. The listener is then
                                        // skipped, and the toast stays INVISIBLE.
                                        if (observer.isAlive()) {
                                            observer.addOnPreDrawListener(
                                                    new
                                                            StreamerToastPreDrawListener(toastView));
                                        }
                                        Context context = toastView.getContext();
                                        JsonObject contextParams = new JsonObject();
                                        contextParams.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                                        // A missing prompt type is tracked as 0, and
                                        // prompt_message is the chosen translation's trans_idx, or
                                        // 0 when no translation was picked or it has none.
                                        Integer promptType = msg.type;
                                        contextParams.addProperty("prompt_type", promptType == null ? 0 : promptType.intValue());
                                        Integer transIdx = trans != null ? trans.trans_idx : null;
                                        contextParams.addProperty("prompt_message", transIdx != null ? transIdx.intValue() : 0);
                                        JsonArray arr = new JsonArray();
                                        arr.add(contextParams);
                                        JsonObject params = new JsonObject();
                                        params.add("viewed_objects", arr);
                                        StreamingTracker.trackImpression(
                                                context,
                                                "prompt_toast",
                                                "",
                                                params);
                                        return;
                                    }
                                    case 20: {
                                        if (this.blockKeywordsBubble != null) {
                                            return;
                                        }
                                        if (isAnyPanelShowing()) {
                                            return;
                                        }
                                        // Same anchor rule as the moderator bubble: MORE view for
                                        // the entrance list, the featurePanel item for the more
                                        // list, otherwise no bubble.
                                        boolean isInMoreList =
                                                this.binding.bottomView.isInMoreList(
                                                        BottomFeatureItem.BLOCK_KEYWORDS);
                                        boolean isInEntranceList =
                                                this.binding.bottomView.isInEntranceList(
                                                        BottomFeatureItem.BLOCK_KEYWORDS);
                                        View entranceView =
                                                null;
                                        if (isInEntranceList) {
                                            entranceView =
                                                    this.binding.bottomView.getBottomFeatureView(
                                                            BottomFeatureItem.MORE);
                                        } else if (isInMoreList) {
                                            entranceView =
                                                    this.binding
                                                            .bottomView
                                                            .featurePanel
                                                            .getFeatureView(
                                                                    BottomFeatureItem
                                                                            .BLOCK_KEYWORDS);
                                        }
                                        if (entranceView == null) {
                                            return;
                                        }
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.blockKeywordsBubble = bubbleLayout.createBubble(this);
                                        this.blockKeywordsBubble.setText(
                                                bubble.text);
                                        this.blockKeywordsBubble.setTypeface(
                                                com.dalveren.sz.szwidget.roboto.RobotoUtils.getTypeface(this, 3));
                                        // Runs after setTypeface and before show, so the
                                        // layout update sees the new typeface before the bubble is
                                        // placed.
                                        this.blockKeywordsBubble.prepare();
                                        this.blockKeywordsBubble.show(
                                                this.binding.bubbleContainer,
                                                entranceView,
                                                new BlockKeywordsBubbleCallback(this, bubbleLayout));
                                        this.blockKeywordsBubble.setOnClickListener(
                                                new BlockKeywordsBubbleClickListener(this, isInEntranceList, isInMoreList, bubbleLayout));
                                        // Marking the guide and tracking happen only after the
                                        // bubble is attached, and only for a bubble placed through
                                        // one of the two lists.
                                        if (isInEntranceList || isInMoreList) {
                                            LiveStreamingHolder.getInstance().getStore().markGuideShown(
                                                    BottomFeatureItem.BLOCK_KEYWORDS
                                                            .getMCode());
                                            JsonObject s = new JsonObject();
                                            s.addProperty(
                                                    "ctx_streaming_id",
                                                    StreamingSession.getInstance().streamingId);

                                            JsonArray gsonArray =
                                                    new JsonArray();
                                            gsonArray.add(s);

                                            JsonObject impressionParams = new JsonObject();
                                            impressionParams.add("viewed_objects", gsonArray);

                                            com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(
                                                    this,
                                                    "impression",
                                                    "streamer_streaming_preview",
                                                    "",
                                                    "block_keywords_bubble",
                                                    impressionParams);
                                        }
                                        return;
                                    }
                                    default:
                                        return;
                                }
                            }

                            // Type 8 has two paths. The first request creates the incentive
                            // bubble, and later ones re-attach the existing bubble with a refresh
                            // callback and make it visible again. Both paths track an impression.
                            if (this.bottomBubble == null) {
                                View targetView =
                                        this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.INCENTIVE);
                                if (targetView == null) {
                                    return;
                                }
                                RoundCommonBubbleLayout
                                        bubbleLayout =
                                                getBubbleLayout();
                                this.bottomBubble = bubbleLayout.createBubble(this);
                                this.bottomBubble.setText(
                                        bubble.text);
                                this.bottomBubble.show(
                                        this.binding.bubbleContainer,
                                        targetView,
                                        new IncentiveBubbleCallback(this));
                                this.bottomBubble.setOnClickListener(
                                        new IncentiveBubbleClickListener(this, 0));
                                // Only requests with source 2 mark the incentive bubble as
                                // auto-popped, on both the create and refresh paths.
                                if (bubble.source == 2) {
                                    IncentiveTracker.markAutoPopped();
                                }
                                IncentiveTracker.trackBubbleImpression(this);
                                this.bottomBubble.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The refresh path still needs the INCENTIVE entry. If it is gone, the
                            // existing bubble is left as it was.
                            View targetView =
                                    this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.INCENTIVE);
                            if (targetView == null) {
                                return;
                            }
                            this.bottomBubble.show(
                                    this.binding.bubbleContainer,
                                    targetView,
                                    new IncentiveBubbleRefreshCallback(this, 0));
                            IncentiveTracker.trackBubbleImpression(this);
                            if (bubble.source == 2) {
                                IncentiveTracker.markAutoPopped();
                            }
                            this.bottomBubble.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // Type 7 anchors to the coin view, not to a bottom-bar entry, so no
                            // target lookup can fail. An existing bubble is re-attached and shown
                            // again instead of being dropped.
                            RoundCommonBubbleView currentBubble = this.middleBubble;
                            if (currentBubble == null) {
                                AnchorCoinView targetView = this.binding.anchorCoinView;
                                this.middleBubble = getBubbleLayout().createBubble(this);
                                // The bubble sits below the coin view, so its arrow points up.
                                this.middleBubble.getSharpViewProxy().setDirection(SharpDirection.TOP);
                                this.middleBubble.setText(bubble.text);
                                this.middleBubble.setPadding(
                                        (int) DimenUtils.dp2px(16F),
                                        (int) DimenUtils.dp2px(14.5F),
                                        (int) DimenUtils.dp2px(16F),
                                        (int) DimenUtils.dp2px(7.5F));
                                // Height must wrap content because the text may take two lines. It
                                // is capped at 315dp wide, and the extra top padding (14.5dp
                                // against 7.5dp below) leaves room for the top arrow.
                                this.middleBubble.getLayoutParams().height =
                                        (ViewGroup.LayoutParams.WRAP_CONTENT);
                                this.middleBubble.setSingleLine(false);
                                this.middleBubble.setMaxLines(2);
                                this.middleBubble.setMaxWidth((int) DimenUtils.dp2px(315F));
                                this.middleBubble.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                this.middleBubble.show(
                                        this.binding.bubbleContainer,
                                        targetView,
                                        new CoinBubbleCallback(this));
                                this.middleBubble.setOnClickListener(
                                        new CoinBubbleClickListener(this, 0));
                            } else {
                                AnchorCoinView targetView =
                                        this.binding.anchorCoinView;
                                currentBubble.show(
                                        this.binding.bubbleContainer,
                                        targetView,
                                        new CoinBubbleRefreshCallback(this));
                                this.middleBubble.setVisibility(View.VISIBLE);
                            }
                            // The coin impression is tracked on both the create and refresh paths,
                            // so every type 7 request counts as one impression.
                            JsonObject s = new JsonObject();
                            s.addProperty(
                                    "ctx_streaming_id", StreamingSession.getInstance().streamingId);

                            JsonArray gsonArray = new JsonArray();
                            gsonArray.add(s);
                            JsonObject impressionParams = new JsonObject();
                            impressionParams.add("viewed_objects", gsonArray);

                            StreamingTracker.trackImpression(
                                    this, "coin_shortcut", "tips_bubble", impressionParams);
                            return;
                        }
                    }

                    // Ask-host uses the same ALL-then-specific anchor fallback as co-stream. The
                    // field is set only once a target view is found.
                    if (this.askHostBubble == null) {
                        View targetView = this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.ALL);
                        if (targetView == null) {
                            targetView = this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.INTRO_REQUEST);
                        }
                        if (targetView == null) {
                            return;
                        }
                        RoundCommonBubbleLayout
                                bubbleLayout =
                                        getBubbleLayout();
                        this.askHostBubble = bubbleLayout.createBubble(this);
                        this.askHostBubble.setText(
                                bubble.text);
                        this.askHostBubble.show(
                                this.binding.bubbleContainer,
                                targetView,
                                new AskHostBubbleCallback(
                                        this,
                                        bubbleLayout));
                        this.askHostBubble.setOnClickListener(
                                new AskHostBubbleClickListener(this, bubbleLayout, 0));
                        // The tracked question fields are read from askHostViewModel at the moment
                        // the bubble first appears.
                        com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel viewModel =
                                this.askHostViewModel;
                        long questionId = viewModel.questionId;
                        String userName = viewModel.userName;
                        long itemId = viewModel.itemId;
                        long streamingId = StreamingSession.getInstance().streamingId;
                        JsonObject s = new JsonObject();
                        s.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                        s.addProperty("ctx_streaming_id", streamingId);
                        s.addProperty("ask_item_id", itemId);
                        s.addProperty("ask_username", userName);
                        JsonArray gsonArray = new JsonArray();
                        gsonArray.add(s);
                        JsonObject impressionParams = new JsonObject();
                        impressionParams.add("viewed_objects", gsonArray);
                        StreamingTracker.trackImpression(this, "", "ask_host_bubble", impressionParams);
                    }
                    return;
                }

                // Audio-call also anchors to ALL first and falls back to the AUDIO_CALL entry.
                if (this.audioCallBubble == null) {
                    View targetView = this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.ALL);
                    if (targetView == null) {
                        if (bubble.type
                                == 5) {
                            targetView =
                                    this.binding.bottomView.getBottomFeatureView(BottomFeatureItem.AUDIO_CALL);
                        }
                    }
                    if (targetView == null) {
                        return;
                    }
                    RoundCommonBubbleLayout
                            bubbleLayout =
                                    getBubbleLayout();
                    this.audioCallBubble = bubbleLayout.createBubble(this);
                    this.audioCallBubble.setText(
                            bubble.text);
                    this.audioCallBubble.show(
                            this.binding.bubbleContainer,
                            targetView,
                            new AudioCallBubbleCallback(
                                    this,
                                    bubbleLayout));
                    this.audioCallBubble.setOnClickListener(new AudioCallBubbleClickListener(this, bubble, bubbleLayout, 0));
                }
                return;
            }

            // The product guide is shown at most once per user id, and not at all while the
            // product entry is GONE. A null entry in the store counts as not shown yet.
            Boolean productGuideShowed = LiveStreamingHolder.getInstance().getStore().productGuideShown.get(ShopeeRegionUtils.getUserId());
            if ((productGuideShowed != null && productGuideShowed.booleanValue())
                    || this.binding.bottomView.getProductView().getVisibility() == View.GONE) {
                return;
            }
            if (isAnyPanelShowing()) {
                return;
            }
            // The flag is stored before the anchor-panel check below. A type 3 request that then
            // returns there still counts as shown for this user and will not be retried.
            LiveStreamingHolder.getInstance().getStore().productGuideShown.put(ShopeeRegionUtils.getUserId(), Boolean.TRUE);
        }

        // Only types 1 and 3 reach this point. Type 1 skips the once-per-user and
        // isAnyPanelShowing checks that type 3 goes through.
        if (this.binding.bottomView.isProductPanelShowing()) {
            return;
        }
        BubblePopup currentPopup = this.popup;
        // Dismissing the previous popup before replacing the field keeps a single product popup on
        // screen. Without it, the old one would stay visible with no reference left to dismiss it.
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
        BubblePopup.Builder builder = new BubblePopup.Builder();

        builder.type = bubble.type;
        builder.text = bubble.text;
        // The popup is built with a fixed duration of 8000 and anchored to the product entry.
        builder.duration = 8000;
        builder.anchorView = this.binding.bottomView.getProductView();
        builder.listener = new ProductPopupListener(this, 0);
        this.popup = builder.build(this);
        // Shown over rootLayout rather than bubbleContainer, unlike the bubbles above.
        this.popup.show(this.binding.rootLayout, 0);
    }


    public boolean isAnimating = false;

    public HashSet<String> pendingKeys = new HashSet<>();
    public long lastTimeMillis = 0L;

    @Override
    public final void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the feature module's resources are installed
        // before any lifecycle code uses them. A missing component fails here.
        super.attachBaseContext(newBase);
        com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent component = com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder.component;
        Preconditions.checkNotNull(component);
        component.getSplitInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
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
        if (params instanceof ConstraintLayout.LayoutParams) {
            if (mediaViewHeight == -1) {
                ((ConstraintLayout.LayoutParams) params).bottomToBottom = 0;
                ((ConstraintLayout.LayoutParams) params).topToTop = -1;
                ((ConstraintLayout.LayoutParams) params).topMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) params).bottomToBottom = -1;
                ((ConstraintLayout.LayoutParams) params).topToTop = 0;
                ((ConstraintLayout.LayoutParams) params).topMargin = mediaViewHeight;
            }
            binding.bottomBar.setLayoutParams(params);
        }

        // Keep the panel view right above the bottom bar
        ViewGroup.LayoutParams panelLayoutParams = binding.bottomView.getLayoutParams();
        if (panelLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) panelLayoutParams).bottomToTop = binding.bottomBar.getId();
            ((ConstraintLayout.LayoutParams) panelLayoutParams).bottomToBottom = -1;
            ((ConstraintLayout.LayoutParams) panelLayoutParams).bottomMargin = 0;
            binding.bottomView.setLayoutParams(panelLayoutParams);
        }
        // True only when the video got a fixed height and false when it fills the parent. If the
        // video's params are not FrameLayout params, the computed height is kept and this still
        // returns true.
        return mediaViewHeight > 0;
    }

    @Override
    public final void onReactPageInfo(String jsonObject) {
        if ((rnPageManager != null) && (!TextUtils.isEmpty(jsonObject))) {
            int reactTag = JsonParser.parseString(jsonObject).getAsJsonObject().get("reactTag").getAsInt();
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
        ChronometerView chronometer = binding.anchorInfoView.binding.chronometer;
        chronometer.stopUpdates();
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
                        && showView.productLayout.getVisibility() == View.VISIBLE
                        && showView.currentProduct.updateInfo(productInfo)) {
                    // An empty product unbinds the view instead of showing it.
                    if (productInfo.isEmpty()) {
                        showView.showProduct(null);
                    } else {
                        showView.showProduct(productInfo);
                    }
                }
            }
            if (notifyNetwork) {
                binding.bottomView.setUniqueId(productInfo);
            }
            AnchorProductPanel anchorProductPanel = binding.bottomView.getAnchorProductPanel();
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
                ToastUtils.showCenterToast(this,
                        ResourceUtils.getString(R.string.live_streaming_costream_unavailable,
                        ResourceUtils.getString(R.string.live_streaming_audio_call_feature_name)), false);
            } else {
                ToastUtils.showCenterToast(this,
                        ResourceUtils.getString(R.string.live_streaming_costream_unavailable,
                        ResourceUtils.getString(R.string.live_streaming_video_call_feature_name)), false);
            }
            return;
        }
        int[] loc = new int[2];
        binding.anchorInfoView.getLocationOnScreen(loc);
        int y0 = loc[1];
        binding.liveVideoContainer.getLocationOnScreen(loc);
        // Both positions are screen coordinates, so topOffset is the header's bottom edge measured
        // from the co-stream layout's top. A header at y=100 with height 150 and a layout at y=40
        // give 210. loc is reused for the second read.
        int topOffset = y0 + binding.anchorInfoView.getHeight() - loc[1];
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
            return rnPageManager.reactTag;
        }
        // Returns 0 when no RnPageManager exists.
        return 0;
    }

    @Override
    public final void onShowErrorDialog() {
        pusher.pausePush();
        pusher.isPaused = true;
        binding.anchorInfoView.binding.chronometer.stopUpdates();
        AnchorManager anchorManager = this.anchorManager;
        // The handler is created once and reused. Each show posts another delayed message, and
        // onHideErrorDialog removes all of them together.
        if (anchorManager.pauseTimeoutHandler == null) {
            anchorManager.pauseTimeoutHandler = new AnchorManager.PauseTimeoutHandler(anchorManager);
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
            com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager smartPromotion = this.smartPromotion;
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
                            new float[]{0.0F, ScreenUtil.getScreenHeight(this, 0)});
                    animator.setDuration(200L);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                            com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager smartPromotion = activity.smartPromotion;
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
                    new float[]{0.0F, ScreenUtil.getScreenHeight(this, 0)});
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

        AnchorLuckyDrawController luckyDrawController = this.luckyDrawController;
        if (luckyDrawController != null && luckyDrawController.dismissIfShowing(getSupportFragmentManager())) {
            return true;
        }

        // Hide the first media effect panel that is showing
        MediaEffectManager mediaEffectManager = MediaEffectManager.getInstance();
        // Only the first showing panel, checked in this fixed order, is hidden per press. If a
        // check or hide throws, the trace is printed and the press carries on to the next layer.
        boolean effectPanelClosed = false;
        try {
            SSZMediaPanelManager mediaPanel = mediaEffectManager.getMediaPanel();
            if (mediaPanel != null && mediaPanel.isShowing()) {
                mediaPanel.hide();
                effectPanelClosed = true;
            } else {
                com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager transitionPanel = mediaEffectManager.getTransitionPanel();
                if (transitionPanel != null && transitionPanel.isShowing()) {
                    transitionPanel.hide();
                    effectPanelClosed = true;
                } else {
                    com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager downloadPanel = mediaEffectManager.getDownloadPanel();
                    if (downloadPanel != null && downloadPanel.isShowing()) {
                        downloadPanel.hide();
                        effectPanelClosed = true;
                    } else {
                        SSZMediaStickerPanelManager manager = mediaEffectManager.getStickerPanelManager();
                        if (manager != null && manager.isShowing()) {
                            manager.hide();
                            effectPanelClosed = true;
                        } else {
                            com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager animationPanel = mediaEffectManager.getAnimationPanel();
                            if (animationPanel != null && animationPanel.isShowing()) {
                                animationPanel.hide();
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
                Object lastPage = kotlin.collections.CollectionsKt.lastOrNull(containerDialog.pageStack);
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

        View panelView = binding.bottomView;
        FragmentManager panelFragmentManager = getSupportFragmentManager();
        // The record panel is only looked up when the panel view's context passes this type check.
        if (panelFragmentManager != null && panelView.getContext() != null
                && panelView.getContext() instanceof androidx.fragment.app.FragmentActivity) {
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
        if (AbTestConfig.interactiveEnabled) {
            anchorManager.reportBackPress(isBottomPanelShowing());
        }
        return AbTestConfig.interactiveEnabled;
    }


    /**
     * closeRequested, isLeaderBoardOpen and the bubble and panel state below all feed
     * isAnyPanelShowing.
     */
    public boolean closeRequested;
    public RoundCommonBubbleView voucherBubbleView;
    public RoundCommonBubbleView coinBubbleView;
    public AnchorStatusPresenter statusPresenter;
    public RoundCommonBubbleView rightBubbleView;
    public RoundCommonBubbleView coStreamBubbleView;
    public RoundCommonBubbleView coStreamTitleBubbleView;
    /**
     * Starts empty and is replaced only by a non-empty key from setPendingKey.
     */
    public String pendingFromValue = "";
    /**
     * While false, isAnyPanelShowing reports true.
     */
    public boolean isReady = false;
    public HashSet<String> allowCheckMission = new HashSet<>();
    public int likeCount = 0;
    public long lastTimestamp = 0L;
    /**
     * Posted by scheduleNextAutoShow to bring back product auto-show after a delay. Each run turns
     * auto-show back on.
     */
    public final Runnable autoShowRunnable = () -> {
        isAutoShowEnabled = true;
    };

    @Override
    public final void initView() {
        long sessionId = this.liveParam.getSessionId();
        applyLiveInfo(sessionId, -1L, 0L);
        AnchorManager anchorManager = this.anchorManager;
        LiveStreamingParam liveParam = this.liveParam;
        // This throws NullPointerException if anchorManager has not been assigned before initView
        // runs.
        Objects.requireNonNull(anchorManager);
        if (liveParam != null) {
            StreamingSession session = StreamingSession.getInstance();
            long paramSessionId = liveParam.getSessionId();
            long userId = ShopeeRegionUtils.getUserId();
            // The session singleton must be filled before the status request and the voucher load
            // further down, because both read the session id from StreamingSession rather than
            // from liveParam.
            session.sessionId = paramSessionId;
            session.streamerId = userId;
            StreamingSession.getInstance().productSelectUrl = liveParam.getProductSelectUrl();
        }
        // Perf fields are keyed by session id. The same id is also written as the streaming id
        // field.
        PerfTrackingManager.updateAnchorLongField(sessionId, PerfTrackingManager.AnchorField.ctx_streaming_id, sessionId);
        PerfTrackingManager.updateAnchorLongField(sessionId, PerfTrackingManager.AnchorField.streamer_id,
                ShopeeRegionUtils.getUserId());

        binding.bottomView.setOnLiveBottomViewCallback(new LivePageBottomView.OnLiveBottomViewCallback() {
            @Override
            public final void hidePromoteBubble() {
                dismissBubble(LiveStreamingAnchorActivity.this.bubbleView);
            }

            @Override
            public final void hideModeratorBubble() {
                dismissBubble(LiveStreamingAnchorActivity.this.moderatorBubble);
            }

            @Override
            public final void hideBlockKeywordsBubble() {
                dismissBubble(LiveStreamingAnchorActivity.this.blockKeywordsBubble);
            }

            @Override
            public final void hideMirrorBubble() {
                dismissBubble(LiveStreamingAnchorActivity.this.mirrorBubble);
            }

            @Override
            public final LiveStreamingAnchorConfigEntity getAnchorConfig() {
                return LiveStreamingAnchorActivity.this.anchorManager.configEntity;
            }

            @Override
            public final void switchCamera() {
                LiveStreamingAnchorActivity.this.isFrontCamera = !LiveStreamingAnchorActivity.this.isFrontCamera;
            }

            @Override
            public final void onItemBagOpened() {
                LiveStreamingAnchorActivity.this.onOpenItemBag();
            }

            @Override
            public final void showVoucher(com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity voucher) {
                LiveStreamingAnchorActivity.this.binding.voucherStickerView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void hideVoucher() {
                LiveStreamingAnchorActivity.this.binding.voucherStickerView.setVisibility(View.GONE);
            }
        });
        binding.livePageNavigationView.setOnNavigationCallback(new AnchorNavigationCallback(this));
        binding.productShowView.setVisibility(View.VISIBLE);
        binding.productShowView.setClickListener(new ActivityProductCallback(this));
        binding.liveEndView.setOnFinishAction(new AnchorFinishAction(this));
        AnchorInfoView anchorInfoView = binding.anchorInfoView;
        LiveStreamingLocale.getStatusBarHeight(this, false);
        DimenUtils.dpToPx(80.0F);
        Objects.requireNonNull(anchorInfoView);

        binding.publicScreenView.setDanmakuViewHeightCallback(new PublicScreenView.DanmakuHeightCallback() {
            @Override
            public final void onHeightChanged(int height) {
                LiveStreamingAnchorActivity.this.binding.publicScreenView.updateDanmakuHeight(height);
            }

            @Override
            public final void onLayoutChanged() {
                LiveStreamingAnchorActivity.adjustBottomConstraints(LiveStreamingAnchorActivity.this);
            }
        });
        binding.publicScreenView.setCoStreamerCallback(new PublicScreenView.CoStreamerCallback() {
            @Override
            public final CoStreamMode getCallType() {
                LiveStreamingPreviewEntity entity = LiveStreamingAnchorActivity.this.anchorManager.previewEntity;
                if (entity != null) {
                    entity.getCostream_types();
                }
                return CoStreamMode.NONE;
            }

            @Override
            public final long getCoStreamUid() {
                return LiveStreamingAnchorActivity.this.getElapsedTime();
            }

            @Override
            public final void onCoStreamClick() {

            }
        });

        binding.publicScreenView.setShowDialogCallback(new PublicScreenView.ShowDialogCallback() {

            @Override
            public final void setProductDialog(ProductDialog productDialog) {
                LiveStreamingAnchorActivity.this.productDialog = productDialog;
            }

            @Override
            public final ProductDialog getProductDialog() {
                return LiveStreamingAnchorActivity.this.productDialog;
            }

            @Override
            public final AskHostDialog getAskHostDialog() {
                return null;
            }

            @Override
            public final void setAskHostDialog(AskHostDialog askHostDialog) {

            }
        });
        binding.publicScreenView.setHighLightCallback(new HighLightListener());
        binding.publicScreenView.setCheckFollowCallback(FollowCheckCallback.INSTANCE);
        binding.publicScreenView.setFragmentManager(getSupportFragmentManager());
        binding.publicScreenView.setHostId(ShopeeRegionUtils.getUserId());

        binding.bottomView.setLivePageNavigationView(binding.livePageNavigationView);
        binding.bottomView.setPublicScreenView(binding.publicScreenView);

        binding.voucherStickerView.setVoucherCallback(new VoucherStickerItemView.VoucherCallback() {
            @Override
            public final void onVoucherHidden() {
                // "-1" is what is passed when the sticker hides, so it stands for no voucher on
                // show.
                LiveStreamingAnchorActivity.this.binding.bottomView.setShowVoucherId("-1");
            }

            @Override
            public final void onVoucherShown() {

            }
        });

        binding.touchLayout.setTouchListener(new AnchorTouchDelegate(this));
        binding.moreMenuMask.setOnClickListener(new HideMoreMenuListener(this, 0));
        binding.moreButton.setOnClickListener(new SessionClickListener(this, 0));
        binding.h5ActionButton.setOnClickListener(new H5ActionClickListener(this, 0));
        ClickUtils.setOnClickListener(binding.shareButton, new ShareClickListener(this, 0));
        // Net status display follows the global config flag and is shown only when enabled.
        netStatusProvider.setVisibility(LiveStreamingHolder.getInstance().getConfig().isNetStatusEnabled() ? View.VISIBLE : View.GONE);

        AnchorStatusPresenter statusPresenter = this.statusPresenter;
        Objects.requireNonNull(statusPresenter);
        long currentSessionId = StreamingSession.getInstance().sessionId;
        TaskExecutor executor = new TaskExecutor();
        AnchorStatusTask statusTask = statusPresenter.statusTask;
        String region = ShopeeRegionUtils.getRegion();
        AnchorStatusTask.Params params = new AnchorStatusTask.Params(currentSessionId, region);
        AnchorStatusCallback statusCallback = new AnchorStatusCallback(statusPresenter, executor);
        // Each call builds a fresh executor. A successful result goes to AnchorStatusCallback and
        // a failure to AnchorStatusErrorHandler, both bound to the same presenter.
        executor.execute(new TaskExecutor.Request<>(statusTask, params, statusCallback),
                new AnchorStatusErrorHandler(statusPresenter));

        // The ViewModels come from this activity's ViewModelStore, so get() returns the same
        // instance on later calls and it survives configuration changes.
        ViewModelProvider.AndroidViewModelFactory voucherFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore voucherStore = getViewModelStore();
        (voucherViewModel = new ViewModelProvider(voucherStore, voucherFactory).get(VoucherViewModel.class))
                .loadVouchers(StreamingSession.getInstance().sessionId, true, null);
        // Observers are bound to this activity's lifecycle, so events stop being delivered once it
        // is destroyed.
        voucherViewModel.voucherEvent.getValue().observe(this, VoucherEventObserver.INSTANCE);
        ViewModelProvider.AndroidViewModelFactory askHostFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore askHostStore = getViewModelStore();
        (askHostViewModel = new ViewModelProvider(askHostStore, askHostFactory)
                .get(AskHostViewModel.class)).questionData.observe(this, new AskHostDataObserver(this, 0));
        askHostViewModel.settingEvent.getValue().observe(this, new AskHostEventObserver(this, 0));
        askHostViewModel.getStatusData().observe(this, new AskHostStatusObserver(this, 0));

        binding.anchorCoinView.setViewVisibilityCallback(this);
        ActivityLiveStreamingAnchorBinding coinBinding = binding;
        AnchorCoinView anchorCoinView = coinBinding.anchorCoinView;
        AnchorCoinGuidanceView guidanceView = coinBinding.anchorCoinGuidanceView;
        LivePageBottomView bottomView = coinBinding.bottomView;
        AnchorCoinController newCoinController = new AnchorCoinController(this, anchorCoinView, guidanceView,
                bottomView);
        coinController = newCoinController;
        // The session id is set right after construction so the controller's data refers to this
        // stream.
        newCoinController.dataModel.sessionId = sessionId;
        binding.bottomView.setAnchorCoinsSettingEntrance(newCoinController);
        LiveStreamingAnchorPollingCardView pollingCardView = binding.pollingCardView;
        PollingSettingsController pollingController = pollingSettings = new PollingSettingsController(this,
                pollingCardView, sessionId);
        binding.bottomView.setAnchorPollingSettingEntrance(pollingController);
        AnchorLuckyDrawSnapshotView snapshotView = binding.luckyDrawSnapshotView;
        luckyDrawController = new AnchorLuckyDrawController(this, sessionId, snapshotView);

        // This listener removes itself before acting, so the layout update runs only once, on the
        // first frame after the views are measured. Returning false cancels that frame's draw, so
        // the screen is drawn again with the updated layout.
        binding.publicScreenView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                LiveStreamingAnchorActivity.this.binding.publicScreenView.getViewTreeObserver().removeOnPreDrawListener(this);
                LiveStreamingAnchorActivity.adjustBottomConstraints(LiveStreamingAnchorActivity.this);
                return false;
            }
        });
        binding.leaderBoardView.setLeaderBoardEntranceListener(new LeaderBoardEntranceListener(this));
        AnchorCleanableLayout cleanableLayout = binding.cleanableLayout;
        // The children are copied once, at init. Views added to cleanableLayout later are not in
        // cleanableViews.
        for (int index = 0; index < cleanableLayout.getChildCount(); index++) {
            cleanableLayout.cleanableViews.add(cleanableLayout.getChildAt(index));
        }
    }

    @Override
    public final boolean isFrontCamera() {
        // Without a pusher the camera is reported as front-facing.
        return null != pusher ? pusher.isFrontCamera() : true;
    }

    @Override
    public final void setPendingKey(String type) {
        // The body must be a JSON object with a string "key". Malformed JSON, a non-object or a
        // missing key throws. An empty key keeps the previous pendingFromValue.
        JsonObject body = JsonParser.parseString(type).getAsJsonObject();
        String key = body.get("key").getAsString();
        if (!TextUtils.isEmpty(key)) {
            pendingFromValue = key;
        }
    }

    @Override
    public final void showProductCard(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        // Any value other than show true clears the card by passing null.
        if (json.get("show").getAsBoolean()) {
            // "item" must be a JSON string whose text is itself product JSON, such as
            // {"show":true,"item":"{...}"}, so it is parsed a second time into ProductInfoEntity.
            // A nested object there makes getAsString throw.
            String itemJson = json.get("item").getAsString();
            ProductInfoEntity info = GsonHolder.gson.fromJson(itemJson, ProductInfoEntity.class);
            onProductChanged(info);
        } else {
            onProductChanged(null);
        }
    }

    @Override
    public final void updateProductCount(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        // A missing "count" throws. Negative counts are ignored, and the previous count stays on
        // screen.
        int count = json.get("count").getAsInt();
        if (count >= 0) {
            binding.bottomView.setProductCount(count);
        }
    }

    @Override
    public final Object getRnPageContent() {
        return rnPageManager != null ? rnPageManager.getPageContent() : null;
    }

    @Override
    public final void dismissPromotionPopup(String params) {
        // Unlike the other bridge handlers, this one swallows every parse error. Only "show": true
        // triggers handlePromotionShow; false or a missing flag does nothing.
        try {
            JsonObject content = JsonParser.parseString(params).getAsJsonObject();
            boolean show = content.get("show").getAsBoolean();
            if (show) {
                binding.bottomView.handlePromotionShow();
            }
        } catch (Throwable e) {
        }
    }

    public final void scheduleNextAutoShow() {
        isAutoShowEnabled = false;
        if (mainHandler != null && binding.bottomView.getProductNum() >= 2) {
            // 600000 ms is 10 minutes. Nothing is posted when fewer than two products are listed,
            // so the flag set just above stays false here in that case.
            mainHandler.postDelayed(autoShowRunnable, 600000L);
        }
    }

    public final void refreshAnchorSession() {
        // anchorManager is passed as the callback, so it receives the refreshed preview itself.
        anchorManager.dataSource.fetchPreview(anchorManager.requestParams, anchorManager);
    }

    // Also true while the page is not ready or is closing.
    public final boolean isAnyPanelShowing() {
        // Cheap flag checks come first and fragment lookups after them. Any single open panel or
        // dialog is enough to answer true.
        if (!isReady || isFinishing) {
            return true;
        }
        if (smartPromotion != null && smartPromotion.isShowing) {
            return true;
        }
        if (isAnimating) {
            return true;
        }
        if (isBottomPanelShowing()) {
            return true;
        }
        if (closeRequested) {
            return true;
        }
        if (isLeaderBoardOpen) {
            return true;
        }
        if (binding.moreMenuView.isShowing) {
            return true;
        }
        PollingSettingsController pollingSettings = this.pollingSettings;
        if (pollingSettings != null) {
            // The activity is held through a reference that can come back null. In that case the
            // poll settings panel is treated as not showing.
            FragmentActivity activity = pollingSettings.activityRef.get();
            Fragment fragment;
            // The lookup is by tag, so this string has to match the tag used when the poll
            // settings fragment is shown. A mismatch makes the panel count as closed.
            if (activity != null && (fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("ANCHOR_POLL_SETTINGS_FRAGMENT")) instanceof BaseDialogFragment
                    && ((BaseDialogFragment) fragment).isShowing) {
                return true;
            }
        }
        AuctionController auctionController = this.auctionController;
        if (auctionController != null) {
            Activity activity = auctionController.getActivity();
            Fragment settingsFragment;
            if (activity instanceof FragmentActivity && (settingsFragment = ((FragmentActivity) activity)
                    .getSupportFragmentManager().findFragmentByTag("ANCHOR_AUCTION_SETTINGS_FRAGMENT")) instanceof AuctionSettingsFragment
                    && ((AuctionSettingsFragment) settingsFragment).isShowing) {
                return true;
            }
            // The activity is fetched again for the ranking list panel, which is looked up by its
            // own tag.
            Activity rankingActivity = auctionController.getActivity();
            Fragment rankingFragment;
            if (rankingActivity instanceof FragmentActivity && (rankingFragment = ((FragmentActivity) rankingActivity)
                    .getSupportFragmentManager().findFragmentByTag("auction_ranking_list_panel")) instanceof BaseDialogFragment
                    && ((BaseDialogFragment) rankingFragment).isShowing) {
                return true;
            }
        }
        AnchorCoinController coinController = this.coinController;
        if (coinController != null) {
            // The same host is used for both the reward setting dialog and the record dialog.
            androidx.fragment.app.FragmentActivity host = coinController.host;
            // With no host attached, neither coin dialog can be looked up, so both count as
            // closed.
            if (host != null) {
                Fragment settingFragment = host.getSupportFragmentManager().findFragmentByTag("reward_coin_setting");
                if (settingFragment instanceof BaseDialogFragment
                        && ((BaseDialogFragment) settingFragment).isShowing) {
                    return true;
                }
                Fragment recordFragment = coinController.host.getSupportFragmentManager().findFragmentByTag("reward_coin_record_setting");
                if (recordFragment instanceof BaseMvvmDialogFragment
                        && ((BaseMvvmDialogFragment) recordFragment).isShowing) {
                    return true;
                }
            }
        }
        AnchorLuckyDrawController luckyDraw = luckyDrawController;
        if (luckyDraw != null) {
            Activity activity = ActivityUtils.getActivity(luckyDraw.context);
            Fragment fragment;
            if (activity instanceof FragmentActivity && (fragment = ((FragmentActivity) activity)
                    .getSupportFragmentManager().findFragmentByTag("anchor_lucky_draw_records")) instanceof BaseMvvmDialogFragment
                    && ((BaseMvvmDialogFragment) fragment).isShowing) {
                return true;
            }
        }
        LivePageBottomView bottomView = binding.bottomView;
        Fragment allPanel;
        if (bottomView.getContext() != null && bottomView.getContext() instanceof FragmentActivity
                && (allPanel = ((FragmentActivity) bottomView.getContext()).getSupportFragmentManager()
                .findFragmentByTag("allPanel")) instanceof AllPanel
                && ((AllPanel) allPanel).isShowing) {
            return true;
        }
        Dialog panelDialog = bottomView.commentInputDialog;
        if (panelDialog != null && panelDialog.isShowing()) {
            return true;
        }
        // This is a framework android.app.Fragment, not an androidx one, so visibility is read
        // with isVisible() rather than an isShowing flag.
        android.app.Fragment panelFragment = bottomView.voucherPanel;
        if (panelFragment != null && panelFragment.isVisible()) {
            return true;
        }
        Fragment recordPanel;
        if (bottomView.getContext() != null && bottomView.getContext() instanceof FragmentActivity
                && (recordPanel = ((FragmentActivity) bottomView.getContext())
                .getSupportFragmentManager().findFragmentByTag("intro_request_record_panel_fragment_new")) instanceof BaseMvvmDialogFragment
                && ((BaseMvvmDialogFragment) recordPanel).isShowing) {
            return true;
        }
        BaseDialogFragment settingPanel = bottomView.settingPanel;
        if (settingPanel != null && settingPanel.isShowing) {
            return true;
        }
        MediaEffectManager mediaEffectManager = MediaEffectManager.getInstance();
        Objects.requireNonNull(mediaEffectManager);
        boolean effectPanelShowing = false;
        // Each effect panel is checked in turn, and the first one found showing ends the search.
        // Any exception thrown while querying the panels is printed and counts as no panel
        // showing.
        try {
            SSZMediaPanelManager beautyPanel = mediaEffectManager.getBeautyPanel();
            if (beautyPanel != null && beautyPanel.isShowing()) {
                effectPanelShowing = true;
            } else {
                com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager filterPanel = mediaEffectManager.getFilterPanel();
                if (filterPanel != null && filterPanel.isShowing()) {
                    effectPanelShowing = true;
                } else {
                    SSZMediaPanelManager makeupPanel = mediaEffectManager.getMakeupPanel();
                    if (makeupPanel != null && makeupPanel.isShowing()) {
                        effectPanelShowing = true;
                    } else {
                        SSZMediaStickerPanelManager stickerPanelManager = mediaEffectManager.getStickerPanelManager();
                        if (stickerPanelManager != null && stickerPanelManager.isShowing()) {
                            effectPanelShowing = true;
                        } else {
                            com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager magicPanel = mediaEffectManager.getMagicPanel();
                            effectPanelShowing = magicPanel != null && magicPanel.isShowing();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (effectPanelShowing) {
            return true;
        }
        // The share sheet is checked last, and a null share manager counts as not showing.
        ShareManager shareManager = this.shareManager;
        return shareManager != null && shareManager.isShowing;
    }


    public RoundCommonBubbleView tipBubbleView;
    public RoundCommonBubbleView hintBubbleView;

    public int counter = 0;
    public long timestamp = 0L;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // popData holds a JSON string whose "data" member is itself a JSON string, so it is parsed
        // twice. A null intent, a missing key or a non-string member throws, and the failure is
        // ignored.
        try {
            Gson gson = GsonHolder.gson;
            JsonObject popData = gson.fromJson(gson.fromJson((String) data.getExtras().get("popData"), JsonObject.class)
                    .get("data").getAsString(), JsonObject.class);
            String result = popData.get("livestreamAdCreation").getAsString();
            long campaignId = popData.get("campaignId").getAsLong();
            LiveLogCategory.Ads.log(new AdsResultLog(requestCode, resultCode, result));
            if ("success".equals(result)) {
                adsController.onAdCreated(campaignId, anchorManager.streamStatus == 17);
            }
        } catch (Throwable t) {
        }
        // The result is forwarded to the RN pages even when the ads parsing above failed or did
        // not apply.
        RnPageManager rnPageManager = this.rnPageManager;
        if (rnPageManager != null) {
            rnPageManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The split is reinstalled and application resources refreshed before super handles the
        // change, so resources looked up for the new configuration include the feature module's.
        com.dalveren.live.livewrapper.abtest.AbTestServiceHolder.dynamicDelivery.getResourceInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dynamic-feature module named in the intent is installed and loaded, and resources
        // refreshed, before super.onCreate and layout inflation. Resources from that module would
        // otherwise not resolve.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            final String module = getIntent().getStringExtra("dfm_dependencies");
            com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller.instance.installModules(Collections.singletonList(module), null);
            PluginManager.INSTANCE.loadModule(this, module);
            ApplicationHolder.getInstance().initResource();
        }
        LiveWrapperManager.inLiveStreaming = true;

        AbTestConfig.Helper abTestHelper = AbTestConfig.helper;
        JsonObject abTest = abTestHelper.getConfig();
        try {
            // The timeouts are overwritten only when the country entry exists. On a missing entry
            // or an exception, the static values set by an earlier page stay in effect.
            PushTimeoutToggle d = abTestHelper.getCountryConfig(abTest, "anchor_push_streaming_timeout_toggle",
                    LiveWrapperManager.getCountry().toUpperCase(), PushTimeoutToggle.class);
            if (d != null) {
                AbTestConfig.pushInterruptTimeout = abTestHelper.resolveInt(0, d.interruptTime, 0, false);
                AbTestConfig.pushRenderTimeout = abTestHelper.resolveInt(0, d.renderTimeout, 0, false);
                AbTestConfig.pushInvalidDataTimeout = abTestHelper.resolveInt(0, d.invalidDataTimeout, 0, false);
            }
        } catch (Throwable e) {
        }

        AbTestConfig.useDiffNotifyAnchorPanelData = abTestHelper.getCountryBoolean(abTest, "use_diff_notify_anchor_panel_data", false);

        // Only the exact value "streamer_coins_shortcut_1" selects state 2. A missing module, a
        // null or unknown value, or an exception all leave the default state 1.
        int showCoinsState = 1;
        try {
            ShopeeSdkModules modules = LiveWrapperManager.getSdkModules();
            ShopeeSdkModules.ConfigModule configModule;
            String value;
            if (modules != null && (configModule = modules.configModule) != null) {
                value = configModule.getString("streamer_coins_shortcut");
            } else {
                value = null;
            }
            if ("streamer_coins_shortcut_1".equals(value)) {
                showCoinsState = 2;
            } else if ("streamer_coins_shortcut_0".equals(value)) {
                showCoinsState = 1;
            }
        } catch (Throwable e) {
            showCoinsState = 1;
        }
        AbTestConfig.streamerCoinsShortcut = showCoinsState;
        AbTestConfig.leaderBoardRnV2 = abTestHelper.isRnVersionMatched(abTest, "leader_board_rn_version_v2");
        AbTestConfig.dashboardEntranceRn = abTestHelper.isRnVersionMatched(abTest, "dashboard_entrance_rn_version");

        // Only the exact string "false" under the country's "a" entry disables the network status
        // display. A missing object, missing key, other text or a parse failure keeps it enabled.
        String country = LiveWrapperManager.getCountry();
        boolean networkConnectionStatusEnable = true;
        try {
            String networkConnectionStatus = null;
            try {
                JsonObject networkConnectionStatusJson = abTest == null ? null : abTest.getAsJsonObject().getAsJsonObject("network_connection_status");
                if (networkConnectionStatusJson != null) {
                    JsonObject countryJson = networkConnectionStatusJson.getAsJsonObject(country);
                    if (countryJson != null) {
                        JsonElement status = countryJson.get("a");
                        if (status != null) {
                            networkConnectionStatus = status.getAsString();
                        }
                    }
                }
            } catch (Throwable e) {
            }
            if(networkConnectionStatus != null) {
                if ("false".equals(networkConnectionStatus)) {
                    networkConnectionStatusEnable = false;
                } else if ("true".equals(networkConnectionStatus)) {
                    networkConnectionStatusEnable = true;
                }
            }
        } catch (Throwable e) {
            networkConnectionStatusEnable = true;
        }
        AbTestConfig.networkConnectionStatusEnabled = networkConnectionStatusEnable;
        AbTestConfig.supportNewBeautifySdk = abTestHelper.getBoolean(abTest, "support_new_beautify_sdk", false);
        AbTestConfig.supportMagicsSdk = abTestHelper.getBoolean(abTest, "support_magics_sdk", false);
        AbTestConfig.supportNewFilterSdk = abTestHelper.getBoolean(abTest, "support_new_filter_sdk", false);
        AbTestConfig.luckyDrawWithCoinsVersion = abTestHelper.isRnVersionMatched(abTest,"lucky_draw_with_coins_rn_version") ? 2 : 1;

        // Push QoS rollout. A percentage of 200 or more turns it on without checking the version
        // or login. A percentage from 1 to 199 also needs minVersion to be 0 or less, or no
        // greater than the numeric app version. From 100 up that turns it on; below 100 only
        // logged-in users in a matching bucket get it. A percentage of 0 or less leaves it off.
        try {
            PushQosToggle d = abTestHelper.getCountryConfig(abTest, "livestream_push_qos_toggle",
                    LiveWrapperManager.getCountry().toUpperCase(), PushQosToggle.class);
            if (d != null) {
                AbTestConfig.pushQosUplinkThreshold = d.uplinkThreshold;
                int percentInt = d.percentage;
                int minVersion = d.minVersion;
                boolean isOpenPercent = (percentInt >= 200);
                // Integer.parseInt throws on an app version that is not a plain integer, and the
                // catch below then sets pushQosEnabled to false. When the toggle is absent (d is
                // null), pushQosEnabled keeps whatever value it already held.
                if (!isOpenPercent && percentInt > 0 && (minVersion <= 0 || minVersion <= Integer.parseInt(LiveWrapperManager.getAppVersion()))) {
                    if (percentInt >= 100) {
                        isOpenPercent = true;
                    } else if (LiveWrapperManager.isLoggedIn()) {
                        // the user id picks a bucket in 0..99 that is compared with the rollout percentage
                        long abs = Math.abs(LiveWrapperManager.getUserId());
                        // Example: userId 12345 gives bucket 45, which is on for percentage 50 and
                        // off for 40. userId -7 gives bucket 7.
                        int bucket = (int) (abs >= 100L ? abs % 100 : abs);
                        isOpenPercent = bucket >= 0 && bucket < percentInt;
                    }
                }
                AbTestConfig.pushQosEnabled = isOpenPercent;
            }
        } catch (Throwable t) {
            AbTestConfig.pushQosEnabled = false;
        }
        AbTestConfig.useNewContainer = abTestHelper.getContainerType(abTest) == 2;
        // The assignment both stores and tests rnContainerEnabled. Container support is only
        // queried when the container is enabled and is forced to false otherwise.
        if (AbTestConfig.rnContainerEnabled = abTestHelper.isRnContainerEnabled(abTest)) {
            AbTestConfig.rnContainerSupported = abTestHelper.isRnContainerSupported();
        } else {
            AbTestConfig.rnContainerSupported = false;
        }

        boolean popUpEnable = false;
        try {
            popUpEnable = abTestHelper.isRnVersionMatched(abTest, "support_show_pop_up_panel_rn_version");
        } catch (Throwable e) {
        }
        AbTestConfig.supportShowPopUpPanel = popUpEnable;
        AbTestConfig.checkAndDownloadRnBundle = abTestHelper.getBoolean(abTest, "check_and_download_rn_bundle_enable", true);
        AbTestConfig.leaderBoardRnContainer = abTestHelper.isRnVersionMatched(abTest, "leader_board_rn_container_version");
        AbTestConfig.pushVideoWhenSwitchPage = abTestHelper.getBoolean(abTest, "push_video_when_switch_page", false);
        AbTestConfig.useSzThreadPool = abTestHelper.getBoolean(abTest, "use_sz_thread_pool_toggle", false);
        AbTestConfig.videoEncodeThreadNum = abTestHelper.getLong(abTest, "live_video_encode_thread_num", 3L);
        AbTestConfig.videoEncodeProfileEnabled = abTestHelper.getBoolean(abTest, "live_video_encode_profile_enable", true);
        AbTestConfig.supportCustomToastUi = abTestHelper.getBoolean(abTest, "support_custom_toast_ui", false);
        AbTestConfig.supportNewGreenScreenSdk = abTestHelper.getBoolean(abTest, "support_new_green_screen_sdk", false);
        AbTestConfig.supportCameraMirror = abTestHelper.getBoolean(abTest, "support_camera_mirror", false);
        AbTestConfig.promotionTrackData = abTestHelper.getBoolean(abTest, "promotion_track_data_toggle", false);
        AbTestConfig.reportFullPathPushTracking = abTestHelper.getLong(abTest, "report_full_path_push_tracking", 0L);
        AbTestConfig.hwEncodeAlignMinVersion = abTestHelper.getLong(abTest,"hw_encode_align_min_version", 0L);
        AbTestConfig.supportShowVoucherValidStreamerSide = abTestHelper.getCountryBoolean(abTest, "support_show_voucher_valid_streamer_side", false);
        AbTestConfig.smartPromotionToolBonus = abTestHelper.isRnVersionMatched(abTest, "smart_promotion_tool_bonus_rn_version");
        AbTestConfig.rnBundlePreload = abTestHelper.isRnVersionMatched(abTest, "rn_bundle_preload_version");
        AbTestConfig.navigationBarColorEnabled = abTestHelper.getBoolean(abTest, "navigation_bar_color_enable", true);
        AbTestConfig.fixLottieLoaderFail = abTestHelper.getBoolean(abTest,"fix_lottie_loader_fail_enable", false);
        AbTestConfig.supportPspStock = abTestHelper.isRnVersionMatched(abTest, "support_psp_stock_rn_version");
        AbTestConfig.supplyIncentiveActivity = abTestHelper.isRnVersionMatched(abTest, "supply_incentive_activity_rn_version_new");
        AbTestConfig.anchorConfigLoaded = true;
        long toastMinInterval = 0L;
        try {
            ReuseCdnEntity d = abTestHelper.getCountryConfig(abTest, "streamer_toast_min_interval", "", ReuseCdnEntity.class);
            if (d != null) {
                // The interval resolves to 0 when the entry is absent or resolution throws.
                toastMinInterval = AbTestConfig.helper.resolveLong(d.data, d.value, d.min_version, d.black_list, d.white_list, 0L);
            }
        } catch (Throwable t) {
        }
        AbTestConfig.streamerToastMinInterval = toastMinInterval;
        AbTestConfig.supplyBlockKeywords = abTestHelper.isRnVersionMatched(abTest, "supply_block_keywords_rn_version");
        AbTestConfig.supportProductSearchStreamer = AbTestUtils.isVersionSupported(AbTestUtils.getCountryValue(abTest,
                "support_product_search_streamer_rn_version", LiveWrapperManager.getCountry().toUpperCase()));

        // super.onCreate runs only after every AbTestConfig field above is written, so the base
        // class and everything built below see this session's toggles.
        super.onCreate(savedInstanceState);
        binding = ActivityLiveStreamingAnchorBinding
                .inflate(getLayoutInflater());
        // In lite mode the status layout is never handed to the controller, so no network status
        // layout is attached there.
        if (!ExternalHelper.isLiteMode(binding.liveStatusLayout.getContext())) {
            netStatusProvider.statusLayoutStub = binding.liveStatusLayout;
        }
        // With the new beautify SDK or the bottom layout adjustment, the bottom view's margin is
        // zeroed. The pre-draw listener is added only when a navigation bar has height, and only
        // on a live observer, since adding a listener to a dead ViewTreeObserver throws
        // IllegalStateException.
        if (AbTestConfig.supportNewBeautifySdk || AbTestConfig.adjustBottomLayout) {
            ViewGroup.LayoutParams layoutParams = binding.bottomView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = 0;
                binding.bottomView.setLayoutParams(layoutParams);
            }
            if (LiveStreamingLocale.getNavigationBarHeight(this, false) > 0) {
                ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnPreDrawListener(new BottomViewPreDrawListener(this));
                }
            }
        }
        binding.barFeatures.setReferencedIds(new int[]{R.id.ac_coin_guidance, R.id.ac_coin, R.id.lucky_draw});
        binding.barDashboard.setReferencedIds(new int[]{R.id.dashboard_entrance});
        // Only the top padding changes, to the status bar height, so the navigation and close
        // layouts sit below an immersive status bar. Left, right and bottom padding are kept.
        if (immersiveStatusBar) {
            View navigationView = binding.livePageNavigationView;
            navigationView.setPadding(navigationView.getPaddingLeft(), LiveStreamingLocale.getStatusBarHeight(this, false),
                    binding.livePageNavigationView.getPaddingRight(), binding.livePageNavigationView.getPaddingBottom());
            View closeLayout = binding.closeLayout;
            closeLayout.setPadding(closeLayout.getPaddingLeft(), LiveStreamingLocale.getStatusBarHeight(this, false),
                    binding.closeLayout.getPaddingRight(), binding.closeLayout.getPaddingBottom());
        }
        uiHelper = new UiHelper(this);
        setContentView(binding.getRoot());
        AbTestConfig.Helper helper = AbTestConfig.helper;
        // A negative value means not resolved yet. Once set to 0 or 1, the static value is reused
        // by later instances in the same process without reading the config again.
        if (AbTestConfig.fixWindowBackground < 0) {
            // the toggle lists the Android SDK versions that need a transparent window background
            String sdkVersions = helper.getString(helper.getConfig(), "fix_anchor_page_window_background", "", null);
            AbTestConfig.fixWindowBackground = sdkVersions != null
                    && kotlin.text.StringsKt.contains(sdkVersions, String.valueOf(Build.VERSION.SDK_INT), false) ? 1 : 0;
        }
        if (AbTestConfig.fixWindowBackground > 0) {
            getWindow().setBackgroundDrawable(CornerBackgroundFactory.createRoundedBackground(0f, ResourceUtils.getColor(R.color.live_transparent)));
        }
        // The long toggle is narrowed to int. Values below 21, including the default 0, leave the
        // SSZCommonUtils setting untouched.
        int hwEncodeAlignMinVersion = (int) AbTestConfig.hwEncodeAlignMinVersion;
        if (hwEncodeAlignMinVersion >= 21) {
            SSZCommonUtils.sHWEncodeAlignMinVersion = hwEncodeAlignMinVersion;
        }

        // rnPageManager stays null unless one of the two RN container toggles is on. Its users
        // must null-check it, as onActivityResult does.
        if (AbTestConfig.rnContainerEnabled || AbTestConfig.leaderBoardRnContainer) {
            rnPageManager = new RnPageManager();
        }
        // Static bottom-bar feature state is reset before this page sets up its own features.
        BottomFeatureItem.resetAllFeature();
        // getIntentParam is given an empty param object as its fallback value.
        LiveStreamingParam param = liveParam = getIntentParam(getIntent(), LiveStreamingParam.class, LiveStreamingParam.createEmptyObject());

        // If media effect setup throws, all four new effect SDK toggles are switched off together.
        // This keeps later code from taking any new-SDK path on a partly initialised effect
        // pipeline.
        try {
            boolean isBeautySdk = AbTestConfig.supportNewBeautifySdk;
            if (isBeautySdk) {
                initMediaEffect(isBeautySdk, param.getSessionId());
            }
        } catch (Throwable t) {
            AbTestConfig.supportNewBeautifySdk = false;
            AbTestConfig.supportMagicsSdk = false;
            AbTestConfig.supportNewFilterSdk = false;
            AbTestConfig.supportNewGreenScreenSdk = false;
        }

        shareManager = new ShareManager(this);
        progress = new com.dalveren.sdk.ui.LoadingProgress(this);

        // Ntp
        NtpManager.getInstance().start(this, false);

        // The handler is created before the anchor component and pusher exist, and is wired to
        // them further down once both are built.
        eventHandler = new AnchorEventHandler(this, this);
        anchorManager = new AnchorManager(this, netStatusProvider);
        statusPresenter = new AnchorStatusPresenter(anchorManager);
        anchorManager.attach(this);

        pusher = new AnchorPusher(this, getSupportFragmentManager(), netStatusProvider, this);
        pusher.isAnchorSide = true;
        pusher.listener = this;
        pusher.setLiveInfo(liveInfo);
        // This reads the value computed from network_connection_status earlier in onCreate, so it
        // must stay after that block.
        pusher.networkStatusEnabled = AbTestConfig.networkConnectionStatusEnabled;
        eventHandler.anchorComponent = anchorManager;
        eventHandler.pusher = pusher;
        auctionController = new AuctionController(this, binding.auctionView, this);
        binding.bottomView.setAuctionConfigEntrance(auctionController);

        // The pusher takes the field's current value, so it sees a controller only if
        // coinController was assigned before this line.
        pusher.coinController = coinController;

        trackReporter = new TrackReportReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state as
        // soon as it is registered.
        registerReceiver(trackReporter, filter);

        // Held weakly so the BubbleManager singleton does not keep a destroyed activity alive.
        BubbleManager.getInstance().hostRef = new WeakReference<>(this);

        coStreamState = new CoStreamState();
        coStreamManager = new CoStreamManager(this, getSupportFragmentManager(), coStreamState, this);

        // ViewModels come from this activity's store, so they survive configuration changes.
        // Observers registered with this as owner stop receiving updates when the activity is
        // destroyed.
        leaderBoardController = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LeaderBoardViewModel.class);
        leaderBoardController.entranceData.observe(this, new LeaderBoardEntranceObserver(this, 0));
        mediaEffectApi = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MediaEffectViewModel.class);
        moderatorCoinsViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ModeratorCoinsViewModel.class);
        moderatorViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ModeratorViewModel.class);
        luckyDrawViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LuckyDrawViewModel.class);
        luckyDrawViewModel.luckyDrawData.observe(this, new LuckyDrawStateObserver(this, 0));
        AnchorLuckyDrawViewModel anchorLuckyDrawViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AnchorLuckyDrawViewModel.class);
        anchorLuckyDrawViewModel.replyData.observe(this, new LuckyDrawReplyObserver(this));
        anchorLuckyDrawViewModel.endData.observe(this, new LuckyDrawEndObserver(this, anchorLuckyDrawViewModel, 0));
        incentiveViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(IncentiveViewModel.class);
        incentiveViewModel.incentiveData.observe(this, new IncentiveObserver(this, 0));
        incentiveViewModel.incentiveEndData.observe(this, new IncentiveEndObserver(this, 0));
        mediaEffectApi.pollingFilters.observe(this, new PollingFilterObserver(this, 0));
        mediaEffectApi.filterPolling.observe(this, new FilterPollingObserver(this, 0));
        mediaEffectApi.magicCategories.observe(this, new MagicCategoryObserver(this, 0));
        mediaEffectApi.greenScreenItems.observe(this, new GreenScreenObserver(this, 0));
        mediaEffectApi.beautyGroups.observe(this, new BeautyGroupObserver(this, 0));
        mediaEffectApi.moveTitleEvent.observe(this, new MoveTitleObserver(this));
        binding.liveVideoContainer.getAudienceVideoContainer().setOnCloseCoStreamListener(new CloseCoStreamListener(this));
        binding.bottomView.setLivePageAnchorView(this);
        binding.liveVideoContainer.setOnEnableCallback(new VideoEnableListener(this));
        binding.liveVideoContainer.setOnInteractCallback(new VideoInteractListener(this));
        binding.liveVideoContainer.setOnSwitchViewListener(new VideoContainerListener());

        // Product info is read from the per-session cache. A cache read failure counts as a miss,
        // and a miss starts an asynchronous fetch with no callback. Any other failure is swallowed
        // so onCreate continues without product info.
        try {
            long sessionIdForProductInfo = StreamingSession.getInstance().sessionId;
            LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
            ProductInfoEntity product;
            try {
                product = store.productCache.get(sessionIdForProductInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                product = null;
            }
            if (product == null) {
                TaskExecutor executor = ApiServiceGenerator.getTaskExecutor();
                long sessionId = StreamingSession.getInstance().sessionId;
                executor.execute(new TaskExecutor.Request<>(ApiServiceGenerator.getProductTask(), new ProductTaskManager.Request(sessionId, null), null), null);
            } else {
                onProductChanged(product);
            }
        } catch (Throwable ignore) {
        }
        AnchorLuckyDrawController luckyDrawController = this.luckyDrawController;
        // The static holder keeps only weak references, so the activity and lucky draw controller
        // can still be collected after the page closes.
        LiveStreamingHolder.luckyDrawControllerRef = new WeakReference<>(luckyDrawController);
        LiveStreamingHolder.anchorActivityRef = new WeakReference<>(this);
        LiveStreamingHolder.attach(this);
        binding.bottomView.setShareManager(shareManager);

        LivePageState.setRole("anchor");
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleListener);
        LivePageState.setActive(true);

        // Registered only when the toggle is on. With recursive set to false, only fragments of
        // this manager are reported, not nested child fragments.
        if (AbTestConfig.isFragmentCallbackEnabled() && getSupportFragmentManager() != null) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        }
    }



    public RoundCommonBubbleView secondaryBubbleView;
    public RoundCommonBubbleView promptBubbleView;
    public Handler handler;



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The counter is static and would otherwise carry over to the next anchor screen, so it is
        // reset on every destroy.
        StreamerToastView.shownCount = 0;

        if (productTask != null)
            productTask.cancel();

        // The fragment callbacks are unregistered only while this flag is on, and only if a
        // fragment manager is returned.
        if (AbTestConfig.isFragmentCallbackEnabled()) {
            if (getSupportFragmentManager() != null) {
                getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
            }
        }

        LiveStreamingHolder.anchorCallback = null;

        // The live status is read once here and then used only by the data store check below.
        int liveSessionStatusValue = anchorManager.streamStatus;

        if (pendingTags != null) pendingTags.clear();

        if (pendingTasks != null) pendingTasks.clear();

        // Any failure while reaching the data store is swallowed, so the rest of the teardown
        // still runs.
        try {
            // The entry keyed by pendingFromValue is blanked only when the live status equals 17
            // and the key is non-empty. In every other case the stored value is left as it is.
            if (liveSessionStatusValue == 17 && !TextUtils.isEmpty(pendingFromValue)) {
                com.dalveren.sdk.modules.ShopeeSdkModules modules = LiveWrapperManager.getSdkModules();
                if (modules != null) {
                    com.dalveren.navigator.routing.DataStoreHolder dataStoreHolder = modules.dataStoreHolder;
                    if (dataStoreHolder != null) {
                        ((com.dalveren.addon.datastore.DataStoreProvider) dataStoreHolder.provider)
                                .set(pendingFromValue, "", false);
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        LiveStreamingHolder.getInstance().getStore().clearCache();
        LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
        // The draft entries are removed with apply(), which writes asynchronously. A failure here
        // is only printed, so the release steps below still run.
        try {
            store.cacheRestored = false;
            com.dalveren.live.livewrapper.datastore.type.PreferenceEntry entry = store.draftEntry;
            entry.preferences.edit().remove(entry.key).apply();
            store.cachedItems.clear();
            com.dalveren.live.livewrapper.datastore.type.PreferenceEntry record = store.draftRecord;
            record.preferences.edit().remove(record.key).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MediaEffectManager.getInstance().setScene(3);
        MediaEffectManager.getInstance().release();
        coStreamActive = false;
        // BubbleManager is a shared instance reached through getInstance(), so its queue, pending
        // callbacks and current bubble are reset here rather than left for the next screen.
        BubbleManager bubbleManager = BubbleManager.getInstance();
        bubbleManager.bubbles.clear();
        Handler bubbleHandler = bubbleManager.handler;
        if (bubbleHandler != null) {
            bubbleHandler.removeCallbacksAndMessages(null);
        }
        bubbleManager.currentBubble = null;
        bubbleManager.showing = false;
        // This drops every pending runnable on the main handler, including a delayed
        // setRnViewVisible retry, so none of them runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);

        reportAnchorGenEvent(GeneralAction.ACTION_CANCEL.getValue());
        reportAnchorGenEvent(GeneralAction.ACTION_DISCONNECTED_ACTIVE.getValue());
        reportAnchorGenEvent(GeneralAction.ACTION_LEAVE_ROOM.getValue());

        // Stop is called before release, and the pending co-stream request is cancelled
        // afterwards.
        coStreamManager.stop();
        coStreamManager.release();
        NetworkTask coStreamTask = coStreamManager.requestTask;
        if (coStreamTask != null) {
            coStreamTask.cancel();
        }

        LiveLog.log("close and exit live");
        // Pushing is stopped before the camera preview is stopped and the push manager is
        // destroyed.
        pusher.stopPush();
        LivePushManager pushManager = pusher.pushManager;
        if (pushManager != null) {
            pushManager.stopCameraPreview(true);
        }
        if (pusher.pushManager != null) {
            // Destroy and release are guarded, so the listener below is cleared even if either of
            // them throws.
            try {
                pusher.pushManager.onDestory();
                pusher.pushManager.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            pusher.pushManager.setLivePusherListener(null);
        }
        Handler pusherHandler = pusher.handler;
        if (pusherHandler != null) {
            pusherHandler.removeCallbacksAndMessages(null);
        }
        com.dalveren.live.livestreaming.anchor.pusher.urlmanager.PushUrlManager urlManager = pusher.urlManager;
        if (urlManager != null) {
            NetworkTask fetchTask = urlManager.fetchTask;
            if (fetchTask != null) {
                fetchTask.cancel();
            }
            NetworkTask reportTask = urlManager.reportTask;
            if (reportTask != null) {
                reportTask.cancel();
            }
        }
        pusher.isPushing = false;
        pusher.pendingConfig = null;

        statusPresenter.statusTask.cancel();
        anchorManager.timer.cancel();
        anchorManager.poller.stop();
        Handler liveInfoHandler = binding.anchorInfoView.binding.chronometer.handler;
        if (liveInfoHandler != null) {
            liveInfoHandler.removeCallbacksAndMessages(null);
        }
        com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter danmakuPresenter = binding.publicScreenView.danmakuPresenter;
        Animator animator = danmakuPresenter.animator;
        if (animator != null) {
            // The listeners are removed before cancel(), because cancelling an Animator notifies
            // its listeners of cancel and end, and those must not reach a torn-down view.
            animator.removeAllListeners();
            danmakuPresenter.animator.cancel();
        }
        danmakuPresenter.running = false;
        getOverlayView().release();
        anchorManager.viewController.release();
        Handler anchorHandler = anchorManager.handler;
        if (anchorHandler != null) {
            anchorHandler.removeCallbacksAndMessages(null);
        }
        binding.bottomView.release();
        com.dalveren.live.livestreaming.anchor.auction.AuctionRepository auctionRepository = auctionController.repository;
        auctionRepository.callback = null;
        auctionRepository.startTask.cancel();
        auctionRepository.endTask.cancel();
        auctionRepository.handler.removeCallbacksAndMessages(null);
        auctionController.items.clear();
        auctionController.records.clear();
        auctionController.listener = null;
        coinController.release();
        com.dalveren.live.livestreaming.anchor.polling.card.PollingCardPresenter pollingCard = pollingSettings.cardPresenter;
        pollingSettings.presenter.cancel();
        pollingCard.stopTimer();
        pollingCard.removeCallbacks();
        pollingCard.dismiss();
        pollingSettings.polls.clear();
        luckyDrawController.release();
        AnchorProductShowView productShowView = binding.productShowView;
        // This is a static field, and clearing it keeps the listener from outliving this activity.
        CoinPanelState.listener = null;
        NetworkTask productShowTask = productShowView.productTask;
        if (productShowTask != null) {
            productShowTask.cancel();
        }
        // Load targets are released only while the view's activity is still valid. The list is
        // copied first so that a release which changes it cannot break the loop. It is cleared in
        // either case.
        if (!com.dalveren.live.livestreaming.util.LiveUtils.isFinishing(ActivityUtils.getActivity(productShowView.getContext()))) {
            for (Object target : new ArrayList<>(productShowView.pendingImageLoads)) {
                LiveStreamingHolder.getServiceProvider().forContext(productShowView.getContext()).release(target);
            }
        }
        productShowView.pendingImageLoads.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (moderatorCoinsViewModel != null) {
            moderatorCoinsViewModel.release();
        }
        if (moderatorViewModel != null) {
            moderatorViewModel.release();
        }

        // These statics belong to no single screen, so they are reset here to keep state from
        // leaking into the next anchor session.
        com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState.showing = false;
        com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState.pendingDialogs.clear();

        com.dalveren.live.livestreaming.common.priority.PriorityManager.clearPending();

        com.dalveren.live.livestreaming.util.LiveTaskScheduler.reset();

        if (executor != null) {
            executor.shutdown();
        }
        if (this.rnPageManager != null) {
            this.rnPageManager.detachContainer(this.binding.rnContainer);
            this.rnPageManager.destroy();
        }
        StreamingSession.getInstance().anchorActive = false;
        unregisterReceiver(trackReporter);
        com.dalveren.live.livestreaming.sztracking.LiveTracker.getInstance().removeLiveInfo(liveInfo);
        // These static callbacks are nulled so that the holders no longer point at this destroyed
        // activity.
        ShopeeRegionUtils.callback = null;
        LiveStreamingHolder.roomCallback = null;
        LiveStreamingHolder.eventCallback = null;
        LiveStreamingHolder.detach(this);
        RouteNavigator.setPageCallback(null, getSessionId(), getReactTag());
        RouteNavigator.removePage(getSessionId(), getReactTag());
        try {
            // Each element must be a WeakReference to an Activity, and every one still valid is
            // finished. If a cast or finish throws, the remaining entries are skipped and the list
            // is not cleared.
            if (pendingItems.size() > 0) {
                for (int i = 0; i < pendingItems.size(); i++) {
                    Reference item = (WeakReference) pendingItems.get(i);
                    if (item != null) {
                        Activity activity = (Activity) item.get();
                        if (!com.dalveren.live.livestreaming.util.LiveUtils.isFinishing(activity)) {
                            activity.finish();
                        }
                    }
                }
                pendingItems.clear();
            }
        } catch (Throwable ignored) {

        }
        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleListener);
        stickerListLoaders.clear();
        try {
            // A failure here is logged and not rethrown, so the flags and the ads cleanup below
            // still run.
            PerfTrackingManager.clearSession(getSessionId());
        } catch (Throwable e) {
            LiveLog.e(e, "clearSession");
        }
        LiveWrapperManager.isAnchorLive = false;
        if (adsController != null) {
            LiveLogCategory.Ads.log(com.dalveren.live.livestreaming.feature.ads.AdsLogs.DESTROY);
            com.dalveren.live.livestreaming.feature.ads.AdsHost adsHost = adsController.host;
            // The showing flag is cleared on the live state when one is found for the host. Only
            // otherwise is the session-wide flag cleared.
            if (adsHost != null) {
                com.dalveren.live.livestreaming.util.LiveState liveState =
                        com.dalveren.live.livestreaming.util.LiveState.get((LiveStreamingAnchorActivity) adsHost);
                if (liveState != null) {
                    liveState.adsShowing = false;
                } else {
                    StreamingSession.adsVisible = false;
                }
            }
            adsController.active = false;
            adsController.startTime = -1L;
            // Both the show and the hide runnables are removed, so neither can fire after destroy.
            adsController.getHandler().removeCallbacks(adsController.getShowRunnable());
            adsController.showTime = -1L;
            adsController.hideTime = -1L;
            adsController.getHandler().removeCallbacks(adsController.getHideRunnable());
        }
    }

    /**
     * On pause.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (this.rnPageManager != null) {
            this.rnPageManager.onPause();
        }

        // isReady is true only between onResume and onPause.
        this.isReady = false;
    }

    /**
     * Request permission result, permission will use media sdk
     *
     * @param requestCode  request code
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        boolean handled;
        try {
            // 16056 is the request code of the media SDK's permission requests
            handled = effectManager.effectHelper != null && requestCode == 16056;
            if (handled) {
                PermissionRequest.onRequestPermissionsResult(permissions, grantResults);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handled = false;
        }
        // When the media SDK path handles the result, super is skipped. If that path throws, super
        // receives the result instead.
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The first resume after creation is skipped, so anchorManager.resume runs only on later
        // resumes.
        if (!firstResume) {
            anchorManager.resume(this);
        }

        // With the flag on, the manager is created on demand and the container is re-attached on
        // every resume.
        if (AbTestConfig.rnPageEnabled) {
            if (this.rnPageManager == null) {
                this.rnPageManager = new com.dalveren.live.livestreaming.audience.rnpage.RnPageManager();
            }
            this.rnPageManager.attachContainer(this.binding.rnContainer, this);
        }


        // This also resumes a manager that was created by showRnView while the flag is off.
        if (this.rnPageManager != null) {
            this.rnPageManager.onResume();
        }

        firstResume = false;
        this.isReady = true;

        // The leaderboard flag is reset on every resume.
        this.isLeaderBoardOpen = false;
    }

    @Override
    public final void onCloseMessage(String arg) {
        try {
            JsonObject obj = JsonParser.parseString(arg).getAsJsonObject();
            // closeRequested holds the negation of the "close" field. On any parse failure the
            // previous value is kept.
            this.closeRequested = !obj.get("close").getAsBoolean();

        } catch (Throwable ignored) {
        }
    }


    /**
     * An existing liveInfo is reused and only its ids are overwritten. The host uid and live type
     * are applied in both cases.
     */
    public final void applyLiveInfo(long mSessionId, long mRoomId, long hostUid) {
        if (liveInfo == null) {
            liveInfo = new LiveInfoEntity(mSessionId, mRoomId);
        } else {
            liveInfo.mSessionId = mSessionId;
            liveInfo.mRoomId = mRoomId;
        }
        liveInfo.setHostUid(hostUid);
        liveInfo.setLiveType(com.dalveren.live.livestreaming.sztracking.TrackingTypes.LiveType.Anchor.getValue());

        // The push manager gets its own entity for the same session and room. That entity is
        // checked for null before the host uid is set on it.
        if (pusher != null) {
            final ILivePusherManangerReport sdPusherManager = pusher.pushManager;

            if (sdPusherManager != null) {
                sdPusherManager.createLiveInfoEntity(mSessionId, mRoomId);
                LiveInfoEntity entity = pusher.pushManager.mSZLiveTechLiveInfoEntity;
                if (entity != null) {
                    entity.setHostUid(hostUid);
                }
            }

            int mLiveType = com.dalveren.live.livestreaming.sztracking.TrackingTypes.LiveType.Anchor.getValue();
            ILivePusherManangerReport reportManager = pusher.pushManager;
            if (reportManager != null) {
                reportManager.setReportLiveType(mLiveType);
            }
        }
    }

    @Override
    public final void setRnViewVisible(String arg, Promise promise) {
        // With no rnPageManager the call does nothing. Parse errors are not caught here and go to
        // the caller.
        if (null != rnPageManager) {
            JsonObject jsonObject = JsonParser.parseString(arg).getAsJsonObject();
            int reactTag = jsonObject.get("reactTag").getAsInt();
            boolean show = jsonObject.get("show").getAsBoolean();

            String from = "";
            if (jsonObject.get("from") != null) {
                from = jsonObject.get("from").getAsString();
            }

            if (show) {
                // While any panel is showing, a smart-promotion-bonus request is retried every
                // 2500 ms until no panel is showing. Any other request hides the page instead.
                if (isAnyPanelShowing()) {
                    if (TextUtils.equals(from, "smart-promotion-bonus")) {
                        mainHandler.postDelayed(() ->
                                setRnViewVisible(arg, promise), 2500);
                    } else {
                        rnPageManager.hidePage(this.binding.rnContainer, reactTag);
                    }
                    return;
                }
                boolean canShowRnPage = rnPageManager.showPage(reactTag);
                boolean promotionResolved = false;
                // The promise is resolved here only for the smart promotion's reactTag, with error
                // 0 and data {reactTag, show: true}. Promises for other tags are not resolved by
                // this method.
                if (smartPromotion != null && reactTag == smartPromotion.reactTag && promise != null) {
                    smartPromotion.rnShown = true;

                    RNDataResponse response = new RNDataResponse();
                    response.setError(0);//status ok
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("reactTag", reactTag);
                    data.put("show", true);
                    response.setData(data);
                    promise.resolve(GsonHolder.gson.toJson(response));

                    promotionResolved = true;
                }

                // The keyboard is set to hidden with adjust-resize only when the page was shown
                // and the promotion promise was resolved. In every other case the input mode is
                // reset.
                if (canShowRnPage && promotionResolved) {
                    try {
                        Window window = getWindow();
                        if (window != null) {
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                    } catch (Throwable ignored) {
                    }
                } else {
                    adjustSoftInputMode();
                }
            } else {
                rnPageManager.hidePage(this.binding.rnContainer, reactTag);

                // On hide, the input mode is reset only for requests from smart-promotion-bonus.
                if (TextUtils.equals(from, "smart-promotion-bonus") ) {
                    adjustSoftInputMode();
                }
            }
        }
    }

    /**
     * The stub is inflated on the first call only, and the inflated layout is cached for every
     * later call.
     */
    public final RoundCommonBubbleLayout getBubbleLayout() {
        if (bubbleLayout == null) {
            bubbleLayout = (RoundCommonBubbleLayout) binding.bubbleStub.inflate();
        }
        return bubbleLayout;
    }

    @Override
    public final void showRnView(String moduleName, JsonObject props) {

        // Unlike onResume, this creates the manager whether or not the RN page flag is on.
        if (this.rnPageManager == null) {
            this.rnPageManager = new com.dalveren.live.livestreaming.audience.rnpage.RnPageManager();
        }

        try {
            // The native item bag is used only when its flag is on and the module name matches
            // exactly. Any other module opens as a plain RN page.
            if (AbTestConfig.nativeItemBagEnabled
                    && TextUtils.equals(moduleName, "@shopee-rn/live-alpha/STREAMER_ITEM_BAG")) {
                com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback callback =
                        new com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback() {
                    @Override
                    public void onHide() {
                        // A pending promise is handed over together with retryCount and then
                        // cleared. With no pending promise, the hide is only recorded in isPaused.
                        if (pendingPromise != null && rnPageManager != null) {
                            androidx.constraintlayout.widget.i.c0(pendingPromise, retryCount);
                            pendingPromise = null;
                        } else {
                            isPaused = true;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (rnPageManager != null) {
                            rnPageManager.closeCurrentPage(binding.rnContainer);
                        }
                    }
                };
                com.dalveren.live.livestreaming.feature.product.StreamerItemBagView productItem =
                        new com.dalveren.live.livestreaming.feature.product.StreamerItemBagView(this);
                productItem.setClickable(true);
                productItem.setIHideRnViewCallback(callback);
                // Tapping the native view opens the same module as an RN page with empty props.
                productItem.setOnClickListener(v -> {
                    LiveStreamingHolder.getServiceProvider().forContext(this)
                            .openRNPage("@shopee-rn/live-alpha/STREAMER_ITEM_BAG", new JsonObject());
                });
                this.rnPageManager.showPageWithNativeView(this, this.binding.rnContainer, moduleName, props, productItem, false);
            } else {
                this.rnPageManager.openPage(this, this.binding.rnContainer, moduleName, props);
            }
        } catch (Throwable ignored) {
        }
    }

    public SZLiveTechTrackingReporter techTrackReporter;
    public RoundCommonBubbleView bottomBubbleView;
    public com.dalveren.live.livestreaming.anchor.auction.AuctionController auctionManager;
    public RoundCommonBubbleView topBubbleView;

    /**
     * Switches the pre-live screen to a three-second countdown. First it stops a running speed
     * test, dismisses a showing popup and hides the bottom, moderator, main, product and
     * block-keywords bubbles. Any of these that is null is skipped. topBubbleView and
     * guideBubbleView are left as they are.
     */
    public final void startGoLiveCountdown() {
        com.dalveren.live.livestreaming.anchor.videoquality.speedtest.SpeedTestManager speedTest = pusher.speedTestManager;
        if (speedTest != null && speedTest.isTesting()) {
            speedTest.stop();
        }

        BubblePopup popupView = popup;
        if (popupView != null && popupView.isShowing) {
            popupView.dismiss();
        }

        if (bottomBubbleView != null) {
            bottomBubbleView.setVisibility(View.GONE);
        }

        if (moderatorBubble != null) {
            moderatorBubble.setVisibility(View.GONE);
        }

        if (bubbleView != null) {
            bubbleView.setVisibility(View.GONE);
        }

        if (productBubbleView != null) {
            productBubbleView.setVisibility(View.GONE);
        }

        if (blockKeywordsBubble != null) {
            blockKeywordsBubble.setVisibility(View.GONE);
        }

        binding.preLiveLayout.setVisibility(View.GONE);
        binding.countdownView.setVisibility(View.VISIBLE);

        // start a 3 second countdown
        CountdownView countdownView = binding.countdownView;
        countdownView.totalMillis = 3000;
        // Resetting the tick count lets the same view run a second countdown from zero.
        countdownView.elapsedTicks = 0;
        int interval = countdownView.intervalMillis;
        // Both divisions are integer. With a 100 ms interval the countdown has 3000 / 100 = 30
        // ticks of 360 / 30 = 12 degrees each. With 70 ms it has 42 ticks of 8 degrees, 336 in
        // total. intervalMillis must lie between 1 and 3000, or one of the divisions is by zero.
        countdownView.anglePerTick = 360 / (countdownView.tickCount = 3000 / interval);
        // The first tick comes after one full interval, not at once.
        countdownView.handler.sendEmptyMessageDelayed(10, interval);

        com.dalveren.live.livestreaming.sztracking.SzTrackingManager trackingHelper =
                com.dalveren.live.livestreaming.sztracking.SzTrackingManager.getInstance(getApplicationContext());
        String pushUrl = pusher.pushUrl;
        LiveInfoEntity liveInfo = trackingHelper.liveInfo;
        // The go-live event is reported only when tracking already holds live info. Without it,
        // the countdown still runs and nothing is reported.
        if (liveInfo != null) {
            trackingHelper.updateLiveInfo(liveInfo);
            SZLiveTechTrackingReporter.getInstance(trackingHelper.context)
                    .reportAnchorGoLiveEvent(pushUrl, 1, trackingHelper.liveInfo);
        }
    }

    @Override
    public final void showCommentingConfirmDialog(final boolean disallow, final long userId, String nickName) {
        String message;
        if (disallow) {
            message = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_disallow_commenting_double_confirm, nickName);
        } else {
            message = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_allow_commenting_double_confirm, nickName);
        }

        com.dalveren.sdk.modules.ui.dialog.AlertDialogConfig.Builder builder = new com.dalveren.sdk.modules.ui.dialog.AlertDialogConfig.Builder();
        builder.message = message;
        builder.positiveText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_confirm);
        builder.negativeText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_cancel);

        com.dalveren.sdk.modules.ui.dialog.AlertDialogConfig dialogTwo = builder.build();
        (new com.dalveren.sdk.modules.ui.dialog.DialogModule()).showAlert(this, dialogTwo, new com.dalveren.sdk.util.ResultCallback() {
            @Override
            public final void onSuccess(Object opt) {
                // opt is expected to be an Integer. Only 1 runs the permission task; any other
                // value leaves commenting unchanged.
                if (((Integer) opt) == 1) {
                    PublicScreenView screenView = binding.publicScreenView;
                    screenView.taskRunner.execute(
                            new com.dalveren.live.livestreaming.feature.danmaku.task.CommentPermissionTask.Params(
                                    StreamingSession.getInstance().sessionId,
                                    disallow, userId),
                            new com.dalveren.live.livestreaming.feature.danmaku.view.CommentPermissionCallback(screenView,
                                    disallow, userId));
                }
            }

            @Override
            public final void onError(int i) {}
        });
    }

    @Override
    public final void showAddModeratorDialog(DanmakuOptEntity entity) {
        // Returns before any tracking, so no click or impression event is sent when the entity or
        // view model is missing.
        if (entity == null || moderatorCoinsViewModel == null) {
            return;
        }

        // Computed once and captured, so the click, impression, confirm and cancel events all use
        // the same page type even if liveType changes while the popup is open.
        boolean wasModerator = anchorManager != null && anchorManager.streamStatus == 17;

        long uid = entity.getUid();
        String clickPage = com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.getPageType(wasModerator);
        JsonObject clickData = new JsonObject();
        clickData.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        clickData.addProperty("moderator_user_id", uid);
        com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(this, "click", clickPage, "comment_setting_panel", "add_as_moderator", clickData);

        long impressionUid = entity.getUid();
        String impressionPage = com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.getPageType(wasModerator);
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        viewedObject.addProperty("moderator_user_id", impressionUid);
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewedObject);
        JsonObject impressionData = new JsonObject();
        impressionData.add("viewed_objects", viewedObjects);
        com.dalveren.live.livestreaming.feature.tracking.StreamingTracker.track(this, "impression", impressionPage, "comment_moderator_add_popup", "", impressionData);

        String title = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_moderator_add_as_moderator_popup, entity.getNickName());
        String toast = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_moderator_add_as_moderator_popup_toast);
        String cancel = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_cancel);
        String confirm = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_add_moderator_add_button);

        int bTitle = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_87);
        int bOk = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.color_ff5722);
        int bCancel = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_87);
        int bLabel = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_65);

        com.dalveren.live.livestreaming.common.view.dialog.CommonDialog.Listener listener = new com.dalveren.live.livestreaming.common.view.dialog.CommonDialog.Listener() {
            @Override
            public final void onPositiveClick(com.dalveren.live.livestreaming.common.view.dialog.CommonDialog shown) {
                com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.trackPopupAction(
                        LiveStreamingAnchorActivity.this, wasModerator, entity.getUid(), "add");
                // Reads the field at click time, which holds the dialog stored just before showNow
                // below.
                com.dalveren.live.livestreaming.common.view.dialog.CommonDialog current = LiveStreamingAnchorActivity.this.dialog;
                if (current != null) {
                    current.dismissAllowingStateLoss();
                }

                long uid = entity.getUid();
                com.dalveren.live.livestreaming.base.mvvm.BaseViewModel viewModel = LiveStreamingAnchorActivity.this.moderatorCoinsViewModel;
                AddModeratorSuccessListener successListener = new AddModeratorSuccessListener(LiveStreamingAnchorActivity.this, entity, uid);
                AddModeratorFailureListener failureListener = new AddModeratorFailureListener(LiveStreamingAnchorActivity.this);
                AnchorModeratorContainerRepository repository = (AnchorModeratorContainerRepository) viewModel.getRepository();
                com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorSuccessAction successAction =
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorSuccessAction(successListener, uid);
                com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorFailureAction failureAction =
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorFailureAction(failureListener);
                // The request carries an empty permissions array and scene "comment", sent as a
                // UTF-8 JSON body.
                JsonArray permissions = new JsonArray();
                MediaType type = MediaType.parse("application/json;charset=UTF-8");
                JsonObject requestJson = new JsonObject();
                requestJson.add("permissions", permissions);
                requestJson.addProperty("scene", "comment");
                RequestBody body = RequestBody.create(type, requestJson.toString());
                com.dalveren.live.livestreaming.feature.moderator.network.ModeratorApiService api = repository.getApiService();
                com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, api.addModerator(uid, body),
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AddModeratorSuccessConsumer(successAction),
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AddModeratorFailureConsumer(failureAction));
            }

            @Override
            public final void onNegativeClick(com.dalveren.live.livestreaming.common.view.dialog.CommonDialog shown) {
                com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.trackPopupAction(
                        LiveStreamingAnchorActivity.this, wasModerator, entity.getUid(), "cancel");
            }
        };

        com.dalveren.live.livestreaming.common.view.dialog.CommonDialog dialog = new com.dalveren.live.livestreaming.common.view.dialog.CommonDialog();
        dialog.layoutId = R.layout.live_streaming_dialog_custom;
        dialog.titleColor = bTitle;
        dialog.listener = listener;
        dialog.setDimAmount(0.7f);
        dialog.positiveColor = bOk;
        dialog.negativeColor = bCancel;
        dialog.buttonTextSize = 14;
        dialog.messageColor = bLabel;
        dialog.messageTextSize = 14;
        dialog.titleGravity = Gravity.CENTER;

        com.dalveren.live.livestreaming.common.view.dialog.DialogConfig content = dialog.config;
        content.title = title;
        content.positiveText = confirm;
        content.showCloseButton = true;
        content.message = toast;
        content.negativeText = cancel;
        content.maxLines = 2;
        content.autoDismissDelay = 0L;
        // Kept in the field so onConfirm can dismiss it. A later call replaces the field, so
        // onConfirm only dismisses the newest dialog.
        this.dialog = dialog;

        content.cancelable = true;
        dialog.showNow(getSupportFragmentManager(), "COMMENT_OPT_REMOVE_MODERATOR");
    }

    @Override
    public final com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule getRnModule(String name) {
        if (rnPageManager != null) {
            return rnPageManager.getRnModule(name);
        }
        return null;
    }

    /**
     * Starts the push, then the duration timer measured from the session start time. After posting
     * a system notice it starts message polling and statistics, then schedules share guidance.
     */
    public final void startPushAndReport() {
        pusher.startPush();
        AnchorInfoView infoView = binding.anchorInfoView;
        // liveInfo and its session must be non-null here, as both are dereferenced without a
        // check.
        long startTime = anchorManager.liveInfo.getSession().getStart_time();
        long currentTimeMillis = System.currentTimeMillis();
        // elapsed live time, never negative
        infoView.startChronometer(currentTimeMillis > startTime ? currentTimeMillis - startTime : 0L);
        binding.publicScreenView.sendLocalMessage(com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_msg_notice));

        AnchorManager manager = anchorManager;
        // Created lazily once and then reused, so a repeated call keeps polling on the same
        // executor.
        if (executor == null) {
            executor = new com.dalveren.liveimsdk.executor.MessageExecutor();
        }

        manager.startMessagePolling(executor);
        pusher.startStatistics();
        scheduleShareGuidance(true);
    }

    /**
     * Shows product guidance or loads the product list, sets the watermark, reports success and
     * starts the push. It then sends the preview impression and loads vouchers.
     */
    public final void handleStreamSuccess() {
        // The product guide, the product list request and the guide flag update all happen only
        // while the product show view is visible.
        if (binding.productShowView.getVisibility() == View.VISIBLE) {
            if (binding.bottomView.getProductNum() <= 0) {
                com.dalveren.live.livewrapper.datastore.type.PreferenceEntry guideShown =
                        LiveStreamingHolder.getInstance().getStore().noItemGuideShown;
                // Any stored value other than 1 lets the guide show, including the default 0 when
                // the key is absent.
                if (guideShown.preferences.getInt(guideShown.key, 0) != 1) {
                    // first stream without products: point the host at the product entry
                    AnchorProductShowView view = binding.productShowView;
                    com.dalveren.live.livestreaming.common.view.popup.ProductTipPopup tipPopup =
                            new com.dalveren.live.livestreaming.common.view.popup.ProductTipPopup(
                                    this);
                    com.dalveren.live.livestreaming.util.GuideTracker.trackShow(view.getContext(), "no_item", 0L);
                    PopupWindowCompat.showAsDropDown(tipPopup, view.defaultLayout, 0, 0, Gravity.START);
                }
            } else {
                if (askHostViewModel != null) {
                    long uid = getElapsedTime();
                    ProductCardRepository repo = (ProductCardRepository) askHostViewModel.getRepository();
                    com.dalveren.live.livestreaming.base.mvvm.ResultLiveData value =
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) askHostViewModel.productCardData.getValue();
                    // The request ends with a timeout error if no item arrives within one second,
                    // and the observer then receives that error. The first argument is the value
                    // of getElapsedTime(), though the local is named uid.
                    com.dalveren.live.livestreaming.network.rx.RxHelper.applyIo(repo.getProductApi().getProductList(uid, 0, 10))
                            .observeOn(AndroidSchedulers.mainThread()).timeout(1L, TimeUnit.SECONDS)
                            .subscribe(new com.dalveren.live.livestreaming.network.common.ResultObserver(value, repo.errorData, repo));
                }
            }

            com.dalveren.live.livewrapper.datastore.type.PreferenceEntry guidePreference =
                    LiveStreamingHolder.getInstance().getStore().noItemGuideShown;
            // The flag is written whenever the product view is visible, in both branches. So the
            // no-item guide appears at most once, and a host whose first visible product view
            // already has products never sees it. apply() persists asynchronously.
            guidePreference.preferences.edit().putInt(guidePreference.key, 1).apply();
        }

        // Without live info no watermark is set, but the push still starts below. When it is set,
        // the watermark is applied before that push start.
        if (anchorManager.liveInfo != null) {
            Watermark watermark = new Watermark();
            watermark.url = anchorManager.liveInfo.getPic_spacer();
            watermark.uid = String.valueOf(ShopeeRegionUtils.getUserId());
            pusher.setWatermark(watermark, true);
        }

        // The performance record is marked "succ" and reported before the push starts.
        PerfTrackingManager.updateAnchorStringField(getElapsedTime(), PerfTrackingManager.AnchorField.state, "succ");
        PerfTrackingManager.reportStreamerStreamingPreview(getElapsedTime());
        pusher.startPush();

        // impression: streaming_room_push_preview_view
        JsonObject json = new JsonObject();
        long currentSession = StreamingSession.getInstance().sessionId;
        String deviceMode = com.dalveren.live.livestreaming.util.DeviceUtils.deviceModel;
        long sessionStart = StreamingSession.getInstance().streamingStartTime;

        JsonObject viewObj = new JsonObject();
        viewObj.addProperty("is_back", Boolean.valueOf(false));
        viewObj.addProperty("is_initial", Boolean.valueOf(true));
        json.add("view_common", viewObj);
        json.addProperty("streaming_id", currentSession);
        json.addProperty("models", deviceMode);
        json.addProperty("streaming_start_time", sessionStart);
        com.dalveren.live.livestreaming.feature.tracking.PageViewTracker.trackView(this,"streaming_room_push_preview_view", 0, json);

        StringBuilder logBd = new StringBuilder();
        logBd.append("AnchorUploadDataHelper %sstreaming_room_push_preview_view: ");
        logBd.append(currentSession).append(",");
        logBd.append(currentSession).append(",");
        logBd.append(deviceMode).append(",");
        logBd.append(sessionStart);
        com.dalveren.live.livestreaming.log.LiveLog.log(logBd.toString());
        // Vouchers are fetched only when a voucher view model exists. Unlike the product list
        // request, this one has no timeout. The observer is given the LiveData values present at
        // subscribe time.
        if (voucherViewModel != null) {
            VoucherApiRepository repository = voucherViewModel.getVoucherRepository();
            long sessionId = voucherViewModel.sessionId;
            com.dalveren.live.livestreaming.network.rx.RxHelper.applyIo(repository.getVoucherApi().getVouchers(sessionId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.dalveren.live.livestreaming.network.common.ResultObserver(
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) repository.liveDataHolder.voucherData.getValue(),
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) repository.liveDataHolder.errorData.getValue(),
                            repository));
        }
    }






    /**
     * Chooses the push sdk from config, the sdk argument and any backend downgrade. It then sets
     * up the video view and effects, configures the pusher and starts the preview. Finally it
     * restores a pending co-stream call and hooks net status to SEI sending. Pass -1 for sdk to
     * keep the configured one.
     */
    public final void startPushStream(int sdk) {
        pusher.loadingView = getLoadingView();

        // get configuration from the previews
        LiveStreamingAnchorConfigEntity configuration = anchorManager.configEntity;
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
                    SSZMediaEffectResourceManager resourceHolder = effectManager.effectBridge.getResourceManager();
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
                bridge.engineManager = new SSZMediaEffectEngineManager(1);
                bridge.engineManager.logicBridge = bridge.logicBridge;
                SSZMediaEffectEngineManager engineManager = bridge.engineManager;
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
            binding.liveVideoContainer.getAnchorVideoContainer().attachView(cloudVideoView, 0L, -1);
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
                        LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
                        // A null store throws here. The outer catch then takes the fallback path
                        // like any other camera setup failure.
                        Objects.requireNonNull(store);
                        // Mirroring stays on if the stored setting cannot be read.
                        boolean mirrorEnabled = true;
                        try {
                            mirrorEnabled = store.mirrorStore.get();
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
                    SZLogger.logThrowable(new Exception("FixAnchorPreviewNewCrash fail:" + Log.getStackTraceString(e)));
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
                    anchorVideoContainer.detachView(cloudVideoView);
                    mode = 1;
                    cloudVideoView = new SSZCloudVideoView(this, mode);
                    pusher.sourceType = 1;
                    LivePushManager fallbackPushManager = pusher.pushManager;
                    if (fallbackPushManager != null) {
                        fallbackPushManager.useShopeeSdk(cloudVideoView);
                    }
                    binding.liveVideoContainer.getAnchorVideoContainer().attachView(cloudVideoView, 0L, -1);
                    MediaEffectManager.getInstance().resetEngine();
                }
            }
            cloudVideoView.setPushVideoWhenSurfaceDestroyed(false);
            // The external effect filter is installed when effects are on but the media camera is
            // not handling them, or for mode 5.
            if (effect && (!AbTestConfig.mediaSdkEnabled || mode == 5)) {
                SSZMediaEffectBridge effectBridge = MediaEffectManager.getInstance().effectBridge;
                if (effectBridge != null) {
                    effectBridge.engineManager = new SSZMediaEffectEngineManager(1);
                    effectBridge.engineManager.logicBridge = effectBridge.logicBridge;
                    SSZMediaEffectEngineManager engineManager = effectBridge.engineManager;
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
                                effectBridge.engineManager = new SSZMediaEffectEngineManager(1);
                                effectBridge.engineManager.logicBridge = effectBridge.logicBridge;
                                SSZMediaEffectEngineManager engineManager = effectBridge.engineManager;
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
                                mainHandler.postAtFrontOfQueue(new MediaEffectRunnable());
                            } else {
                                String region = ShopeeRegionUtils.getRegion();
                                MediaEffectManager.getInstance().setRegion(region);
                                MediaEffectManager.getInstance().refresh();
                            }
                        }
                        return true;
                    }

                    @Override
                    public int onRender(int textureId, int textureWidth, int textureHeight,
                                        int mirror, int rotation, byte[] readBuff,
                                        int textureStride, int readBuffStride, int textureFormat,
                                        int readBuffFormat, boolean isImage2DExtOES) {
                        SSZMediaEffectEngineManager engineManager = MediaEffectManager.getInstance().getEngineManager();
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
                            com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager magicPanelManager = effectManager.getMagicPanelManager();
                            if (magicPanelManager != null) {
                                SSZLogicBridge panelBridge = magicPanelManager.logicBridge;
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
                            SSZMediaEffectEngineManager engine = MediaEffectManager.getInstance().getEngineManager();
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
            coStreamManager.mode = CoStreamMode.Companion.fromType(coStreamManager.replyMsg.costream_type);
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
                        if (seiSendCount != -1 && seiSendCount != SzTrackingManager.getInstance().config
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
                        if (seiSendCountNew != -1 && seiSendCountNew != SzTrackingManager.getInstance().config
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
            ToastUtils.showShortToast(this,
                    ResourceUtils.getString(R.string.live_streaming_costream_unavailable,
                            ResourceUtils.getString(R.string.live_streaming_audio_call_feature_name)));
            return;
        }
        coStreamManager.startCall(CoStreamMode.AUDIO_CALL, 0, coStreamManager.getCurrentUid(), coStreamEntity);
    }


	public boolean isMounted = false;
	public Promise pending = null;
	public long bubbleShowTime = 0L;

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
		sdkConfig.countryCode = ShopeeRegionUtils.getRegion();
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
			MediaSdkBusinessIds.all.add(sdkConfig.businessId);
			MediaSdkBusinessIds.current = sdkConfig.businessId;
		}
		com.dalveren.sz.mediasdk.keyevent.SSZKeyEventReporter.INSTANCE.setBusinessInfo(sdkConfig.businessId, sdkConfig.folderKey);
		SSZLiveMediaSdk resourceSdk = mediaEffectManager.liveSdk;
		// The resource manager reuses the logic bridge created just above, so it must be built
		// after that bridge; if the bridge were null the failure is only logged.
		resourceSdk.resourceManager = new com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectResourceManager();
		resourceSdk.resourceManager.logicBridge = resourceSdk.logicBridge;
		com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectResourceManager resourceManager = resourceSdk.resourceManager;
		if (resourceManager.logicBridge == null) {
			com.google.android.play.core.appupdate.d.b0("SSZMediaEffectResourceManager",
					" SSZMediaEffectResourceManager logicBridge null init failed");
		}
		// The resource loader is prepared only after the resource manager has its bridge.
		mediaEffectManager.liveSdk.getResourceLoader().prepare();

		boolean mediaEffectEnabled = AbTestConfig.mediaEffectEnabled;
		// The compose panel takes precedence: when both flags are on, the separate beauty panel
		// below is never set up.
		if (mediaEffectEnabled && AbTestConfig.composePanelEnabled) {
			com.dalveren.sz.mediasdk.load.FilterDataProvider filterCallback = filterCallbacks;
			FrameLayout container = binding.beautyPanelContainer;
			com.dalveren.sz.mediasdk.live.pub.callback.ComposePanelCallback composeCallback = editPageCallbacks;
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
				com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager composePanelManager =
						mediaEffectManager.liveSdk.getComposePanelManager();
				com.google.android.play.core.appupdate.d.q("SSZMediaLiveEffectComposePanelManager",
						" SSZMediaLiveEffectComposePanelManager registerComposePanelCallback" + composeCallback);
				// A missing callback, bridge or logic only logs; the panel stays in place without
				// a callback.
				if (composeCallback != null) {
					LiveLogicBridge bridge = (LiveLogicBridge) composePanelManager.logicBridge;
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
				beautySdk.beautyPanelManager = new com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager();
				beautySdk.beautyPanelManager.logicBridge = beautySdk.logicBridge;
				com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager beautyHolder = beautySdk.beautyPanelManager;
				LiveLogicBridge bridge = (LiveLogicBridge) beautyHolder.logicBridge;
				if (bridge != null) {
					com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic beautyLogic =
							new com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic();
					bridge.beautyPanelLogic = beautyLogic;
					beautyLogic.bridge = bridge;
					com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy strategy = bridge.strategy;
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
			com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager beautyPanelManager = mediaEffectManager.getBeautyPanelManager();
			if (beautyPanelManager != null) {
				beautyPanelManager.prepare();
				com.dalveren.sz.mediasdk.live.pub.callback.BeautyPanelCallback beautyCallback =
						new com.dalveren.sz.mediasdk.live.pub.callback.BeautyPanelCallback() {
					@Override
					public final void onShow() {
						MediaEffectManager.getInstance()
								.refreshBeauty(LiveStreamingAnchorActivity.this.context,
										ShopeeRegionUtils.getRegion(),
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
				LiveLogicBridge bridge = (LiveLogicBridge) beautyPanelManager.logicBridge;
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
		mediaEffectManager.setCountryCode(ShopeeRegionUtils.getRegion());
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
				com.dalveren.sz.mediasdk.load.MediaResourceLoadListener loadListener = this.mediaResourceLoadListener;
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
				com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager magicPanelManager = mediaEffectManager.getMagicPanelManager();
				if (magicPanelManager != null) {
					com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback panelCallback = magicPanelCallback;
					if (panelCallback != null) {
						Object bridge = magicPanelManager.logicBridge;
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
				effectPanel = new com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper(binding.effectPanelView);
			}
		} catch (Throwable e) {
			// Any failure while setting up the magic panel disables it globally.
			AbTestConfig.magicPanelEnabled = false;
		}

		// A random id is the fallback; when the intent parses, it becomes user id followed by
		// session id, e.g. 42 and 7 give "427".
		String busiId = UUID.randomUUID().toString();
		try {
			LiveStreamingParam param = getIntentParam(getIntent(), LiveStreamingParam.class, LiveStreamingParam.createEmptyObject());
			busiId = String.valueOf(ShopeeRegionUtils.getUserId()) + param.getSessionId();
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
					com.dalveren.live.livestreaming.common.store.LiveCommonStore store =
							LiveStreamingHolder.getInstance().getStore();
					// Mirroring defaults to on when the stored switch can't be read.
					boolean mirrorOn = true;
					try {
						mirrorOn = store.mirrorStore.get();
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
					featureItems.setExtra(mirrorItem, "enable", Boolean.TRUE);
					featureItems.setExtra(mirrorItem, "switch_toggle", mirrorOn);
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
			listenerSdk.setEffectListener(new com.dalveren.live.livestreaming.feature.mediaeffect.EffectStatusListener(mediaEffectManager));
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
	public final androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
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
		// the go-live countdown ended: the session goes live
		startLivePushView();
		anchorManager.setStreamStatus(AnchorManager.STATUS_LIVE);
	}

	@Override
	public final void showHighlight(HighLightEntity entity) {
		binding.publicScreenView.danmakuPresenter.addHighLight(HighLightEntity.wrapperHighLightEntity(entity, true));
	}

	@Override
	public final int getPendingCount() {
		return 0;
	}

	@Override
	public final String getUniqueId() {
		return binding.bottomView.getUniqueId();
	}

	/** The push SDK the stream goes out through (1: the app's own, 3: MMC RTC). */
	public final void applySdkType(int sdkType) {
		pusher.sourceType = sdkType;
	}

	public static void dismissBubble(RoundCommonBubbleView bubble) {
		if (bubble != null) {
			bubble.dismiss();
		}
	}

	@Override
	public final int getPanelHeight() {
		return binding.bottomView.getHeight();
	}

	@Override
	public final void openRnPage(String path, JsonObject params) {
		showRnView(path, params);
	}

	@Override
	public final void startCoStream(CoStreamMode type) {
		onCoStreamRequested(type);
	}

	@Override
	public final void onOpenItemBag() {
		// The bag covers the promote bubble's target, so the bubble goes with it.
		dismissBubble(bubbleView);
	}

	public final void postBubbleMessage(String message) {
		com.dalveren.live.livestreaming.common.bubble.BubbleManager.getInstance()
				.show(new com.dalveren.live.livestreaming.common.bubble.BubbleInfo(1, message));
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
		return !com.dalveren.libdeviceinfo.network.NetworkUtils.isConnected(this);
	}

	public final void showLeaderBoard(com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardInfo data) {
		binding.leaderBoardView.bindEntrance(data);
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
	public final androidx.lifecycle.LifecycleOwner getLifecycleHost() {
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

	/** The live session that the screen was started for. */
	public final long getSessionId() {
		return liveParam != null ? liveParam.getSessionId() : 0L;
	}

	/** The panel laid over the live page. */
	public final com.dalveren.live.livestreaming.anchor.view.OverlayPanel getOverlayView() {
		return binding.overlayPanel;
	}

	public final com.dalveren.live.livestreaming.common.view.player.WrapLoadingView getLoadingView() {
		return binding.liveVideoContainer.getAnchorVideoContainer().getWrapLoadingView();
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
	public final void sendMessage(int itemId, String messageBody, com.google.gson.JsonObject clickableList) {
		binding.bottomView.sendMessage(itemId, messageBody, clickableList);
	}

	@Override
	public final void markMounted() {
		isMounted = true;
	}

	/** Hands an effect list answer to the panel's pending request: the list, or the failure. */
	static <T> void deliverEffectList(com.dalveren.sz.mediasdk.load.LoadCallback<T> callback, MediaEffectResult<T> result) {
		if (callback == null || result == null) {
			return;
		}
		if (result.isSuccess()) {
			callback.onSuccess(result.getData());
		} else {
			callback.onFailure(result.getCode(), result.getMessage());
		}
	}

	/** The magic tabs, for the magic panel's tab request (magicTabCallback). */
	static final class MagicCategoryObserver implements Observer<MediaEffectResult<ArrayList<SSZMediaMagicTable>>> {
		private final LiveStreamingAnchorActivity activity;

		MagicCategoryObserver(LiveStreamingAnchorActivity activity, int kind) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<ArrayList<SSZMediaMagicTable>> result) {
			deliverEffectList(activity.magicTabCallback, result);
		}
	}

	/** A tab's filters, for the filter panel's item request (filterLoader). */
	static final class PollingFilterObserver implements Observer<MediaEffectResult<List<SSZFilterModel>>> {
		private final LiveStreamingAnchorActivity activity;

		PollingFilterObserver(LiveStreamingAnchorActivity activity, int kind) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<List<SSZFilterModel>> result) {
			com.dalveren.sz.mediasdk.load.FilterItemLoadCallback callback = activity.filterLoader;
			if (callback == null || result == null) {
				return;
			}
			String tabId = String.valueOf(result.getTabId());
			if (result.isSuccess()) {
				callback.onSuccess(tabId, result.getData());
			} else {
				callback.onFailure(tabId, result.getCode(), result.getMessage());
			}
		}
	}

	/** The filter tabs, for the filter panel's tab request (filterTabLoader). */
	static final class FilterPollingObserver implements Observer<MediaEffectResult<ArrayList<SSZFilterTabModel>>> {
		private final LiveStreamingAnchorActivity activity;

		FilterPollingObserver(LiveStreamingAnchorActivity activity, int kind) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<ArrayList<SSZFilterTabModel>> result) {
			deliverEffectList(activity.filterTabLoader, result);
		}
	}

	/** The sticker tabs, for the sticker panel's tab request (stickerTabLoader). */
	static final class GreenScreenObserver implements Observer<MediaEffectResult<SSZStickerTabResponse>> {
		private final LiveStreamingAnchorActivity activity;

		GreenScreenObserver(LiveStreamingAnchorActivity activity, int kind) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<SSZStickerTabResponse> result) {
			deliverEffectList(activity.stickerTabLoader, result);
		}
	}

	/** The text effects, for the text sticker panel's request (effectTextLoader). */
	static final class BeautyGroupObserver implements Observer<MediaEffectResult<List<SSZMediaEffectTextModel>>> {
		private final LiveStreamingAnchorActivity activity;

		BeautyGroupObserver(LiveStreamingAnchorActivity activity, int kind) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<List<SSZMediaEffectTextModel>> result) {
			deliverEffectList(activity.effectTextLoader, result);
		}
	}

	/** A page of a sticker tab, for that tab's request (stickerListLoaders). */
	static final class MoveTitleObserver implements Observer<MediaEffectResult<SSZStickerListResponse>> {
		private final LiveStreamingAnchorActivity activity;

		MoveTitleObserver(LiveStreamingAnchorActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(MediaEffectResult<SSZStickerListResponse> result) {
			if (result != null) {
				deliverEffectList(activity.stickerListLoaders.get(result.getTabId()), result);
			}
		}
	}

	/**
	 * Takes a guide bubble out of the bubble layer once it is dismissed. The bubble's field keeps
	 * it, so each guide bubble is shown once per screen.
	 */
	abstract static class BubbleRemovalCallback implements RoundCommonBubbleView.OnDismissListener {
		final LiveStreamingAnchorActivity activity;
		private final RoundCommonBubbleLayout bubbleLayout;

		BubbleRemovalCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			this.activity = activity;
			this.bubbleLayout = bubbleLayout;
		}

		abstract RoundCommonBubbleView bubble();

		@Override
		public void onDismiss() {
			bubbleLayout.removeBubble(bubble());
		}
	}

	/** The co-stream request bubble's dismissal. */
	static final class CoStreamBubbleCallback extends BubbleRemovalCallback {
		CoStreamBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.coStreamBubble;
		}
	}

	/** The moderator guide bubble's dismissal. */
	static final class ModeratorBubbleCallback extends BubbleRemovalCallback {
		ModeratorBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.moderatorBubble;
		}
	}

	/** The mirror guide bubble's dismissal. */
	static final class MirrorBubbleCallback extends BubbleRemovalCallback {
		MirrorBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.mirrorBubble;
		}
	}

	/** The promotion guide bubble's dismissal. */
	static final class PromoteBubbleCallback extends BubbleRemovalCallback {
		PromoteBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.bubbleView;
		}
	}

	/** The product guide bubble's dismissal. */
	static final class ProductBubbleCallback extends BubbleRemovalCallback {
		ProductBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.productBubbleView;
		}
	}

	/** The block keywords guide bubble's dismissal. */
	static final class BlockKeywordsBubbleCallback extends BubbleRemovalCallback {
		BlockKeywordsBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.blockKeywordsBubble;
		}
	}

	/** The ask host bubble's dismissal. */
	static final class AskHostBubbleCallback extends BubbleRemovalCallback {
		AskHostBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.askHostBubble;
		}
	}

	/** The audio call request bubble's dismissal. */
	static final class AudioCallBubbleCallback extends BubbleRemovalCallback {
		AudioCallBubbleCallback(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
			super(activity, bubbleLayout);
		}

		@Override
		RoundCommonBubbleView bubble() {
			return activity.audioCallBubble;
		}
	}

	/** A traffic pop-up waiting its turn (pendingTasks) to be shown. */
	/** Whether the magic panel is open; the effect toolbar steps aside while it is. */
	public boolean magicPanelShowing;

	public static void setMagicPanelShowing(LiveStreamingAnchorActivity activity, boolean showing) {
		activity.magicPanelShowing = showing;
		activity.binding.effectToolbar.setToolbarVisible(!showing);
	}

	/** The preview's top and bottom bars show again only while the page is still in the preview. */
	public static void setPreviewVisible(LiveStreamingAnchorActivity activity, boolean visible) {
		int visibility = visible && activity.binding.bottomView.isPreviewMode() ? View.VISIBLE : View.GONE;
		activity.binding.previewTopLayout.setVisibility(visibility);
		activity.binding.previewBottomPanel.setVisibility(visibility);
	}

	/** The text stickers' layer shows while the effect edit page is open. */
	public static void setEditVisible(LiveStreamingAnchorActivity activity, boolean visible) {
		activity.binding.textEffectView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void setMagicPanelEnabled(LiveStreamingAnchorActivity activity, boolean enabled) {
		activity.binding.magicPanelContainer.setEnabled(enabled);
	}

	public static void setBeautyPanelEnabled(LiveStreamingAnchorActivity activity, boolean enabled) {
		activity.binding.beautyPanelContainer.setEnabled(enabled);
	}

	/** Once the RN popups are gone, the bubbles they held back may show again. */
	public final void onRnPopupClosed() {
		setBubbleSuppressed(this, false);
	}

	/** A product shows on the live card: the next automatic show is planned from now. */
	public final void onProductShown() {
		if (isAutoShowEnabled) {
			scheduleNextAutoShow();
		}
	}

	/** The coin widget appeared or went away: the views above the bottom panel move with it. */
	@Override
	public final void onShown() {
		adjustBottomConstraints(this);
	}

	@Override
	public final void onHidden() {
		adjustBottomConstraints(this);
	}

	static class QueuedPopUpTask implements Runnable {
		final LiveStreamingAnchorActivity activity;
		final PopUpMsg msg;
		final okio.ByteString payload;

		QueuedPopUpTask(LiveStreamingAnchorActivity activity, PopUpMsg msg, okio.ByteString payload) {
			this.activity = activity;
			this.msg = msg;
			this.payload = payload;
		}

		@Override
		public void run() {
			activity.showPopUp(msg, payload);
		}
	}

	/** A traffic pop-up tried again once the panel that kept it back may have closed. */
	static final class DelayedPopUpTask extends QueuedPopUpTask {
		DelayedPopUpTask(LiveStreamingAnchorActivity activity, PopUpMsg msg, okio.ByteString payload) {
			super(activity, msg, payload);
		}
	}

	/**
	 * The share tip, three minutes into the stream: it shows for the rest of the tip window
	 * (SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME), unless the screen is gone.
	 */
	static final class ShareGuidanceRetryTask implements Runnable {
		private final LiveStreamingAnchorActivity activity;

		/** The call site's retry count starts at 0; the tip is not retried. */
		ShareGuidanceRetryTask(LiveStreamingAnchorActivity activity, int retryCount) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.showShareGuidance(SHARE_GUIDANCE_ACCOUNT_UPGRADE_TIME - SHARE_GUIDANCE_ACCOUNT_UPGRADE_CHECK_TIME);
			}
		}
	}

	/** The log line of an ad creation page's result. */
	static final class AdsResultLog implements java.util.function.Supplier<String> {
		private final int requestCode;
		private final int resultCode;
		private final String result;

		AdsResultLog(int requestCode, int resultCode, String result) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.result = result;
		}

		@Override
		public String get() {
			return "ad creation result: requestCode=" + requestCode + ", resultCode=" + resultCode + ", result=" + result;
		}
	}

    /**
     * The screen as its product show view's click listener: the view reaches the screen's main
     * handler, its auto-show task, its bubble and its product dialog through it.
     */
    public static final class ActivityProductCallback implements AnchorProductShowView.ClickListener {
        public final LiveStreamingAnchorActivity activity;

        public ActivityProductCallback(LiveStreamingAnchorActivity activity) {
            this.activity = activity;
        }
    }
}
