/*
 * Drives the host's bottom toolbar on a live-stream page. An AdaptiveBarView lays out the feature
 * entrances and calls back into this layout, which acts as its IBottomView: each tap opens the
 * matching panel, dialog or routed page, sends tracking, and records in the common store that the
 * feature was used. pageMode 17 is the preview and 18 the room, and switchToRoomMode moves the bar
 * into the room, pruning items and adding new marks. Badge state lives on the shared
 * BottomFeatureItem constants, where -1 means no badge, and refreshBadges folds those counts into
 * the ALL entrance and redraws the bar. The host screen wires callbacks, panel entrances and
 * companion views through the setters before taps arrive.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.j0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.android.pluginchat.ui.product.ProductClickListener;
import com.dalveren.app.ui.auth2.password.PasswordActionListener;
import com.dalveren.app.ui.auth2.password.PasswordClickListener;
import com.dalveren.app.ui.auth2.signup.SignupClickListener;
import com.dalveren.app.ui.auth2.signup.existeduser.accountrecovery.RecoveryActionListener;
import com.dalveren.app.ui.auth2.signup.existeduser.accountrecovery.RecoveryClickListener;
import com.dalveren.app.ui.image.DispatchEventListener;
import com.dalveren.bitrateadaptive.entity.LiveStreamingVideoQualityLevelEntity;
import com.dalveren.live.livestreaming.LiveStreamingSdk;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.anchor.askhost.introrequest.IntroRequestRecordPanel;
import com.dalveren.live.livestreaming.anchor.auction.AuctionTracker;
import com.dalveren.live.livestreaming.anchor.coin.CoinTracker;
import com.dalveren.live.livestreaming.anchor.coin.MirrorOnLog;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.store.AnchorStore;
import com.dalveren.live.livestreaming.anchor.store.UserGuideShownData;
import com.dalveren.live.livestreaming.anchor.voucher.showmanager.entity.VoucherListItem;
import com.dalveren.live.livestreaming.audience.activity.IncentiveClosePanelManagerProvider;
import com.dalveren.live.livestreaming.audience.flexbox.BoxLayoutParams;
import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.live.livestreaming.base.BaseLayout;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.badge.BadgeUtils;
import com.dalveren.live.livestreaming.common.view.dialog.CommonDialog;
import com.dalveren.live.livestreaming.common.view.dialog.DialogConfig;
import com.dalveren.live.livestreaming.common.view.input.CommentInputDialog;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureListParser;
import com.dalveren.live.livestreaming.feature.bottomview.BottomTracking;
import com.dalveren.live.livestreaming.feature.bottomview.IBottomView;
import com.dalveren.live.livestreaming.feature.bottomview.LuckyDrawTypePanel;
import com.dalveren.live.livestreaming.feature.bottomview.allpanel.AllPanel;
import com.dalveren.live.livestreaming.feature.bottomview.entrance.AdaptiveBarView;
import com.dalveren.live.livestreaming.feature.bottomview.entrance.EntranceItemView;
import com.dalveren.live.livestreaming.feature.bottomview.morepanel.MorePanel;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveStoreEntity;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawUtils;
import com.dalveren.live.livestreaming.feature.mediaeffect.BeautyRetryListener;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorSettingDialog;
import com.dalveren.live.livestreaming.anchor.product.AnchorProductPanel;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.track.ProductTracker;
import com.dalveren.live.livestreaming.feature.quality.LiveQualityPanel;
import com.dalveren.live.livestreaming.feature.quality.entity.QualityItem;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.tracking.LegacyTracker;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.feature.tracking.VoucherTracker;
import com.dalveren.live.livestreaming.feature.voucher.ui.VoucherPanel;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.route.AdsRouteErrorLog;
import com.dalveren.live.livestreaming.route.LiveRouter;
import com.dalveren.live.livestreaming.route.param.ItemBagParam;
import com.dalveren.live.livestreaming.sztracking.SzTracker;
import com.dalveren.live.livestreaming.util.LiveUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.TrackUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.utils.FeatureToggle;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigatorInterface;
import com.dalveren.sz.log.SZLogger;
import com.dalveren.sz.mediaeffect.beauty.BeautyPanelView;
import com.dalveren.sz.mediaeffect.beauty.SSZBeautyPanelView;
import com.dalveren.sz.mediasdk.effectcompose.PanelShowAnimatorListener;
import com.dalveren.sz.mediasdk.effectcompose.SSZMagicPanelProcessor;
import com.dalveren.sz.mediasdk.greenscreen.SSZGreenScreenState;
import com.dalveren.sz.mediasdk.greenscreen.presenter.GreenScreenPresenter;
import com.dalveren.sz.mediasdk.greenscreen.presenter.LoadBackgroundTask;
import com.dalveren.sz.mediasdk.greenscreen.view.AlbumTouchListener;
import com.dalveren.sz.mediasdk.greenscreen.view.GreenScreenBgAdapter;
import com.dalveren.sz.mediasdk.greenscreen.view.GreenScreenMenuTipView;
import com.dalveren.sz.mediasdk.greenscreen.view.GuideListener;
import com.dalveren.sz.mediasdk.greenscreen.view.ListTouchListener;
import com.dalveren.sz.mediasdk.greenscreen.view.PanelTouchListener;
import com.dalveren.sz.mediasdk.greenscreen.view.RvChildAttachListener;
import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;
import com.dalveren.sz.mediasdk.kv.internal.DisplayUtils;
import com.dalveren.sz.mediasdk.live.aicut.SSZAiCutView;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCamera;
import com.dalveren.sz.mediasdk.live.camera.core.CameraController;
import com.dalveren.sz.mediasdk.live.camera.core.CameraCore;
import com.dalveren.sz.mediasdk.live.camera.core.CameraThread;
import com.dalveren.sz.mediasdk.live.greenscreen.SSZGreenScreenController;
import com.dalveren.sz.mediasdk.live.guide.SSZGuideProcessor;
import com.dalveren.sz.mediasdk.live.magic.SSZMagicPanel;
import com.dalveren.sz.mediasdk.live.pub.SSZLiveMediaSdk;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectResourceManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.BeautyPanelLogic;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.CameraHolder;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.GreenScreenPanelHolder;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.MagicPanelLogic;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ILogicBridge;
import com.dalveren.sz.mediasdk.live.safeframe.SSZSafeFrameProcessor;
import com.dalveren.sz.mediasdk.live.safeframe.SSZSafeFrameView;
import com.dalveren.sz.mediasdk.live.straw.SSZStrawProcessor;
import com.dalveren.sz.mediasdk.live.straw.SSZStrawView;
import com.dalveren.sz.mediasdk.live.widget.SSZBottomBarMenuView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.SSZTooltip;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.SSZHintView;
import com.dalveren.sz.mediasdk.widget.DispatchRelativeLayout;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * As a NavigatorInterface it receives onResult from routed pages and uses it only to refresh an
 * attached voucher panel. Most fields are public, so code outside this class may change them
 * between the handlers below.
 */
public class LivePageBottomView extends BaseLayout implements NavigatorInterface, IBottomView {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Every entrance lookup, visibility change and badge redraw below goes through this bar; in
     * this class it is assigned only in the constructor.
     */
    public AdaptiveBarView adaptiveBar;
    /**
     * Its check state, icon and listeners are set per quota state in setNotiQuota;
     * switchToRoomMode hides it, so it only matters during the preview.
     */
    public ClickControlCheckBox notifyCheckBox;
    public View guideline;

    /**
     * The panel entrances (polling here, auction and coins below) are supplied by setters and
     * cleared in onDetachedFromWindow. Each is null-checked before showPanel, so a tap while one
     * is unset does nothing beyond its tracking.
     */
    public PanelEntrance pollingEntrance;
    public AnchorView anchorCallback;
    public PanelEntrance auctionEntrance;
    public PanelEntrance coinsEntrance;
    public OnLiveBottomViewCallback callback;

    /**
     * 17 means preview and 18 room, as isPreviewMode, setBottomVisible and the tracking page types
     * read it. Until a mode is set it holds 0, which is neither, so setBottomVisible changes
     * nothing and every pageMode == 17 test is false.
     */
    public int pageMode;
    /**
     * A cache of the voucher list. VoucherPanel's onListLoaded fills it along with voucherTotal,
     * and the next onVoucherClick hands both back to a new panel so it opens on the last loaded
     * list.
     */
    public ArrayList<VoucherListItem> voucherItems = new ArrayList<>();
    public int voucherTotal;
    public int productCount;

    /**
     * Skin-smoothing level, passed as the "progress" argument of AnchorBeautySkinPanel; the
     * constructor starts it at 50.
     */
    public int progress;
    /**
     * The focused product's key, filled by setUniqueId together with itemId and shopId. The two
     * ids go into the item bag parameters, and uniqueId goes into the intro request panel.
     */
    public String uniqueId = "";
    public long itemId = 0L;
    public long shopId = 0L;
    /**
     * Id of the voucher now pinned on screen, passed to each new VoucherPanel. onVoucherShow
     * stores the chosen id and onVoucherHide writes "-1".
     */
    public String showVoucherId = "";
    public VoucherPanel voucherPanel;
    public CommentInputDialog commentInputDialog;
    public ShareManager shareManager;
    /**
     * Pending user ids for video co-streaming and, below, for audio calls. refreshBadges turns
     * each set's size into its entrance badge (an empty set gives -1), and tapping the entrance
     * empties the set. Being a HashSet, it counts each id once however often that id is added.
     */
    public final HashSet<Long> coStreamUserIds = new HashSet<>();
    public final HashSet<Long> audioCallUserIds = new HashSet<>();
    /**
     * Feature order for the ALL panel, and the items whose badges refreshBadges sums. The
     * constructor seeds a default order, setAllList replaces it from server codes, and
     * switchToRoomMode drops GREEN_SCREEN when that effect is unavailable.
     */
    public final ArrayList<BottomFeatureItem> bottomItems;
    /**
     * Set on the first trackItemBasketImpression call, so each view instance sends the item basket
     * impression at most once.
     */
    public boolean impressionSent = false;
    /**
     * Raw list of lucky draw type ids, refilled by setAvailableDrawType. Entries are read back as
     * Number in onLuckyDrawClick and as Integer in getCurDrawType, so only Integer values fit.
     */
    public ArrayList availableDrawTypes = new ArrayList<>();
    /**
     * Created on first need and then reused; its type list is cleared and refilled before every
     * show.
     */
    public LuckyDrawTypePanel luckyDrawPanel;
    /** The more menu last opened (its rows are the features left out of the bar). */
    public MorePanel featurePanel = new MorePanel();
    /**
     * True while the intro request badge is up; refreshBadges then forces the ALL badge to 0
     * instead of the summed count.
     */
    public boolean isIntroRequestPending = false;
    public LivePageNavigationView navigationView;
    /**
     * Flipped by onMirrorClick and saved to the mirror store; onCameraClick reads it to restore
     * the on or off look when the front camera returns.
     */
    public boolean mirrorOn = true;// default mirror
    public LiveStreamingPreviewEntity previewEntity;
    public PublicScreenView publicScreenView;
    /**
     * Current video quality level, passed to LiveQualityPanel as quality_level_id; it stays -1
     * until something assigns it.
     */
    public int qualityLevelId = -1;

    public LivePageBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Seeds bottomItems before the view lookups, wires the bar back to this view, and sets the
     * notify box's label and, for the newer style, its reduced opacity.
     */
    public LivePageBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Fifteen features in this order, without ALL or MORE. The list must stay mutable because
        // setAllList and switchToRoomMode edit it in place.
        bottomItems = new ArrayList<>(Arrays.asList(BottomFeatureItem.COIN, BottomFeatureItem.VOUCHER,
                BottomFeatureItem.AUCTION, BottomFeatureItem.POLLING, BottomFeatureItem.LUCKY_DRAW,
                BottomFeatureItem.CO_STREAM, BottomFeatureItem.AUDIO_CALL, BottomFeatureItem.INTRO_REQUEST,
                BottomFeatureItem.CAMERA, BottomFeatureItem.FILTER, BottomFeatureItem.SHARE,
                BottomFeatureItem.BEAUTIFY, BottomFeatureItem.MAGIC, BottomFeatureItem.STICKER,
                BottomFeatureItem.GREEN_SCREEN
              ));

        adaptiveBar = (AdaptiveBarView) findView(R.id.adaptive_bar_view);
        // Hands the bar this view as its IBottomView, the interface whose on...Click methods
        // follow.
        adaptiveBar.setMIBottomView(this);
        notifyCheckBox = (ClickControlCheckBox) findView(R.id.cb_notify_follower);
        guideline = findView(R.id.guideline);
        leftContainer = findView(R.id.left_container);
        rightContainer = findView(R.id.right_container);
        productGuideView = findView(R.id.tv_product_guide);
        // Default skin-smoothing level for the legacy beauty panel.
        progress = 50;
        notifyCheckBox.setText(ResourceUtils.getString(R.string.live_streaming_host_preview_btn_notify_followers));
        // The condition is true whenever the media SDK is on, and otherwise follows
        // newNotifyStyle; with the SDK off and newNotifyStyle false, the box keeps full opacity.
        // setNotiQuota tests the same expression to pick its icon style.
        if (!AbTestConfig.mediaSdkEnabled ? AbTestConfig.newNotifyStyle : true) {
            notifyCheckBox.setAlpha(0.87f);
        }
    }

    /** Whether the host ticked "notify followers" while the quota allows it. */
    public boolean notifyFollowers;
    public View leftContainer;
    public View rightContainer;
    public View productGuideView;
    /** The moderator settings while they are open. */
    public BaseDialogFragment settingPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.live_streaming_layout_live_page_bottom;
    }

    /**
     * Only touches the companion view for the current mode (navigation in preview, public screen
     * in room), not this layout's own visibility.
     */
    public static void showBottomView(LivePageBottomView bottomView) {
        bottomView.setBottomVisible(View.VISIBLE);
    }

    /**
     * Delegates to the bar, so the result is whatever view the bar currently holds for that item.
     */
    public final View getBottomFeatureView(BottomFeatureItem code) {
        return adaptiveBar.findItemView(code);
    }


    /**
     * Shows a "new" text mark on a feature until the host has clicked it once, as recorded under
     * its code in featureClickStore. A null item is ignored, which covers unknown codes passed
     * from switchToRoomMode. A null code or a failing store lookup counts as not clicked, so the
     * mark shows.
     */
    private void setBottomFeatureItemNewTag(BottomFeatureItem code) {
        if (code != null) {
            LiveCommonStore store = LiveStreamingSdk.getComponent().getStore();
            String mCode = code.getMCode();
            boolean isPressed;
            if (mCode != null) {
                try {
                    isPressed = store.featureClickStore.isRecorded(mCode);
                } catch (Throwable throwable) {
                    isPressed = false;
                }
            } else {
                isPressed = false;
            }
            // Clears any numeric badge, so only the text mark, or nothing, is left for the bar to
            // draw.
            code.setBadgeCount(-1);
            // For example, a code already in featureClickStore gets "", which clearItemMark treats
            // as no mark.
            code.setTextMark(isPressed ? "" : ResourceUtils.getString(R.string.live_streaming_greenscreen_guide_new));
        }
    }

    /**
     * Preview is pageMode 17; the default 0 is not preview.
     */
    public final boolean isPreviewMode() {
        return pageMode == 17;
    }

    /**
     * Preview shows or hides the navigation view, and room shows or hides the public screen. The
     * matching view must have been set through its setter first.
     */
    private void setBottomVisible(int visibility) {
        if (pageMode == 17) {
            navigationView.setVisibility(visibility);
        }
        if (pageMode == 18) {
            publicScreenView.setVisibility(visibility);
        }
    }

    /**
     * Keeps the entity for later reads of the session id, the lucky draw types and the co-stream
     * types, and seeds the product count from the session's item count.
     */
    public void setSessionData(LiveStreamingPreviewEntity entity) {
        previewEntity = entity;
        productCount = entity.getSession().getItems_cnt();
        setProductCount(productCount);
    }

    /**
     * Logs the count, shows the product entrance with the number as its text (0 shows "0"), then
     * shows or hides the product badge from the store's read flag for the current user.
     */
    public final void setProductCount(int productNum) {
        LiveLogCategory.Moderator.log(new ProductCountLog(productNum));
        productCount = productNum;
        TextView productView = adaptiveBar.getProductView();
        adaptiveBar.setProductVisible(View.VISIBLE);
        productView.setText(String.valueOf(productCount));

        // The variable holds isProductBadgeRead for this user: false shows the badge and true
        // hides it. openItemBag writes to productBadgeStore and hides the badge when the host
        // opens the bag.
        boolean isUnRead = LiveStreamingSdk.getComponent().getStore().isProductBadgeRead(ShopeeRegionUtils.getUserId());
        if (!isUnRead) {
            showProductBadge();
        } else {
            hideProductBadge();
        }
    }

    public final void hideProductBadge() {
        adaptiveBar.getProductBadge().setVisibility(View.GONE);
    }

    /**
     * Looks up the fragment under "anchor_panel_fragment", the tag openItemBag uses for the native
     * product panel, and reports its isShowing flag. Any other activity type or fragment gives
     * false.
     */
    public final boolean isProductPanelShowing() {
        Activity activity = LiveUtils.getActivity(getContext());
        boolean isShowing = false;
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag("anchor_panel_fragment");
            if (fragment instanceof AnchorProductPanel && ((AnchorProductPanel) fragment).isShowing) {
                isShowing = true;
            }
        }
        return isShowing;
    }

    /**
     * Clears the text mark and badge of an item and refreshes the badges if anything changed.
     */
    public final void clearItemMark(BottomFeatureItem item) {
        boolean empty = TextUtils.isEmpty(item.getTextMark());
        boolean changed = false;
        if (!empty) {
            item.setTextMark("");
            changed = true;
        }
        // -1 is the cleared badge. refreshBadges runs only when something changed, so a repeat
        // click causes no redraw.
        if (item.getBadgeCount() != -1) {
            item.setBadgeCount(-1);
            changed = true;
        }
        if (changed) {
            refreshBadges();
        }
    }

    /**
     * The dialog is built once and reused on later taps. fromAnchor marks the input as the host's,
     * and the send listener is constructed with this view.
     */
    @Override
    public final void onCommentClick() {
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(getContext());
            commentInputDialog.inputPanel.fromAnchor = true;
            commentInputDialog.listener = new CommentSendListener(this);
            commentInputDialog.setCancelable(true);
        }
        commentInputDialog.show();
    }

    @Override
    public final void onGiftClick() {}

    /**
     * The page type follows pageMode at the time of the first call. switchToRoomMode sets room
     * mode before calling, so that path reports the room page. has_item is productCount > 0, so 0
     * products give false.
     */
    public final void trackItemBasketImpression() {
        if (!impressionSent) {
            impressionSent = true;
            Context context = getContext();
            boolean isPreview = pageMode == 17;
            boolean hasItem = productCount > 0;
            String pageType = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
            JsonObject data = new JsonObject();
            data.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
            data.addProperty("has_item", hasItem);
            JsonArray viewedObjects = new JsonArray();
            viewedObjects.add(data);
            JsonObject params = new JsonObject();
            params.add("viewed_objects", viewedObjects);
            StreamingTracker.track(context, "impression", pageType, "", "item_basket", params);
        }
    }

    /**
     * Moves the bar from preview to room, and the order matters. The product entrance and badge
     * are refreshed, pageMode becomes 18, preview-only controls are hidden, and new marks are
     * applied. GREEN_SCREEN may then be dropped, and only after that are badges recomputed, so the
     * ALL total reflects the final item list.
     */
    public final void switchToRoomMode() {
        adaptiveBar.getProductView().setText(String.valueOf(productCount));

        adaptiveBar.setProductVisible(View.VISIBLE);

        if (!LiveStreamingSdk.getComponent().getStore().isProductBadgeRead(ShopeeRegionUtils.getUserId())) {
            showProductBadge();
        } else {
            hideProductBadge();
        }
        pageMode = 18;

        // The notify-followers box and the guideline are preview controls, so the room hides them.
        notifyCheckBox.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        adaptiveBar.setMIsPreview(false);

        // Each code in newTagCodes gets a "new" text mark unless it was already clicked. A code
        // with no matching item resolves to null and is skipped inside setBottomFeatureItemNewTag.
        for (String code : newTagCodes) {
            BottomFeatureItem feature = BottomFeatureItem.getTargetItemByCode(code);
            setBottomFeatureItemNewTag(feature);
        }

        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        boolean hasGreenScreenEffect = false;
        // Green screen needs the media SDK flag, its own flag and the effect manager's
        // availability. Any exception counts as unavailable, and the item is then removed from
        // bottomItems for this view unless setAllList later rebuilds the list.
        try {
            if (AbTestConfig.mediaSdkEnabled && AbTestConfig.greenScreenEnabled
                    && effectManager.isGreenScreenAvailable()) {
                hasGreenScreenEffect = true;
            }
        } catch (Throwable throwable) {
        }
        if (!hasGreenScreenEffect) {
            bottomItems.remove(BottomFeatureItem.GREEN_SCREEN);
        }

        // Badges are recomputed after the removal, so the ALL total no longer counts a dropped
        // item; the impression follows and is sent at most once.
        refreshBadges();
        trackItemBasketImpression();
    }

    @Override
    public final void onLikeClick() {}

    /** The screen is going: its callbacks are dropped so nothing reaches it later. */
    public final void release() {
        callback = null;
        anchorCallback = null;
        shareManager = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        coinsEntrance = null;
        auctionEntrance = null;
        pollingEntrance = null;
    }

    @Override
    public final void onShareClick() {
        ShareManager manager = shareManager;
        if (manager != null) {
            manager.listener = this;
            manager.title = ResourceUtils.getString(R.string.live_streaming_host_share_panel_title);
            PriorityManager.show(shareManager, true);
        }
    }

    @Override
    public final void onLuckyDrawClick() {
        Context context = getContext();
        JsonObject params = new JsonObject();
        params.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        StreamingTracker.track(context, "click", "streamer_streaming_room", "", "lucky_draw_entrance", params);

        Activity activity = LiveUtils.getActivity(getContext());
        if (activity == null) {
            LiveLog.error("LuckyDraw jumpLuckyDrawRN error ");
            return;
        }
        int lotteryIndex = 0;
        // The array is built before the branch but only the direct route sends it; each entry is
        // cast to Number, so entries must be numbers.
        JsonArray jsonArray = new JsonArray(availableDrawTypes.size());
        for (; lotteryIndex < availableDrawTypes.size(); lotteryIndex++) {
            jsonArray.add((Number) availableDrawTypes.get(lotteryIndex));
        }

        if ((availableDrawTypes.contains(1) || availableDrawTypes.contains(2))
                && (availableDrawTypes.contains(3) || availableDrawTypes.contains(4))) {

            // The panel is made once and reused; its type list is replaced each time and this view
            // becomes its listener. The activity is cast to FragmentActivity for its support
            // fragment manager.
            if (luckyDrawPanel == null) {
                luckyDrawPanel = new LuckyDrawTypePanel();
            }
            LuckyDrawTypePanel panel = luckyDrawPanel;
            panel.drawTypes.clear();
            panel.drawTypes.addAll(availableDrawTypes);
            panel.listener = this;
            panel.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "luckyDrawChooseTypePanel");
        } else {
            // previewEntity must have been set by setSessionData, since the session id comes from
            // it.
            LiveRouter.openLuckyDraw(activity, previewEntity.getSession().getSession_id(), jsonArray);
        }
    }

    @Override
    public final void onIncentiveClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity == null) {
            LiveLog.error("LuckyDraw jumpIncentiveRN error ");
            return;
        }

        IncentiveStoreEntity storeEntity = LiveStreamingSdk.getComponent().getStore().getIncentive(ShopeeRegionUtils.getUserId());
        if (storeEntity != null) {
            storeEntity.hasEnterPage = true;
            if (storeEntity.taskId != 0L) {
                storeEntity.closeTimes = 1;
            }
            LiveStreamingSdk.getComponent().getStore().saveIncentive(ShopeeRegionUtils.getUserId(), storeEntity);
        }
        BottomFeatureItem.INCENTIVE.setBadgeCount(-1);
        refreshBadges();

        IncentiveClosePanelManagerProvider provider = LiveUtils.getIncentiveClosePanelManagerProvider(activity);
        if (provider != null) {
            provider.closePanel();
        }

        NavigationPath path = NavigationPath.fromRnPath("@shopee-rn/livestreaming/ACTIVITY_POPUP");
        JsonObject params = new JsonObject();
        params.addProperty("backdropColor", "#0000007f");
        params.addProperty("enterType", 3);
        ShopeeSdk.getInstance().navigator.push(activity, path, params);
    }

    @Override
    public final void onPromoteClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity != null) {
            try {
                NavigationPath path = NavigationPath.fromRnPath("@shopee-rn/seller-ads/LIVESTREAM_ADS_DRAWER");
                JsonObject params = new JsonObject();
                params.addProperty("enterType", 3);
                ShopeeSdk.getInstance().navigator.push(activity, path, params);
            } catch (Throwable throwable) {
                LiveLogCategory.Ads.log(AdsRouteErrorLog.INSTANCE);
            }
        }
        BottomFeatureItem promote = BottomFeatureItem.PROMOTE;
        clearItemMark(promote);
        LiveStreamingSdk.getComponent().getStore().markFeatureClicked(promote.getMCode());
        if (callback != null) {
            callback.hidePromoteBubble();
        }
    }

    @Override
    public final void onFilterClick() {

    }

    @Override
    public final void onAllClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            AllPanel allPanel = new AllPanel();
            allPanel.isAnchor = true;
            allPanel.listener = this;
            allPanel.setItems(bottomItems);
            allPanel.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "allPanel");
            LiveStreamingHolder component = LiveStreamingSdk.getComponent();
            if (component.anchorStore == null) {
                component.anchorStore = new AnchorStore(component.context);
            }
            AnchorStore anchorStore = component.anchorStore;
            UserGuideShownData data = anchorStore.userGuideStore.get();
            data.put("anchor_bottom_all_mark", ShopeeRegionUtils.getUserId());
            anchorStore.userGuideStore.save(data);
        }
    }

    @Override
    public final void onAuctionClick() {
        int panelHeight = (int) DimenUtils.dpToPx(90f);
        if (getContext() instanceof AnchorView) {
            panelHeight = ((AnchorView) getContext()).getPanelHeight();
        }
        if (getParent() instanceof ViewGroup) {
            int allHeight = 0;
            Activity context = LiveUtils.getActivity(getContext());
            if (context instanceof LiveStreamingAnchorActivity) {
                StreamingSession.getInstance().updateScreenInfo((LiveStreamingAnchorActivity) context);
                allHeight = StreamingSession.getInstance().screenHeight;
            }
            if (allHeight <= 0) {
                allHeight = ((View) getParent()).getHeight();
            }
            AuctionTracker.trackEntranceClick(getContext());
            if (auctionEntrance != null) {
                auctionEntrance.showPanel(allHeight, panelHeight);
            }
        }
    }

    @Override
    public final void onPollingClick() {
        int panelHeight = (int) DimenUtils.dpToPx(90f);
        if (getContext() instanceof AnchorView) {
            panelHeight = ((AnchorView) getContext()).getPanelHeight();
        }
        String id = "";
        StreamingTracker.trackEntranceClick(getContext(), id, "polling entrance");
        if (getParent() instanceof ViewGroup) {
            int allHeight = 0;
            Activity context = LiveUtils.getActivity(getContext());
            if (context instanceof LiveStreamingAnchorActivity) {
                StreamingSession.getInstance().updateScreenInfo((LiveStreamingAnchorActivity) context);
                allHeight = StreamingSession.getInstance().screenHeight;
            }
            if (allHeight <= 0) {
                allHeight = ((View) getParent()).getHeight();
            }
            if (pollingEntrance != null) {
                pollingEntrance.showPanel(allHeight, panelHeight);
            }
        }
    }

    @Override
    public final void onCoinClick() {
        CoinTracker.trackEntranceClick(getContext());
        if (coinsEntrance != null) {
            coinsEntrance.showPanel();
        }
    }

    @Override
    public final void onMirrorClick() {
        if (!(AbTestConfig.mediaSdkEnabled && AbTestConfig.mirrorEnabled) || !anchorCallback.isFrontCamera()) {
            return;
        }

        if (callback != null) {
            callback.hideMirrorBubble();
        }

        mirrorOn = !mirrorOn;
        MediaEffectManager.getInstance().setMirrorEnabled(mirrorOn);

        LiveCommonStore store = LiveStreamingSdk.getComponent().getStore();
        try {
            store.mirrorStore.save(mirrorOn);
        } catch (Throwable throwable) {
        }

        if (mirrorOn) {
            setMirrorOn();
            ToastUtils.showShortToast(getContext(), ResourceUtils.getString(R.string.live_streaming_toast_mirror_on));
        } else {
            setMirrorOff();
            ToastUtils.showShortToast(getContext(), ResourceUtils.getString(R.string.live_streaming_toast_mirror_off));
        }
        adaptiveBar.refreshTargetItemInfo(BottomFeatureItem.MIRROR);
    }

    @Override
    public final void onLiveQualityClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            long sessionId = StreamingSession.getInstance().sessionId;
            int currQualityId = qualityLevelId;
            LiveQualityPanel panel = new LiveQualityPanel();
            Bundle bundle = new Bundle();
            bundle.putLong("session_id", sessionId);
            bundle.putInt("quality_level_id", currQualityId);
            panel.setArguments(bundle);

            if (callback != null) {
                LiveStreamingAnchorConfigEntity config = callback.getAnchorConfig();
                if (config != null && !LiveUtils.isEmpty(config.getPush_quality_level_list())) {
                    List<QualityItem> qualityList = new ArrayList<>();
                    boolean hadChecked = false;
                    for (LiveStreamingVideoQualityLevelEntity levelEntity : config.getPush_quality_level_list()) {
                        QualityItem item = (QualityItem) ((HashMap) panel.qualityMap.getValue())
                                .get(levelEntity.getQuality_level_id());
                        if (item != null) {
                            // canChecked can be true only for the first recommended level, because
                            // hadChecked stays true from then on.
                            boolean canChecked = !hadChecked && levelEntity.isIs_recommended();
                            hadChecked = hadChecked || canChecked;
                            item.isRecommended = levelEntity.isIs_recommended();
                            item.isChecked = canChecked;
                            qualityList.add(item);
                        }
                    }
                    panel.qualityList.clear();
                    panel.qualityList.addAll(qualityList);
                }
            }
            // The mark is cleared and the click recorded only when the panel could be shown on a
            // FragmentActivity.
            panel.listener = new QualitySwitchListener(this);
            panel.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "live_quality");
            BottomFeatureItem liveQuality = BottomFeatureItem.LIVE_QUALITY;
            clearItemMark(liveQuality);
            LiveStreamingSdk.getComponent().getStore().markFeatureClicked(liveQuality.getMCode());
        }
    }

    @Override
    public final void onVoucherClick() {
        Context context = getContext();
        JsonObject params = new JsonObject();
        long id = StreamingSession.getInstance().sessionId;
        params.addProperty("ctx_streaming_id", id);
        LegacyTracker.report(context, "streamer_streaming_room_voucher_entrance_click", 0, params);
        LiveLog.info("AnchorUploadDataHelper %sstreamer_streaming_room_voucher_entrance_click:" + id);
        VoucherPanel panel = VoucherPanel.newInstance(previewEntity.getSession().getSession_id(), showVoucherId,
                voucherItems, voucherTotal, null);
        panel.listener = new VoucherPanel.Listener() {
            // The chosen id is stored and the voucher forwarded only when a callback is set.
            // Either way the show is tracked, with isShop 1 for a non-zero shop id (shop 0 gives
            // 0) and a flag telling whether the voucher was forwarded.
            @Override
            public void onVoucherShow(VoucherEntity voucherEntity, String id, int position) {
                if (callback != null) {
                    showVoucherId = id;
                    callback.showVoucher(voucherEntity);
                    int isShop = 0;
                    if (voucherEntity.getShop_id() != 0) {
                        isShop = 1;
                    }
                    VoucherTracker.trackVoucherShow(getContext(), voucherEntity.getPromotion_id(), voucherEntity.getVoucher_code(), isShop, true, voucherEntity, -1);
                } else {
                    int isShop = 0;
                    if (voucherEntity.getShop_id() != 0) {
                        isShop = 1;
                    }
                    VoucherTracker.trackVoucherShow(getContext(), voucherEntity.getPromotion_id(), voucherEntity.getVoucher_code(), isShop, false, voucherEntity, -1);
                }
            }

            // Only a non-empty list replaces the cache, so an empty or null load keeps the
            // previous list and total.
            @Override
            public void onListLoaded(ArrayList list, int total) {
                if (list != null && list.size() > 0) {
                    voucherItems.clear();
                    voucherItems.addAll(list);
                    voucherTotal = total;
                }
            }

            // "-1" marks that no voucher is pinned, and the callback takes the shown voucher off
            // the screen.
            @Override
            public void onVoucherHide() {
                showVoucherId = "-1";
                if (callback != null) {
                    callback.hideVoucher();
                }
            }

            // Dropping the reference stops onResult from refreshing a closed panel.
            @Override
            public void onDismiss() {
                voucherPanel = null;
            }
        };

        panel.show(((Activity) getContext()).getFragmentManager(), "ff");
        voucherPanel = panel;
    }

    @Override
    public final void onBeautySkinClick() {
        int progress = this.progress;
        AnchorBeautySkinPanel panel = new AnchorBeautySkinPanel();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        panel.setArguments(bundle);
        panel.listener = new AnchorBeautySkinPanel.Listener() {};
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            panel.show(activity.getFragmentManager(), "tag");
            setVisibility(View.INVISIBLE);
            setBottomVisible(View.INVISIBLE);
        }
    }

    @Override
    public final void onModeratorClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            boolean isPreview = isPreviewMode();
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            AnchorView anchorView = anchorCallback;
            ModeratorSettingDialog dialog = new ModeratorSettingDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("key.anchor_session_id", 0L);
            bundle.putBoolean("is_preview", isPreview);
            dialog.setArguments(bundle);
            dialog.anchorView = anchorView;
            ModeratorSettingDialog.needShowGuide = false;
            dialog.showDialog(supportFragmentManager, "anchor_moderator_setting");
            settingPanel = dialog;
        }
        if (callback != null) {
            callback.hideModeratorBubble();
        }
        BottomFeatureItem moderator = BottomFeatureItem.MODERATOR;
        clearItemMark(moderator);
        LiveStreamingSdk.getComponent().getStore().markFeatureClicked(moderator.getMCode());
    }

    @Override
    public final void onCartClick() {}

    @Override
    public final void onStickerClick() {
        if (AbTestConfig.mediaSdkEnabled) {
            SSZMediaStickerPanelManager manager = MediaEffectManager.getInstance().getStickerPanelManager();
            if (manager != null) {
                manager.show();
            }
            BottomFeatureItem sticker = BottomFeatureItem.STICKER;
            clearItemMark(sticker);
            LiveStreamingSdk.getComponent().getStore().markFeatureClicked(sticker.getMCode());
        }
    }

    @Override
    public final void onBeautifyClick() {
        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        boolean sdkEnabled = AbTestConfig.mediaSdkEnabled;
        if (sdkEnabled && AbTestConfig.effectComposeEnabled) {
            // Slides the effect compose panel in
            SSZLiveMediaSdk liveManager = effectManager.liveSdk;
            if (liveManager != null) {
                SSZMediaPanelManager composeManager = liveManager.getComposePanelManager();
                if (composeManager != null) {
                    // The compose manager's bridge is cast to LiveLogicBridge; without compose
                    // panel logic, the else branch is taken.
                    LiveLogicBridge bridge = (LiveLogicBridge) composeManager.logicBridge;
                    if (bridge != null && bridge.composePanelLogic != null) {
                        com.google.android.play.core.appupdate.d.q("SSZMediaLiveEffectComposePanelManager",
                                " SSZMediaLiveEffectComposePanelManager show ");
                        SSZMagicPanelProcessor processor = ((LiveLogicBridge) composeManager.logicBridge).composePanelLogic.processor;
                        if (processor != null) {
                            com.google.android.play.core.appupdate.d.H("SSZMagicPanelProcessor", " show magic panel");
                            // A running show or hide animation is cancelled first, so two
                            // animators do not fight over translationY.
                            Animator animator = processor.animator;
                            if (animator != null) {
                                animator.cancel();
                            }
                            View panelView = processor.panelView;
                            // Animates translationY from the panel's height to 0 over 300 ms,
                            // moving it up from below its resting place; a 600px panel moves from
                            // 600 to 0. A null panel animates from 0 to 0. The new animator is
                            // kept on the processor so the next tap can cancel it.
                            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
                                    new float[]{panelView != null ? panelView.getHeight() : 0.0F, 0.0F});
                            showAnimator.addListener(new PanelShowAnimatorListener(processor));
                            showAnimator.setDuration(300L);
                            showAnimator.start();
                            processor.animator = showAnimator;
                        }
                    } else {
                        com.google.android.play.core.appupdate.d.b0("SSZMediaLiveEffectComposePanelManager",
                                " SSZMediaLiveEffectComposePanelManager show failed");
                    }
                }
            }
        } else if (sdkEnabled) {
            SSZLiveMediaSdk liveManager = effectManager.liveSdk;
            // A missing SDK or resource manager skips straight to the retry dialog below.
            if ((liveManager != null ? liveManager.resourceManager : null) != null) {
                SSZLiveMediaSdk liveManager1 = effectManager.liveSdk;
                SSZMediaEffectResourceManager resourceManager;
                if (liveManager1 != null) {
                    resourceManager = liveManager1.resourceManager;
                } else {
                    resourceManager = null;
                }
                boolean isEffectLoaded;
                // Effects count as loaded only when the resource manager has a bridge and the SDK
                // has a loader that reports loaded; anything else counts as not loaded.
                if ((LiveLogicBridge) resourceManager.logicBridge != null
                        && liveManager1.getResourceLoader() != null) {
                    isEffectLoaded = liveManager1.getResourceLoader().isLoaded();
                } else {
                    com.google.android.play.core.appupdate.d.b0("SSZMediaEffectResourceManager",
                            " SSZMediaEffectResourceManager queryEffectLoadState failed");
                    isEffectLoaded = false;
                }
                if (isEffectLoaded) {
                    SSZLiveMediaSdk liveManager2 = effectManager.liveSdk;
                    if (liveManager2 != null) {
                        // The beauty panel manager is created on first use. It shares the SDK's
                        // bridge and gets a new BeautyPanelLogic pointing back at that bridge.
                        if (liveManager2.beautyPanelManager == null) {
                            liveManager2.beautyPanelManager = new SSZMediaPanelManager();
                            liveManager2.beautyPanelManager.logicBridge = liveManager2.logicBridge;
                            SSZMediaPanelManager beautyManager = liveManager2.beautyPanelManager;
                            LiveLogicBridge bridge = (LiveLogicBridge) beautyManager.logicBridge;
                            if (bridge != null) {
                                (bridge.beautyPanelLogic = new BeautyPanelLogic()).bridge = bridge;
                            } else {
                                com.google.android.play.core.appupdate.d.b0("SSZMediaBeautyPanelManager",
                                        " SSZMediaBeautyPanelManager setUpBeautyPanel failed");
                            }
                        }
                        SSZMediaPanelManager beautyManager = liveManager2.beautyPanelManager;
                        LiveLogicBridge bridge = (LiveLogicBridge) beautyManager.logicBridge;
                        if (bridge != null && bridge.beautyPanelLogic != null) {
                            com.google.android.play.core.appupdate.d.H("SSZMediaBeautyPanelManager",
                                    " SSZMediaBeautyPanelManager show ");
                            BeautyPanelView beautyPanel = ((LiveLogicBridge) beautyManager.logicBridge).beautyPanelLogic.beautyPanel;
                            // The panel is shown only if it is not already showing, and the tap
                            // ends here either way.
                            if (beautyPanel != null && !beautyPanel.isShowing()) {
                                ((SSZBeautyPanelView) beautyPanel.panelView).show();
                            }
                            return;
                        }
                        com.google.android.play.core.appupdate.d.b0("SSZMediaBeautyPanelManager",
                                " SSZMediaBeautyPanelManager show failed");
                    }
                    // Loaded effects with no SDK object end the tap without a dialog.
                    return;
                }
            }
            // The beauty resources are not loaded yet: offer a retry
            Activity activity = LiveUtils.getActivity(getContext());
            // The retry dialog appears only on a FragmentActivity. It has a message with close and
            // refresh buttons, a dimmed backdrop, centred message text (gravity 17 is
            // Gravity.CENTER) and no title. BeautyRetryListener is built with the effect manager.
            if (activity instanceof FragmentActivity) {
                FragmentManager supportFragmentManager = ((FragmentActivity) activity)
                        .getSupportFragmentManager();
                String message = ResourceUtils.getString(R.string.livestream_streamer_beautify_failed_load_popup);
                String closeText = ResourceUtils.getString(R.string.livestream_streamer_beautify_failed_load_popup_close);
                String refreshText = ResourceUtils.getString(R.string.livestream_streamer_beautify_failed_load_popup_refresh);
                int messageColor = ResourceUtils.getColor(R.color.black_87);
                int positiveColor = ResourceUtils.getColor(R.color.color_ff5722);
                int negativeColor = ResourceUtils.getColor(R.color.black_65);
                BeautyRetryListener retryListener = new BeautyRetryListener(effectManager);
                CommonDialog dialog = new CommonDialog();
                dialog.layoutId = R.layout.live_streaming_dialog_custom;
                dialog.messageColor = messageColor;
                dialog.listener = retryListener;
                dialog.setDimAmount(0.7F);
                dialog.positiveColor = positiveColor;
                dialog.negativeColor = negativeColor;
                dialog.messageTextSize = 14;
                dialog.titleTextSize = -1;
                dialog.buttonTextSize = 14;
                dialog.messageGravity = 17;
                DialogConfig config = dialog.config;
                config.message = message;
                config.positiveText = refreshText;
                config.showPositive = true;
                config.title = null;
                config.negativeText = closeText;
                config.showTitle = false;
                config.iconResId = -1;
                config.maxLines = 2;
                config.lineSpacing = 10;
                config.autoDismissDelay = 0L;
                dialog.showNow(supportFragmentManager, "Initialize_Beautify_Tool_SDK_Fail");
            }
        } else {
            onBeautySkinClick();
        }
    }

    @Override
    public final void onMagicClick() {
        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        SSZLiveMediaSdk liveManager = effectManager.liveSdk;
        if (liveManager != null && liveManager.getMagicPanelManager() != null) {
            LiveLogicBridge bridge = (LiveLogicBridge) effectManager.liveSdk.getMagicPanelManager().logicBridge;
            if (bridge != null) {
                MagicPanelLogic magicHolder = bridge.magicPanelLogic;
                if (magicHolder != null) {
                    SSZMagicPanel magicPanel = magicHolder.magicPanel;
                    if (magicPanel != null) {
                        magicPanel.show();
                    }
                    return;
                }
            }
            com.google.android.play.core.appupdate.d.v("SSZMediaMagicPanelManager",
                    " SSZMediaMagicPanelManager show error logicBridge null");
        }
    }

    @Override
    public final void onGreenScreenClick() {
        boolean sdkEnabled = AbTestConfig.mediaSdkEnabled;
        if (sdkEnabled && AbTestConfig.greenScreenEnabled) {
            MediaEffectManager effectManager = MediaEffectManager.getInstance();
            boolean isPreview = isPreviewMode();
            SSZMediaPanelManager greenScreenManager = effectManager.getGreenScreenPanelManager();
            if (greenScreenManager != null) {
                LiveLogicBridge bridge = (LiveLogicBridge) greenScreenManager.logicBridge;
                if (bridge != null) {
                    GreenScreenPanelHolder greenScreenHolder = bridge.greenScreenHolder;
                    if (greenScreenHolder != null) {
                        SSZGreenScreenController controller = greenScreenHolder.controller;
                        if (controller != null) {
                            com.google.android.play.core.appupdate.d.q(controller.tag,
                                    "show isLiveBefore:" + isPreview + " ,enabled:" + controller.enabled
                                            + " ,businessId:" + controller.config.businessId);
                            if (!controller.enabled) {
                                com.google.android.play.core.appupdate.d.q(controller.tag,
                                        "show \u76f4\u64ad\u7eff\u5e55\u4e91\u914d\u5173\u95ed\u4e86");
                            } else {
                                // Stored in static state before the panel is built or shown, so
                                // anything reading it sees the current mode.
                                SSZGreenScreenState.isLiveBefore = isPreview;
                                // Runs on the first tap only: controller.panel stays set
                                // afterwards, so later taps skip straight to show.
                                if (controller.panel == null) {
                                    // First show: build the green screen panel
                                    Context context = controller.getContext();
                                    // The panel gets the controller's context, scene id and
                                    // presenter, then the green screen config. The presenter's
                                    // view is then pointed back at the panel, so each can reach
                                    // the other.
                                    String sceneId = controller.config.sceneId;
                                    GreenScreenPresenter presenter = controller.presenter;
                                    (controller.panel = new SSZGreenScreenPanel(context, sceneId, presenter))
                                            .setGreenScreenConfig(controller.greenScreenConfig);
                                    SSZGreenScreenPanel panel = controller.panel;
                                    if (panel != null) {
                                        GreenScreenPresenter panelPresenter = panel.presenter;
                                        if (panelPresenter != null) {
                                            panelPresenter.view = panel;
                                        }
                                        // With attachToRoot true, inflate adds the layout's
                                        // children to the panel and returns the panel itself, so
                                        // view and panel are the same object in the lookups below.
                                        View view = LayoutInflater.from(panel.panelContext)
                                                .inflate(com.dalveren.tw.R.layout.media_sdk_green_screen_dialog, panel,
                                                        true);
                                        TextView titleView = (RobotoTextView) view.findViewById(com.dalveren.tw.R.id.tv_green_screen_title);
                                        if (titleView != null) {
                                            titleView.setText(j0.M0(com.dalveren.tw.R.string.media_sdk_live_streaming_greenscreen));
                                        }
                                        TextView backgroundTitleView = (RobotoTextView) view.findViewById(com.dalveren.tw.R.id.tv_title);
                                        if (backgroundTitleView != null) {
                                            backgroundTitleView.setText(j0.M0(com.dalveren.tw.R.string.media_sdk_live_greenscreen_background));
                                        }
                                        // Each child is stored on a panel field. Every later use
                                        // is null-checked, so a layout lacking a view leaves that
                                        // part unset rather than failing.
                                        panel.topBar = (RelativeLayout) view.findViewById(com.dalveren.tw.R.id.lyt_top_bar);
                                        panel.clearEffectView = (ImageView) view.findViewById(com.dalveren.tw.R.id.iv_clear_effect);
                                        panel.bottomContent = (DispatchRelativeLayout) view.findViewById(com.dalveren.tw.R.id.lyt_bottom_content);
                                        panel.bottomContainer = (RelativeLayout) view.findViewById(com.dalveren.tw.R.id.lyt_bottom_container);
                                        RelativeLayout backgroundListLayout = view.findViewById(com.dalveren.tw.R.id.lyt_bg_list);
                                        panel.bottomTipLayout = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.lyt_bottom_tip);
                                        panel.bottomTipView = (TextView) view.findViewById(com.dalveren.tw.R.id.tv_bottom_tip);
                                        View bottomContent = panel.bottomContent;
                                        if (bottomContent != null) {
                                            bottomContent.setBackgroundResource(com.dalveren.tw.R.drawable.media_sdk_background_green_screen_content);
                                        }
                                        panel.rvContainer = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.lyt_rv);
                                        panel.closeView = (ImageView) view.findViewById(com.dalveren.tw.R.id.iv_close);
                                        panel.confirmView = (ImageView) view.findViewById(com.dalveren.tw.R.id.iv_confirm);
                                        RelativeLayout addAlbumLayout = view.findViewById(com.dalveren.tw.R.id.lyt_add_album);
                                        panel.addAlbumLayout = addAlbumLayout;
                                        if (addAlbumLayout != null) {
                                            addAlbumLayout.setClickable(true);
                                        }
                                        panel.addAlbumIcon = (ImageView) view.findViewById(com.dalveren.tw.R.id.iv_add_album);
                                        panel.loadingView = (SSZMediaLoadingView) view.findViewById(com.dalveren.tw.R.id.loading_view);
                                        RobotoTextView useTipView = view.findViewById(com.dalveren.tw.R.id.tv_green_screen_use_tip);
                                        panel.useTipView = useTipView;
                                        if (useTipView != null) {
                                            useTipView.setText(j0.M0(com.dalveren.tw.R.string.media_sdk_live_greenscreen_preview_tips));
                                        }
                                        SSZMediaLoadingView loadingView = panel.loadingView;
                                        if (loadingView != null) {
                                            loadingView.setTvColor(com.dalveren.tw.R.color.media_sdk_a5ffffff);
                                        }
                                        panel.recyclerView = (RecyclerView) view.findViewById(com.dalveren.tw.R.id.rv_list);
                                        Context viewContext = view.getContext();
                                        (panel.adapter = new GreenScreenBgAdapter(viewContext)).listener = panel;
                                        Context panelContext = panel.getContext();
                                        // Orientation 0 is RecyclerView.HORIZONTAL, so backgrounds
                                        // scroll sideways. The view cache size of 0 sends
                                        // scrolled-out items straight to the recycled pool.
                                        panel.layoutManager = new LinearLayoutManager(panelContext, 0, false);
                                        RecyclerView recyclerView = panel.recyclerView;
                                        if (recyclerView != null) {
                                            recyclerView.setItemViewCacheSize(0);
                                        }
                                        RecyclerView recyclerView1 = panel.recyclerView;
                                        if (recyclerView1 != null) {
                                            recyclerView1.setLayoutManager(panel.layoutManager);
                                        }
                                        RecyclerView recyclerView2 = panel.recyclerView;
                                        if (recyclerView2 != null) {
                                            recyclerView2.setAdapter(panel.adapter);
                                        }
                                        // Tile width leaves five 16dp gaps and fits four and a
                                        // half tiles across, and height is 4:3 of the width. At 3x
                                        // density on a 1080px screen, the gaps take 240px, so the
                                        // width is (1080 − 240) / 4.5 = 186 and the height 248.
                                        // The list is 9dp above and below plus the tile plus 13dp:
                                        // 54 + 248 + 39 = 341px.
                                        int itemWidth = (int) ((DisplayUtils.getScreenWidth(panel.getContext())
                                                - DisplayUtils.dp2px(panel.getContext(), 16) * 5)
                                                / 4.5);
                                        int itemHeight = itemWidth * 4 / 3;
                                        // Non-positive sizes, as on a screen narrower than the
                                        // gaps, leave all layout params and adapter sizes
                                        // untouched.
                                        if (itemWidth > 0 && itemHeight > 0) {
                                            View albumLayout = panel.addAlbumLayout;
                                            ViewGroup.LayoutParams layoutParams;
                                            if (albumLayout != null) {
                                                layoutParams = albumLayout.getLayoutParams();
                                            } else {
                                                layoutParams = null;
                                            }
                                            if (layoutParams != null) {
                                                layoutParams.width = itemWidth;
                                            }
                                            View albumLayout1 = panel.addAlbumLayout;
                                            ViewGroup.LayoutParams layoutParams1;
                                            if (albumLayout1 != null) {
                                                layoutParams1 = albumLayout1.getLayoutParams();
                                            } else {
                                                layoutParams1 = null;
                                            }
                                            if (layoutParams1 != null) {
                                                layoutParams1.height = itemHeight;
                                            }
                                            View listView = panel.recyclerView;
                                            ViewGroup.LayoutParams layoutParams2;
                                            if (listView != null) {
                                                layoutParams2 = listView.getLayoutParams();
                                            } else {
                                                layoutParams2 = null;
                                            }
                                            if (layoutParams2 != null) {
                                                int listHeight = DisplayUtils.dp2px(panel.getContext(), 9) * 2
                                                        + itemHeight;
                                                layoutParams2.height = DisplayUtils.dp2px(panel.getContext(),
                                                        13) + listHeight;
                                            }
                                            // The adapter gets the same tile size as the album
                                            // tile, so the two match.
                                            GreenScreenBgAdapter adapter = panel.adapter;
                                            if (adapter != null) {
                                                adapter.itemWidth = itemWidth;
                                            }
                                            if (adapter != null) {
                                                adapter.itemHeight = itemHeight;
                                            }
                                        }
                                        // The bottom bar menu is created in code with an inner
                                        // BottomBarListener of the panel and added at full width
                                        // and wrapped height. The menu tip view below is added the
                                        // same way.
                                        panel.bottomBar = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.lyt_bottom_bar);
                                        Context barContext = view.getContext();
                                        (panel.bottomBarMenu = new SSZBottomBarMenuView(barContext)).listener = panel.new BottomBarListener();
                                        ViewGroup bottomBar = panel.bottomBar;
                                        if (bottomBar != null) {
                                            bottomBar.addView(panel.bottomBarMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        }
                                        panel.bottomBarMenuTip = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.lyt_bottom_bar_menu_tip);
                                        Context tipContext = view.getContext();
                                        GreenScreenMenuTipView menuTipView = panel.menuTipView = new GreenScreenMenuTipView(tipContext);
                                        ViewGroup bottomBarMenuTip = panel.bottomBarMenuTip;
                                        if (bottomBarMenuTip != null) {
                                            bottomBarMenuTip.addView(menuTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        }
                                        panel.setClickable(true);
                                        RecyclerView recyclerView3 = panel.recyclerView;
                                        if (recyclerView3 != null) {
                                            // Child attach and detach events of the background
                                            // list go to an RvChildAttachListener built on the
                                            // panel.
                                            recyclerView3.addOnChildAttachStateChangeListener(new RvChildAttachListener(panel));
                                        }
                                        Context hintContext = panel.getContext();
                                        (panel.deleteHint = new SSZHintView(hintContext))
                                                .setText(j0.M0(com.dalveren.tw.R.string.media_sdk_live_greenscreen_toast_upload_delete));
                                        // The delete hint's text is set when it is created. Its
                                        // root view becomes the tooltip's content and is made
                                        // clickable, and a click on it goes to
                                        // GreenScreenDeleteHintClick.
                                        SSZHintView deleteHint = panel.deleteHint;
                                        if (deleteHint != null) {
                                            TextView hintText = deleteHint.textView;
                                            if (hintText != null) {
                                                hintText.setTextColor(j0.w(com.dalveren.tw.R.color.black));
                                            }
                                        }
                                        Context tooltipContext = panel.getContext();
                                        SSZTooltip tooltip = panel.tooltip = new SSZTooltip(tooltipContext);
                                        SSZHintView deleteHint1 = panel.deleteHint;
                                        tooltip.setContentView(deleteHint1 != null ? deleteHint1.rootView : null);
                                        SSZHintView deleteHint2 = panel.deleteHint;
                                        View hintRoot;
                                        if (deleteHint2 != null) {
                                            hintRoot = deleteHint2.rootView;
                                        } else {
                                            hintRoot = null;
                                        }
                                        if (hintRoot != null) {
                                            hintRoot.setClickable(true);
                                        }
                                        SSZHintView deleteHint3 = panel.deleteHint;
                                        if (deleteHint3 != null) {
                                            View hintRoot1 = deleteHint3.rootView;
                                            if (hintRoot1 != null) {
                                                hintRoot1.setOnClickListener(new GreenScreenDeleteHintClick(panel, 7));
                                            }
                                        }
                                        DispatchRelativeLayout dispatchContent = panel.bottomContent;
                                        if (dispatchContent != null) {
                                            dispatchContent.setDispatchEventListener(new DispatchEventListener(panel));
                                        }
                                        panel.clearPreviewText = (RobotoTextView) view.findViewById(com.dalveren.tw.R.id.tv_clear_preview);
                                        panel.clearPreviewLayout = (LinearLayout) view.findViewById(com.dalveren.tw.R.id.lyt_clear_preview);
                                        panel.clearPreviewIcon = (ImageView) view.findViewById(com.dalveren.tw.R.id.iv_clear_preview);
                                        View clearPreviewLayout = panel.clearPreviewLayout;
                                        if (clearPreviewLayout != null) {
                                            clearPreviewLayout.setClickable(true);
                                        }
                                        View clearPreviewLayout1 = panel.clearPreviewLayout;
                                        if (clearPreviewLayout1 != null) {
                                            clearPreviewLayout1.setOnClickListener(new SignupClickListener(panel, 8));
                                        }
                                        FrameLayout manualCutContainer = panel.manualCutContainer = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.fl_manual_cut_container);
                                        // The manual-cut straw processor, the safe-frame and guide
                                        // processors and the AI cut view each get their container
                                        // and a listener on the panel. The safe-frame and guide
                                        // containers are found on the panel, which is the same
                                        // view as the inflated one.
                                        SSZStrawProcessor.Container strawHolder = new SSZStrawProcessor.Container(null);
                                        strawHolder.container = manualCutContainer;
                                        (panel.strawProcessor = new SSZStrawProcessor(strawHolder)).listener = panel.new StrawListener();
                                        ViewGroup safeFrameContainer = panel.findViewById(com.dalveren.tw.R.id.fl_safe_frame_container);
                                        (panel.safeFrameProcessor = new SSZSafeFrameProcessor(safeFrameContainer)).listener = panel.new SafeFrameListener();
                                        ViewGroup guideContainer = panel.findViewById(com.dalveren.tw.R.id.fl_guide_container);
                                        (panel.guideProcessor = new SSZGuideProcessor(guideContainer)).listener = new GuideListener(panel);
                                        panel.aiCutContainer = (FrameLayout) view.findViewById(com.dalveren.tw.R.id.fl_ai_cut_container);
                                        Context aiCutContext = panel.getContext();
                                        (panel.aiCutView = new SSZAiCutView(aiCutContext)).listener = panel.new AiCutListener();
                                        // The AI cut view fills its container when both exist.
                                        if (panel.aiCutView != null) {
                                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                            ViewGroup aiCutContainer = panel.aiCutContainer;
                                            if (aiCutContainer != null) {
                                                aiCutContainer.addView(panel.aiCutView, params);
                                            }
                                        }
                                        // Close, confirm, background, content, album and
                                        // clear-effect clicks, and the touch listeners below, all
                                        // go to listener objects built around the panel.
                                        View closeView = panel.closeView;
                                        if (closeView != null) {
                                            closeView.setOnClickListener(new ProductClickListener(panel, 6));
                                        }
                                        View confirmView = panel.confirmView;
                                        if (confirmView != null) {
                                            confirmView.setOnClickListener(new RecoveryClickListener(panel, 7));
                                        }
                                        panel.setOnClickListener(new RecoveryActionListener(panel, 8));
                                        View bottomContent1 = panel.bottomContent;
                                        if (bottomContent1 != null) {
                                            bottomContent1.setOnClickListener(new PasswordClickListener(panel, 9));
                                        }
                                        View albumLayout2 = panel.addAlbumLayout;
                                        if (albumLayout2 != null) {
                                            albumLayout2.setOnClickListener(new PasswordActionListener(panel, 9));
                                        }
                                        View clearEffectView = panel.clearEffectView;
                                        if (clearEffectView != null) {
                                            clearEffectView.setOnClickListener(new GreenScreenClearEffectClick(panel, 12));
                                        }
                                        panel.setOnTouchListener(new PanelTouchListener(panel));
                                        View listView = panel.findViewById(com.dalveren.tw.R.id.rv_list);
                                        if (listView != null) {
                                            listView.setOnTouchListener(new ListTouchListener(panel));
                                        }
                                        View albumLayout3 = panel.addAlbumLayout;
                                        if (albumLayout3 != null) {
                                            albumLayout3.setOnTouchListener(new AlbumTouchListener(panel));
                                        }
                                        // Start state: the list and album tile are hidden and the
                                        // loader is visible. The load runs in a background Bolts
                                        // task with the presenter and the panel's load callback,
                                        // so it does not block the main thread.
                                        View recyclerView4 = panel.recyclerView;
                                        if (recyclerView4 != null) {
                                            recyclerView4.setVisibility(View.INVISIBLE);
                                        }
                                        View albumLayout4 = panel.addAlbumLayout;
                                        if (albumLayout4 != null) {
                                            albumLayout4.setVisibility(View.INVISIBLE);
                                        }
                                        SSZMediaLoadingView loadingView1 = panel.loadingView;
                                        if (loadingView1 != null) {
                                            loadingView1.setVisibility(View.VISIBLE);
                                        }
                                        GreenScreenPresenter panelPresenter1 = panel.presenter;
                                        if (panelPresenter1 != null) {
                                            SSZGreenScreenPanel.LoadCallback loadCallback = panel.loadCallback;
                                            bolts.Task.callInBackground(new LoadBackgroundTask(panelPresenter1, loadCallback, 0));
                                        }
                                    }
                                    // Pushes the controller's camera rectangle to the straw and
                                    // safe-frame views so they know where the camera picture sits.
                                    // This happens only while building, so a rectangle changed
                                    // later is not passed on by this path.
                                    SSZGreenScreenPanel panel1 = controller.panel;
                                    if (panel1 != null) {
                                        RectF cameraRect = controller.cameraRect;
                                        SSZStrawProcessor strawProcessor = panel1.strawProcessor;
                                        if (strawProcessor != null) {
                                            com.google.android.play.core.appupdate.d.H("SSZStrawProcessor",
                                                    " notifyCameraContainerLocation rect = " + cameraRect);
                                            SSZStrawView strawView = strawProcessor.strawView;
                                            if (strawView != null) {
                                                strawView.setSafeAreaRect(cameraRect);
                                            }
                                        }
                                        SSZSafeFrameProcessor safeFrameProcessor = panel1.safeFrameProcessor;
                                        if (safeFrameProcessor != null) {
                                            com.google.android.play.core.appupdate.d.H("SSZSafeFrameProcessor",
                                                    " setContainerLocation rect = " + cameraRect);
                                            SSZSafeFrameView safeFrameView = safeFrameProcessor.safeFrameView;
                                            if (safeFrameView != null) {
                                                safeFrameView.setContainerLocation(cameraRect);
                                            }
                                        }
                                    }
                                    // -1, -1 are MATCH_PARENT for width and height, so the panel
                                    // covers the controller's container; it is added once,
                                    // together with the build.
                                    controller.container.addView(controller.panel, -1, -1);
                                }
                                SSZGreenScreenPanel panel = controller.panel;
                                if (panel != null) {
                                    // Shown on every tap, with a flag saying whether the page is
                                    // in preview.
                                    panel.show(isPreview);
                                }
                                // In preview, two tasks are posted to the camera thread of the
                                // camera controller, found through the bridge, cameraHolder,
                                // camera and core. Each link is checked, so a missing camera posts
                                // nothing, and posting keeps the work on the camera's own thread.
                                if (isPreview) {
                                    ILogicBridge logicBridge = controller.config.logicBridge;
                                    com.google.android.play.core.appupdate.d.H(controller.tag, "pauseEffect bridge: " + logicBridge);
                                    if (logicBridge != null) {
                                        LiveLogicBridge liveBridge = (LiveLogicBridge) logicBridge;
                                        CameraHolder cameraHolder = liveBridge.cameraHolder;
                                        if (cameraHolder != null) {
                                            SSZLiveCamera camera = cameraHolder.camera;
                                            if (camera != null) {
                                                CameraCore core = camera.core;
                                                if (core != null) {
                                                    CameraController cameraController = core.cameraController;
                                                    if (cameraController != null) {
                                                        CameraThread cameraThread = cameraController.cameraThread;
                                                        if (cameraThread != null) {
                                                            cameraThread.post(new PauseCameraEffectTask(cameraController));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        CameraHolder cameraHolder1 = liveBridge.cameraHolder;
                                        if (cameraHolder1 != null) {
                                            SSZLiveCamera camera = cameraHolder1.camera;
                                            if (camera != null) {
                                                CameraCore core = camera.core;
                                                if (core != null) {
                                                    CameraController cameraController = core.cameraController;
                                                    if (cameraController != null) {
                                                        CameraThread cameraThread = cameraController.cameraThread;
                                                        if (cameraThread != null) {
                                                            cameraThread.post(new com.ixtefen.reactpush.v1.load.b(cameraController, 15));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The magic selection is dropped, through the bridge's
                                // unselectMagic, only in preview with green screen magic in use.
                                if (isPreview && controller.isUsingGreenScreenMagic()) {
                                    com.google.android.play.core.appupdate.d.H(controller.tag,
                                            " show green screen use green screen magic do unselect for magic panel");
                                    ILogicBridge logicBridge = controller.config.logicBridge;
                                    com.google.android.play.core.appupdate.d.H(controller.tag, "pauseEffect bridge: " + logicBridge);
                                    if (logicBridge != null) {
                                        ((LiveLogicBridge) logicBridge).unselectMagic();
                                    }
                                } else {
                                    com.google.android.play.core.appupdate.d.H(controller.tag,
                                            " show green screen not use green screen magic do nothing for magic panel");
                                }
                            }
                        }
                    } else {
                        com.google.android.play.core.appupdate.d.v("SSZMediaGreenScreenPanelManager",
                                " SSZMediaGreenScreenPanelManager show error logicBridge null");
                    }
                } else {
                    com.google.android.play.core.appupdate.d.v("SSZMediaGreenScreenPanelManager",
                            " SSZMediaGreenScreenPanelManager show error logicBridge null");
                }
            }
            BottomFeatureItem greenScreen = BottomFeatureItem.GREEN_SCREEN;
            clearItemMark(greenScreen);
            LiveStreamingSdk.getComponent().getStore().markFeatureClicked(greenScreen.getMCode());
        }
    }

    @Override
    public final void onCameraClick() {
        BottomFeatureItem bottomItem = BottomFeatureItem.MIRROR;

        boolean isEnable = AbTestConfig.mediaSdkEnabled && AbTestConfig.mirrorEnabled;
        if (isEnable) {
            boolean isFrontCamera = true;
            if (anchorCallback != null) {
                isFrontCamera = anchorCallback.isFrontCamera();
            }
            if (isFrontCamera) {
                View itemView = adaptiveBar.findItemView(bottomItem);
                if (itemView instanceof EntranceItemView) {
                    itemView.setAlpha(0.6f);
                }
                // The extras travel with the shared MIRROR constant. resetMirrorItem later sets
                // the alpha and both close flags back, and setMirrorOn or setMirrorOff set enable
                // and switch_toggle again.
                BottomFeatureItem.Companion.setExtra(bottomItem, "view_alpha", 0.6f);
                BottomFeatureItem.Companion.setExtra(bottomItem, "need_close_all_panel", false);
                BottomFeatureItem.Companion.setExtra(bottomItem, "need_close_more_panel", false);
                BottomFeatureItem.Companion.setExtra(bottomItem, "switch_toggle", false);
                BottomFeatureItem.Companion.setExtra(bottomItem, "enable", false);//不可点击
                bottomItem.setNameId(R.string.live_streaming_preview_mirror_off);
                bottomItem.setPreviewIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off_preview);
                bottomItem.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off);
                bottomItem.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off_small);
                bottomItem.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_mirror_off);
            } else if (mirrorOn) {
                setMirrorOn();
            } else {
                setMirrorOff();
            }
            if (isPreviewMode()) {
                adaptiveBar.refreshTargetItemInfo(BottomFeatureItem.MIRROR);
            }
        }
        if (callback != null) {
            callback.switchCamera();
        }
    }

    @Override
    public final void onProductClick() {
        openItemBag();
        if (callback != null) {
            callback.onItemBagOpened();
        }
    }

    @Override
    public final void onBlockKeywordsClick() {
        Activity context = (Activity) getContext();
        boolean isPreviewMode = isPreviewMode();
        if (context != null) {
            try {
                JsonObject params = new JsonObject();
                params.addProperty("enterType", 3);
                params.addProperty("session_id", StreamingSession.getInstance().sessionId);
                params.addProperty("uid", ShopeeRegionUtils.getUserId());
                params.addProperty("account_type", ShopeeRegionUtils.getAccountType());
                params.addProperty("source", isPreviewMode ? "preview" : "room_streamer");
                anchorCallback.openRnPage("@shopee-rn/live-alpha/BLOCK_KEYWORDS", params);
            } catch (Throwable throwable) {

            }
        }
        if (callback != null) {
            callback.hideBlockKeywordsBubble();
        }
        BottomFeatureItem blockKeywords = BottomFeatureItem.BLOCK_KEYWORDS;
        clearItemMark(blockKeywords);
        LiveStreamingSdk.getComponent().getStore().markFeatureClicked(blockKeywords.getMCode());
    }

    @Override
    public final void onAudioCallClick() {
        if (anchorCallback != null) {
            anchorCallback.startCoStream(CoStreamMode.AUDIO_CALL);
        }
        audioCallUserIds.clear();
        refreshBadges();
    }

    @Override
    public final void onCoStreamClick() {
        if (anchorCallback != null) {
            Context context = getContext();
            JsonObject params = new JsonObject();
            params.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
            StreamingTracker.trackAction(context, "", "co_streaming_start", params);
            anchorCallback.startCoStream(CoStreamMode.VIDEO_CALL);
        }
        coStreamUserIds.clear();
        refreshBadges();
    }

    @Override
    public final void onMoreClick() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {

            MorePanel panel = new MorePanel();
            featurePanel = panel;
            panel.listener = this;
            ArrayList<BottomFeatureItem> previewMoreList = adaptiveBar.getPreviewMoreList();
            panel.items = previewMoreList;
            panel.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "morePanel");

            if (callback != null && isInEntranceList(BottomFeatureItem.BLOCK_KEYWORDS)) {
                callback.hideBlockKeywordsBubble();
            }

            if (callback != null && isInEntranceList(BottomFeatureItem.MODERATOR)) {
                callback.hideModeratorBubble();
            }

            if (BottomFeatureItem.MORE.getBadgeCount() != -1) {
                BottomFeatureItem.MORE.setBadgeCount(-1);
                refreshBadges();
            }
        }
    }

    @Override
    public final void onLuckyDrawTypeSelected(int type) {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity == null) {
            LiveLog.error("LuckyDraw jumpLuckyDrawRN error ");
            return;
        }

        JsonArray jsonArray = new JsonArray(1);
        jsonArray.add(type);
        Context context = getContext();
        String enterType = LuckyDrawUtils.isCoinType(type) ? "shopee_coins" : "shopeepay_bonus";
        JsonObject params = new JsonObject();
        params.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        StreamingTracker.track(context, "click", "streamer_streaming_room", "lucky_draw_type_select", enterType, params);
        LiveRouter.openLuckyDraw(activity, previewEntity.getSession().getSession_id(), jsonArray);
    }

    @Override
    public final void onIntroRequestClick() {
        LiveCommonStore store = LiveStreamingSdk.getComponent().getStore();
        long sessionId = StreamingSession.getInstance().sessionId;
        store.introRequestStore.save(sessionId);
        refreshIntroRequestBadge();
        try {
            Activity activity = LiveUtils.getActivity(getContext());
            if (!(activity instanceof FragmentActivity)) {
                return;
            }

            if (LiveUtils.isFinishing(activity)) {
                return;
            }

            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            String TAG = "intro_request_record_panel_fragment_new";
            Fragment parentFragment = supportFragmentManager.findFragmentByTag(TAG);
            if (parentFragment instanceof IntroRequestRecordPanel) {
                return;
            }

            IntroRequestRecordPanel panel = IntroRequestRecordPanel.newInstance(StreamingSession.getInstance().sessionId, uniqueId, true, null);
            panel.showDialog(supportFragmentManager, TAG);
        } catch (Throwable e) {
            SZLogger.logThrowable(e);
        }
    }

    @Override
    public final void onResult(int type, String status, JsonObject params) {
        if (voucherPanel == null || !voucherPanel.isAdded()) {
            return;
        }
        voucherPanel.refresh();
    }

    @Override
    public final void onBottomItemsChanged() {
        refreshBadges();
    }

    @Override
    public final void onFollowClick() {}

    @Override
    public final void initView() {}

    /**
     * Puts MIRROR back into the clickable on state: the disabled look from onCameraClick is reset,
     * enable and switch_toggle become true, and the on resources are applied. setMirrorOff below
     * differs only in switch_toggle false and the off resources.
     */
    public final void setMirrorOn() {
        LiveLogCategory.BottomFeature.log(MirrorOnLog.INSTANCE);
        resetMirrorItem();
        BottomFeatureItem.Companion.setExtra(BottomFeatureItem.MIRROR, "enable", true);
        BottomFeatureItem.Companion.setExtra(BottomFeatureItem.MIRROR, "switch_toggle", true);
        setMirrorBottomFeatureItemStatus(true);
    }

    public final void setMirrorOff() {
        LiveLogCategory.BottomFeature.log(MirrorOffLog.INSTANCE);
        resetMirrorItem();
        BottomFeatureItem.Companion.setExtra(BottomFeatureItem.MIRROR, "enable", true);
        BottomFeatureItem.Companion.setExtra(BottomFeatureItem.MIRROR, "switch_toggle", false);
        setMirrorBottomFeatureItemStatus(false);
    }

    /**
     * Static because it only edits the shared MIRROR constant: its name and its preview, entrance,
     * small and all-panel icons. The change reaches every reader of MIRROR.
     */
    public static void setMirrorBottomFeatureItemStatus(boolean isOpenMirror) {
        if (isOpenMirror) {
            BottomFeatureItem mirror = BottomFeatureItem.MIRROR;
            mirror.setNameId(R.string.live_streaming_preview_mirror_on);
            mirror.setPreviewIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_on_preview);
            mirror.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_on);
            mirror.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_on_small);
            mirror.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_mirror_on);
        } else {
            BottomFeatureItem mirror = BottomFeatureItem.MIRROR;
            mirror.setNameId(R.string.live_streaming_preview_mirror_off);
            mirror.setPreviewIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off_preview);
            mirror.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off);
            mirror.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_mirror_off_small);
            mirror.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_mirror_off);
        }
    }

    /**
     * Undoes onCameraClick's disabled look. When the bar holds an EntranceItemView for MIRROR, its
     * text turns white and its alpha goes to 1. The extras get view_alpha 1 and both close-panel
     * flags true. Setting enable and switch_toggle is left to its callers.
     */
    public final void resetMirrorItem() {
        final BottomFeatureItem itemCode = BottomFeatureItem.MIRROR;
        View itemView = adaptiveBar.findItemView(itemCode);
        if (itemView instanceof EntranceItemView) {
            ((EntranceItemView) itemView).setTextColor(ResourceUtils.getColor(R.color.white));
            itemView.setAlpha(1.0f);
        }
        BottomFeatureItem.Companion.setExtra(itemCode, "view_alpha", 1.0f);
        BottomFeatureItem.Companion.setExtra(itemCode, "need_close_all_panel", true);
        BottomFeatureItem.Companion.setExtra(itemCode, "need_close_more_panel", true);
    }

    /**
     * Recomputes every badge the bar draws. ALL starts at -1 when the host has seen the all mark,
     * and at 0 otherwise. The co-stream and audio call badges are their set sizes, or -1 when
     * empty. Lucky draw, co-stream and audio call are shown or hidden from previewEntity, and all
     * three are hidden while it is null.
     */
    public final void refreshBadges() {
        LiveLogCategory.BottomFeature.log(RefreshBadgesLog.INSTANCE);

        LiveStreamingHolder component = LiveStreamingSdk.getComponent();
        if (component.anchorStore == null) {
            component.anchorStore = new AnchorStore(component.context);
        }
        boolean markAll = component.anchorStore.userGuideStore.get()
                .contains("anchor_bottom_all_mark", ShopeeRegionUtils.getUserId());
        BottomFeatureItem.ALL.setBadgeCount(markAll ? -1 : 0);

        // Three waiting co-stream ids give a CO_STREAM badge of 3; none gives -1.
        BottomFeatureItem.CO_STREAM.setBadgeCount(coStreamUserIds.size() > 0 ? coStreamUserIds.size() : -1);
        BottomFeatureItem.AUDIO_CALL.setBadgeCount(audioCallUserIds.size() > 0 ? audioCallUserIds.size() : -1);

        // These visibility updates run before the sum below, which skips items that are not shown.
        final boolean hasLuckyDraw = previewEntity != null && previewEntity.isDrawTypeAvailable();
        adaptiveBar.setItemShown(BottomFeatureItem.LUCKY_DRAW, hasLuckyDraw);

        final boolean hasCoStream = previewEntity != null && previewEntity.getCostream_types() != null && previewEntity.getCostream_types().contains(0);
        adaptiveBar.setItemShown(BottomFeatureItem.CO_STREAM, hasCoStream);

        final boolean hasAudioCall = previewEntity != null && previewEntity.getCostream_types() != null && previewEntity.getCostream_types().contains(1);
        adaptiveBar.setItemShown(BottomFeatureItem.AUDIO_CALL, hasAudioCall);

        // allBadgeShow holds the starting ALL value set above. The loop sums the badges of shown
        // items in bottomItems, other than ALL, whose badge is 0 or more. A sum of 0 becomes -1,
        // so badges of 0 alone raise nothing. A pending intro request that passed the filter
        // forces ALL to 0; otherwise ALL is the larger of the start value and the sum. A seen mark
        // (-1) with two co-stream ids gives 2, and an unseen mark (0) with no counts gives max(0,
        // -1) = 0.
        int allBadgeShow = BottomFeatureItem.ALL.getBadgeCount();
        int totalBadge = 0;
        boolean needIgnore = false;
        for (BottomFeatureItem item : bottomItems) {
            if (item == BottomFeatureItem.ALL || item.getBadgeCount() < 0 || !item.isShown()) {
                continue;
            }
            if (item == BottomFeatureItem.INTRO_REQUEST && isIntroRequestPending) {
                needIgnore = true;
            }
            totalBadge += item.getBadgeCount();
        }
        totalBadge = totalBadge != 0 ? totalBadge : -1;
        if (needIgnore) {
            BottomFeatureItem.ALL.setBadgeCount(0);
        } else {
            BottomFeatureItem.ALL.setBadgeCount(Math.max(allBadgeShow, totalBadge));
        }
        adaptiveBar.refreshBadges();
    }

    /**
     * Shows the product badge with BadgeUtils' text for 0. When the badge sits in a
     * ConstraintLayout, it is sized from an 8dp by 8dp base, its circular radius is set to 25dp,
     * and its minimum sizes are dropped so it can stay that small.
     */
    public final void showProductBadge() {
        TextView productBadge = adaptiveBar.getProductBadge();
        productBadge.setVisibility(View.VISIBLE);
        productBadge.setText(BadgeUtils.formatBadgeText(0));

        if (productBadge.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) productBadge.getLayoutParams();
            BoxLayoutParams size = BadgeUtils.getBadgeSize(0,
                    (int) DimenUtils.dpToPx(8f),
                    (int) DimenUtils.dpToPx(8f));
            layoutParams.width = size.width;
            layoutParams.height = size.height;
            productBadge.setLayoutParams(layoutParams);
            layoutParams.circleRadius = (int) DimenUtils.dpToPx(25.0f);
            productBadge.setMinWidth(0);
            productBadge.setMinHeight(0);
        }
    }

    /** The guide pointing at the product entry, shown in preview while products exist. */
    public void showProductGuide() {
        productGuideView.setVisibility(View.VISIBLE);
    }

    public void hideProductGuide() {
        productGuideView.setVisibility(View.GONE);
    }

    /** Lays the bar's entrances out again after items were shown, hidden or moved. */
    public void refreshItems() {
        adaptiveBar.rebuildItems();
    }

    /** Redraws the badges and "new" marks of the bar's entrances. */
    public void refreshNewMarks() {
        adaptiveBar.refreshBadges();
    }

    /** A "new" mark shows on items of the more menu (MORE then gets a dot). */
    public boolean isNewMarkSupported(BottomFeatureItem item) {
        return isInMoreList(item);
    }

    /** A badge shows on items sitting in the bar itself. */
    public boolean isBadgeSupported(BottomFeatureItem item) {
        return isInEntranceList(item);
    }

    /**
     * Opens a feature's panel as if its entrance were tapped; type is the feature's place in
     * BottomFeatureItem. Other values open nothing.
     */
    public void selectPanel(int type) {
        BottomFeatureItem[] items = BottomFeatureItem.values();
        // Out-of-range values, negative or at least the number of items, skip the call; with n
        // items, n does nothing.
        if (type >= 0 && type < items.length) {
            BottomTracking.trackEvent(this, items[type]);
        }
    }

    /** Drops the product in focus (shop and item). */
    public void resetAnchorInfo() {
        // setUniqueId(null) leaves uniqueId empty and itemId and shopId at 0.
        setUniqueId(null);
    }

    /** The promote feature was switched on: its entrance shows. */
    public void handlePromotionShow() {
        adaptiveBar.setItemShown(BottomFeatureItem.PROMOTE, true);
        refreshBadges();
    }

    /** Shows a message the host sent in the room's public screen. */
    public void sendMessage(int itemId, String messageBody, JsonObject clickableList) {
        // Only messageBody is used; itemId and clickableList are ignored, and without a public
        // screen nothing is shown.
        if (publicScreenView != null) {
            publicScreenView.sendLocalMessage(messageBody);
        }
    }

    public TextView getProductView() {
        return adaptiveBar.getProductView();
    }

    public int getProductNum() {
        return productCount;
    }

    /**
     * Null unless the activity is a FragmentActivity holding an AnchorProductPanel under
     * "anchor_panel_fragment"; unlike isProductPanelShowing, it does not look at isShowing.
     */
    public AnchorProductPanel getAnchorProductPanel() {
        Activity activity = LiveUtils.getActivity(getContext());
        if (activity instanceof FragmentActivity) {
            FragmentActivity appCompatActivity = (FragmentActivity) activity;
            Fragment parentFragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("anchor_panel_fragment");
            if (parentFragment instanceof AnchorProductPanel) {
                return (AnchorProductPanel) parentFragment;
            }
        }
        return null;
    }

    /**
     * A badge of 0 means a mark with no count. It is raised only while the stored entry exists and
     * the host has not entered the page, which onIncentiveClick records.
     */
    public final void showIncentiveBadge() {
        IncentiveStoreEntity storeEntity = LiveStreamingSdk.getComponent().getStore().getIncentive(ShopeeRegionUtils.getUserId());
        if (storeEntity != null && !storeEntity.hasEnterPage) {
            BottomFeatureItem.INCENTIVE.setBadgeCount(0);
            refreshBadges();
        }
    }

    /**
     * The request counts as pending when the stored id differs from the current session. Stored
     * 100 while streaming 101 gives a badge of 0, and once onIntroRequestClick stores 101 the
     * badge goes to -1. refreshBadges then applies the pending rule to ALL.
     */
    public final void refreshIntroRequestBadge() {
        long latestSessionId = LiveStreamingSdk.getComponent().getStore().introRequestStore.get();
        long streamingId = StreamingSession.getInstance().sessionId;
        isIntroRequestPending = latestSessionId != streamingId;
        BottomFeatureItem.INTRO_REQUEST.setBadgeCount(isIntroRequestPending ? 0 : -1);
        refreshBadges();
    }

    /**
     * new tag, 只在直播间
     * 点击之后不再显示
     */
    public final HashSet<String> newTagCodes = new HashSet<>();

    public final String[][] codeGroups = new String[][]{
            new String[]{BottomFeatureItem.BLOCK_KEYWORDS.getMCode(), BottomFeatureItem.LIVE_QUALITY.getMCode()},
            new String[]{BottomFeatureItem.PROMOTE.getMCode()},
            new String[]{BottomFeatureItem.MODERATOR.getMCode()},
            new String[]{BottomFeatureItem.STICKER.getMCode()},
            new String[]{BottomFeatureItem.MIRROR.getMCode()},
            new String[]{BottomFeatureItem.GREEN_SCREEN.getMCode()},
    };

    /**
     * Checks the bar's current page list, meaning an entrance in the bar itself; isInMoreList
     * below checks the more menu.
     */
    public final boolean isInEntranceList(BottomFeatureItem target) {
        return adaptiveBar.getCurPageList().contains(target);
    }

    public final boolean isInMoreList(BottomFeatureItem target) {
        return adaptiveBar.getPreviewMoreList().contains(target);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * uniqueId is the shop id and item id joined as text with no separator, so shop 12 and item
     * 345 give "12345". null resets all three.
     */
    public void setUniqueId(ProductInfoEntity info) {
        this.uniqueId = info != null ? "" + info.getShop_id() + info.getItem_id() : "";
        this.itemId = info == null ? 0 : info.getItem_id();
        this.shopId = info == null ? 0 : info.getShop_id();
    }

    public void setOnLiveBottomViewCallback(OnLiveBottomViewCallback callback) {
        this.callback = callback;
    }

    public void setPublicScreenView(PublicScreenView publicScreenView) {
        this.publicScreenView = publicScreenView;
    }

    public void setLivePageNavigationView(LivePageNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    /**
     * Sets the notify box per quota state, and null leaves it as it is. State 1 makes it clickable
     * and unchecked, with the check icon and a NotifyCheckedChangeListener on the quota. State 2
     * makes it unclickable and unchecked, with the disabled icon and a NotifyClickListener
     * instead. Any other state leaves it checked with both listeners removed. The newer style
     * sizes the icon to 18dp, and the older one uses its intrinsic size.
     */
    public void setNotiQuota(LiveStreamingAnchorConfigEntity.NotiQuota notiQuota) {

        if (notiQuota == null) {
            return;
        }

        switch (notiQuota.getState()) {
            case 1:
                notifyCheckBox.clickEnabled = true;
                notifyCheckBox.setChecked(false);
                if (!AbTestConfig.mediaSdkEnabled ? AbTestConfig.newNotifyStyle : true) {
                    Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_notify_check);
                    drawable.setBounds(0, 0, (int) DimenUtils.dpToPx(18.0F), (int) DimenUtils.dpToPx(18.0F));
                    notifyCheckBox.setCompoundDrawables(drawable, null, null, null);
                } else {
                    notifyCheckBox.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_notify_check), null, null, null);
                }
                // The click listener is removed before the check listener is set, and the check
                // listener is attached after setChecked, so this reset does not reach the new
                // listener.
                notifyCheckBox.setOnClickListener(null);
                notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckedChangeListener(this, notiQuota));
                break;
            case 2:
                notifyCheckBox.clickEnabled = false;
                notifyCheckBox.setChecked(false);
                if (!AbTestConfig.mediaSdkEnabled ? AbTestConfig.newNotifyStyle : true) {
                    Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_notify_disable);
                    drawable.setBounds(0, 0, (int) DimenUtils.dpToPx(18.0F), (int) DimenUtils.dpToPx(18.0F));
                    notifyCheckBox.setCompoundDrawables(drawable, null, null, null);
                } else {
                    notifyCheckBox.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_notify_disable), null, null, null);
                }
                notifyCheckBox.setOnCheckedChangeListener(null);
                notifyCheckBox.setOnClickListener(new NotifyClickListener(this, 0));
                break;
            default:
                // Listeners are cleared before setChecked(true), so the change fires no callback.
                notifyCheckBox.setOnClickListener(null);
                notifyCheckBox.setOnCheckedChangeListener(null);
                notifyCheckBox.clickEnabled = true;
                notifyCheckBox.setChecked(true);
                if (!AbTestConfig.mediaSdkEnabled ? AbTestConfig.newNotifyStyle : true) {
                    Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_notify_check);
                    drawable.setBounds(0, 0, (int) DimenUtils.dpToPx(18.0F), (int) DimenUtils.dpToPx(18.0F));
                    notifyCheckBox.setCompoundDrawables(drawable, null, null, null);
                } else {
                    notifyCheckBox.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_notify_check), null, null, null);
                }
        }
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void setAuctionConfigEntrance(PanelEntrance auctionConfigEntrance) {
        this.auctionEntrance = auctionConfigEntrance;
    }

    public void setAnchorPollingSettingEntrance(PanelEntrance pollingEntrance) {
        this.pollingEntrance = pollingEntrance;
    }

    /**
     * Shows or hides the COIN entrance in the bar without touching coinsEntrance.
     */
    public void setAnchorCoinsSettingAllow(boolean allow) {
        adaptiveBar.setItemShown(BottomFeatureItem.COIN, allow);
    }

    public void setAnchorCoinsSettingEntrance(PanelEntrance coinsEntrance) {
        this.coinsEntrance = coinsEntrance;
    }

    public void setLivePageAnchorView(AnchorView anchorView) {
        this.anchorCallback = anchorView;
    }


    /**
     * Unknown codes give false. bottomItems is checked first, so a feature in the all list counts
     * as shown even when the bar hides it.
     */
    public final boolean isFeatureShown(String code) {
        BottomFeatureItem feature = BottomFeatureItem.getTargetItemByCode(code);
        if (feature == null) return false;
        if (bottomItems.contains(feature)) return true;
        if (isInMoreList(feature)) return true;
        if (isInEntranceList(feature)) return true;
        return false;
    }

    public void setShowVoucherId(String showVoucherId) {
        this.showVoucherId = showVoucherId;
    }

    /**
     * Returns the first type in list order that the holder supports, or 0 when none is supported
     * or the list is empty. For example, [5, 2, 1] with 5 unsupported gives 2.
     */
    public int getCurDrawType() {
        int curDrawType = 0;
        if (!LiveUtils.isEmpty(availableDrawTypes)) {
            for (Object item : availableDrawTypes) {
                if (LiveStreamingHolder.isSupportedDrawType((Integer) item)) {
                    curDrawType = (Integer) item;
                    break;
                }
            }
        }

        return curDrawType;
    }

    /**
     * A null or empty list keeps the current items. Otherwise the list is cleared and refilled in
     * place by the parser, so it may bring back GREEN_SCREEN after switchToRoomMode dropped it.
     */
    public void setAllList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        bottomItems.clear();
        BottomFeatureListParser.INSTANCE.parse(list, bottomItems);
    }

    /**
     * Copies the new types (null clears them) and restyles LUCKY_DRAW by the current type. Type 1
     * gets the standard lucky draw icons and a regional name, and type 2 gets the box icons and
     * the generic name. Other types leave the item's name and icons as they were.
     */
    public void setAvailableDrawType(List<Integer> availableDrawTypes) {
        this.availableDrawTypes.clear();
        if (availableDrawTypes != null && availableDrawTypes.size() > 0) {
            this.availableDrawTypes.addAll(availableDrawTypes);
        }

        BottomFeatureItem luckyDraw = BottomFeatureItem.LUCKY_DRAW;
        switch (getCurDrawType()) {
            case 1:
                int res = R.string.live_streaming_lucky_draw_feature_name;
                // The region checks run in order, so the last match wins; no match keeps the
                // generic name.
                if (ShopeeRegionUtils.isSgRegion()) {
                    res = R.string.live_streaming_lucky_draw_feature_name_sg;
                }
                if (ShopeeRegionUtils.isPhRegion()) {
                    res = R.string.live_streaming_lucky_draw_feature_name_ph;
                }
                if (ShopeeRegionUtils.isMyRegion()) {
                    res = R.string.live_streaming_lucky_draw_feature_name_my;
                }
                luckyDraw.setNameId(res);
                luckyDraw.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_luckydraw);
                luckyDraw.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_luckydraw_small);
                luckyDraw.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_luckydraw);
                break;
            case 2:
                luckyDraw.setNameId(R.string.live_streaming_lucky_draw_feature_name);
                luckyDraw.setEntranceIconId(R.drawable.live_streaming_ic_bottom_entrance_luckydraw_box);
                luckyDraw.setEntranceSmallIconId(R.drawable.live_streaming_ic_bottom_entrance_luckydraw_box_small);
                luckyDraw.setAllPanelIconId(R.drawable.live_streaming_ic_bottom_all_luckydraw_box);
                break;
            default:
        }
    }

    /**
     * Builds the item bag parameters for the host. isAudience is false, pageMode is sent as-is,
     * and the focused item and shop go in. RTL comes from the layout direction, and the anchor id
     * comes from the session while streamerId stays 0. All other fields are null, 0 or empty.
     */
    public ItemBagParam getRNItemBagParam() {
        long sessionId = StreamingSession.getInstance().sessionId;
        long userId = ShopeeRegionUtils.getUserId();
        int audience_user_role = pageMode;
        int count = productCount;
        long itemId = this.itemId;
        long shopId = this.shopId;
        boolean isRTL = LiveUtils.getLayoutDirection(getContext()) == View.LAYOUT_DIRECTION_RTL;
        String switchAccount = ShopeeRegionUtils.getAccountType();
        long anchorId = StreamingSession.getInstance().streamerId;
        final ItemBagParam param = new ItemBagParam();
        param.sessionId = sessionId;
        param.userId = userId;
        param.itemCount = count;
        param.itemId = itemId;
        param.sourceInfo = null;
        param.extraInfo = null;
        param.isRtl = isRTL;
        param.isAudience = false;
        param.ctxFrom = null;
        param.pageMode = audience_user_role;
        param.shopId = shopId;
        param.recommendInfo = null;
        param.streamerId = 0L;
        param.streamerName = null;
        param.ccuCount = 0;
        param.pinItem = null;
        param.anchorId = anchorId;
        param.accountType = switchAccount;
        param.shareInfo = null;
        param.shareChannel = null;
        param.startTime = 0L;
        param.endTime = 0L;
        param.groupId = 0L;
        param.promotionId = 0L;
        param.promotionName = null;
        param.traceId = "";
        return param;
    }

    /**
     * Records the product badge as seen and hides it when it is visible, then opens the item bag.
     * With the "rn_item_bag_anchor" toggle on, it notifies the anchor view and routes to the item
     * bag page built from getRNItemBagParam, with an ItemBagResultCallback. Otherwise it shows the
     * native AnchorProductPanel unless one already exists under its tag, and panel-open tracking
     * sends 2 in preview and 1 in room. Only a context that is itself a FragmentActivity opens
     * anything, and any exception is logged.
     */
    public final void openItemBag() {
        try {
            if (adaptiveBar.getProductBadge().getVisibility() == View.VISIBLE) {
                LiveCommonStore store = LiveStreamingSdk.getComponent().getStore();
                Long userId = ShopeeRegionUtils.getUserId();
                store.productBadgeStore.record(String.valueOf(userId));
                hideProductBadge();
            }
            if (getContext() instanceof FragmentActivity) {
                if (FeatureToggle.isOn("rn_item_bag_anchor")) {
                    final ItemBagParam param = getRNItemBagParam();
                    if (anchorCallback != null) {
                        anchorCallback.onOpenItemBag();
                    }
                    LiveRouter.openItemBag((Activity) getContext(), param, new ItemBagResultCallback(this, 0), false, false);
                    ProductTracker.trackItemBasketClick(getContext(), pageMode == 17, productCount > 0);
                } else {
                    FragmentActivity context = (FragmentActivity) getContext();
                    Fragment parentFragment = context.getSupportFragmentManager().findFragmentByTag("anchor_panel_fragment");
                    if (!(parentFragment instanceof AnchorProductPanel)) {
                        Bundle args = new Bundle();
                        args.putLong("key_session_id", StreamingSession.getInstance().sessionId);
                        AnchorProductPanel panel = AnchorProductPanel.newInstance(args);
                        SzTracker.trackPanelOpen(panel.hashCode(), TrackUtils.getPageId(), pageMode == 17 ? 2 : 1);
                        panel.show(context.getSupportFragmentManager(), "anchor_panel_fragment");
                        ProductTracker.trackItemBasketClick(getContext(), pageMode == 17, productCount > 0);
                    }
                }
            }
        } catch (Throwable er) {
            SZLogger.logThrowable(er);
        }
    }

    /**
     * Set through setOnLiveBottomViewCallback and cleared by release, and every use in this class
     * null-checks it. getAnchorConfig may return null, which onLiveQualityClick handles.
     */
    public interface OnLiveBottomViewCallback {
        void hidePromoteBubble();

        void hideModeratorBubble();

        void hideBlockKeywordsBubble();

        void hideMirrorBubble();

        LiveStreamingAnchorConfigEntity getAnchorConfig();

        void switchCamera();

        void onItemBagOpened();

        void showVoucher(VoucherEntity voucher);

        void hideVoucher();
    }
}
