package com.dalveren.live.livestreaming.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingComponent;
import com.dalveren.live.livestreaming.NumberUtils;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.CenterImageSpan;
import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.SZTouchRobotoTextView;
import com.dalveren.live.livestreaming.common.view.StreamerToastItemClickListener;
import com.dalveren.live.livestreaming.common.view.StreamerToastPreDrawListener;
import com.dalveren.live.livestreaming.common.view.StreamerToastView;
import com.dalveren.live.livestreaming.common.view.popup.BubblePopup;
import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;
import com.dalveren.live.livestreaming.feature.ads.AdsTracker;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastMsg;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastTransMsg;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveTracker;
import com.dalveren.live.livestreaming.feature.tracking.TrackingHelper;
import com.dalveren.live.livestreaming.ktx.DisplayUtils;
import com.dalveren.live.livestreaming.util.CollectionUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeUserInfo;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse;
import com.dalveren.sz.szwidget.roboto.RobotoTypeface;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Anchor (streamer) live-streaming screen. It acts as host or listener for many feature
 * components. Bubble fields hold the guide bubble currently created for each kind and are null
 * when none exists.
 */
public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.BaseActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback,
        AnchorCoinView.Callback,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuOptDialog.Listener,
        com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher.Callback,
        AnchorEventListener,
        com.dalveren.live.livestreaming.feature.title.TitleBarPresenter.Listener,
        AnchorStateListener,
        com.dalveren.live.livestreaming.feature.panel.view.PanelView.Listener,
        com.dalveren.live.livestreaming.common.bubble.BubbleManager.Listener,
        AnchorStreamingController.Listener,
        com.dalveren.live.livewrapper.bridge.BridgeHost,
        com.dalveren.react.sdk.activity.ReactActivityHost,
        com.dalveren.sdk.modules.ui.react.ReactResultHandler,
        com.dalveren.live.livestreaming.anchor.view.AnchorBottomViewListener,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
        com.dalveren.live.livestreaming.feature.ads.AdsListener {
    public RoundCommonBubbleView bubbleView;
    public com.dalveren.live.livestreaming.feature.ads.AdsController adsController;
    public com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding binding;
    public RoundCommonBubbleView productBubbleView;
    public RoundCommonBubbleView blockKeywordsBubble;
    public com.dalveren.sz.mediasdk.load.DataLoader<SSZStickerTabResponse> stickerTabLoader;
    public RoundCommonBubbleView moderatorBubble;
    public RoundCommonBubbleView mirrorBubble;
    public com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher pusher;
    public com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog productDialog;
    public AnchorManager anchorManager;
    public com.dalveren.live.livestreaming.anchor.coin.CoinController coinController;
    public com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController luckyDrawController;
    public BubblePopup popup;
    public RoundCommonBubbleView coStreamBubble;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView askHostBubble;
    public com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel voucherViewModel;
    public RoundCommonBubbleView audioCallBubble;
    public com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardController leaderBoardController;
    public RoundCommonBubbleView middleBubble;
    public com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel incentiveViewModel;
    public RoundCommonBubbleView bottomBubble2;
    public com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApi mediaEffectApi;
    public final ConcurrentHashMap<Long, Integer> stickerPageOffsets = new ConcurrentHashMap<>();
    public int retryCount = 0;
    public com.dalveren.live.livestreaming.feature.product.task.ProductTask productTask = null;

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
                    View targetView = this.binding.bottomView.getFeatureView(BottomFeatureItem.ALL);
                    if (targetView == null && bubble.type == 2) {
                        targetView = this.binding.bottomView.getFeatureView(BottomFeatureItem.CO_STREAM);
                    }
                    if (targetView == null) {
                        return;
                    }
                    RoundCommonBubbleLayout bubbleLayout = getBubbleLayout();
                    this.coStreamBubble = bubbleLayout.createBubble(this);
                    this.coStreamBubble.setText(bubble.text);
                    this.coStreamBubble.attachTo(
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
                    JsonObject s2 = new JsonObject();
                    s2.add("viewed_objects", gsonArray);
                    TrackingHelper.trackImpression(this, "", "costream_request_bubble", s2);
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
                                            if (shouldHideBubbles()) {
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
                                                        this.binding.bottomView.getFeatureView(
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
                                            this.moderatorBubble.attachTo(
                                                    this.binding.bubbleContainer,
                                                    entranceView,
                                                    new ModeratorBubbleCallback(this, bubbleLayout));
                                            this.moderatorBubble.setOnClickListener(
                                                    new ModeratorBubbleClickListener(this, isInEntranceList, isInMoreList, bubbleLayout));
                                            if (isInEntranceList || isInMoreList) {
                                                LiveStreamingComponent.getInstance().getGuideRecorder().markGuideShown(
                                                        BottomFeatureItem.MODERATOR.getMCode());
                                            }
                                        }
                                        return;
                                    }
                                    case 16: {
                                        // Checked before shouldHideBubbles, so an existing mirror
                                        // bubble always wins over the hide rule.
                                        if (this.mirrorBubble != null) {
                                            return;
                                        }
                                        if (shouldHideBubbles()) {
                                            return;
                                        }
                                        View targetView =
                                                this.binding.bottomView.getFeatureView(BottomFeatureItem.MIRROR);
                                        if (targetView == null) {
                                            return;
                                        }
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.mirrorBubble = bubbleLayout.createBubble(this);
                                        this.mirrorBubble.setText(
                                                bubble.text);
                                        this.mirrorBubble.attachTo(
                                                this.binding.bubbleContainer,
                                                targetView,
                                                new MirrorBubbleCallback(this, bubbleLayout));
                                        this.mirrorBubble.setOnClickListener(
                                                new MirrorBubbleClickListener(this, bubbleLayout, 0));
                                        // The impression and markGuideShown follow attachTo, so
                                        // they are recorded only when the MIRROR entry exists.
                                        long streamingId = StreamingSession.getInstance().streamingId;
                                        JsonObject s = new JsonObject();
                                        s.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                                        s.addProperty("ctx_streaming_id", streamingId);
                                        s.addProperty("shop_id", StreamingSession.getInstance().shopId);
                                        JsonArray gsonArray =
                                                new JsonArray();
                                        gsonArray.add(s);
                                        JsonObject s2 = new JsonObject();
                                        s2.add("viewed_objects", gsonArray);
                                        TrackingHelper.trackEvent(
                                                this,
                                                "impression",
                                                "streamer_streaming_preview",
                                                "",
                                                "effects_new_user_guide",
                                                s2);
                                        LiveStreamingComponent.getInstance().getGuideRecorder().markGuideShown(
                                                BottomFeatureItem.MIRROR.getMCode());
                                        return;
                                    }
                                    case 17: {
                                        // One promote bubble at a time, and none while bubbles are
                                        // hidden.
                                        if (this.bubbleView != null) {
                                            return;
                                        }
                                        if (shouldHideBubbles()) {
                                            return;
                                        }
                                        View targetView =
                                                this.binding.bottomView.getFeatureView(BottomFeatureItem.PROMOTE);
                                        if (targetView == null) {
                                            return;
                                        }
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.bubbleView = bubbleLayout.createBubble(this);
                                        this.bubbleView.setText(
                                                bubble.text);
                                        this.bubbleView.attachTo(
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
                                        AdsTracker.trackBubbleImpression(this.baseActivity, ads != null && ads.adsEnabled, bubble.text, needHighLight);
                                        LiveStreamingComponent.getInstance().getGuideRecorder().markGuideShown(
                                                BottomFeatureItem.PROMOTE.getMCode());
                                        return;
                                    }
                                    case 18: {
                                        View targetView =
                                                this.binding.bottomView.getFeatureView(BottomFeatureItem.PROMOTE);
                                        if (targetView == null) {
                                            return;
                                        }
                                        // This case does not consult shouldHideBubbles. The guide
                                        // is marked shown before the bubble is created, as soon as
                                        // the PROMOTE entry exists and no product bubble is up.
                                        if (this.productBubbleView != null) {
                                            return;
                                        }
                                        LiveStreamingComponent.getInstance().getGuideRecorder().markGuideShown(
                                                BottomFeatureItem.PROMOTE.getMCode());
                                        RoundCommonBubbleLayout
                                                bubbleLayout =
                                                        getBubbleLayout();
                                        this.productBubbleView = bubbleLayout.createBubble(this);
                                        this.productBubbleView.setOnClickListener(new ProductBubbleClickListener(this, bubbleLayout, 0));
                                        this.productBubbleView.setText(bubble.text);
                                        this.productBubbleView.attachTo(
                                                this.binding.bubbleContainer,
                                                targetView,
                                                new ProductBubbleCallback(this, bubbleLayout));
                                        AnchorManager anchormanager2 = this.anchorManager;
                                        // The highlight flag uses the same pendingBubbleType == 17
                                        // rule as case 17.
                                        AdsTracker.trackBubbleImpression(this.baseActivity, true, bubble.text, anchormanager2 != null && anchormanager2.pendingBubbleType == 17);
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
                                        if (!LiveStreamingComponent.getInstance().getGuideRecorder().canShowAssistantToast(getElapsedTime())) {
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
                                        if (msg != null && !CollectionUtils.isEmpty(msg.trans)) {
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
                                                                    ShopeeUserInfo.getLanguageTag());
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
                                                                    ShopeeUserInfo.getLanguageTag())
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
                                        // both ids parse (via NumberUtils.toLong) to values above
                                        // zero. Otherwise the toast is plain text without a click
                                        // target.
                                        if (NumberUtils.toLong(msg.item_id)
                                                        > 0L
                                                && NumberUtils.toLong(msg.shop_id) > 0L) {
                                            Drawable endDrawable =
                                                    ResourceUtils.getDrawable(R.drawable.live_streaming_ic_arrow_red);
                                            // The arrow drawable needs explicit bounds before it
                                            // goes into an image span. 15dp square matches the
                                            // endSpanSize passed to the text view.
                                            endDrawable.setBounds(
                                                    0,
                                                    0,
                                                    (int) DisplayUtils.dp2px(15F),
                                                    (int) DisplayUtils.dp2px(15F));
                                            CenterImageSpan endSpan = new CenterImageSpan(endDrawable);
                                            SZTouchRobotoTextView messageText = toastView.binding.messageText;
                                            String showItemText = ResourceUtils.getString(
                                                    R.string.live_streaming_streamer_assistant_showitem);
                                            int endSpanSize = (int) DisplayUtils.dp2px(15F);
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
                                            ConstraintLayout.b lp =
                                                    new ConstraintLayout.b(
                                                            0, (ViewGroup.LayoutParams.WRAP_CONTENT));
                                            lp.leftMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
                                            lp.topMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
                                            lp.rightMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
                                            lp.i = (0);
                                            lp.t = (0);
                                            lp.B = (0);
                                            bubbleLayout.addView(toastView, lp);
                                        } else {
                                            ViewGroup.MarginLayoutParams lp =
                                                    new ViewGroup.MarginLayoutParams(
                                                            (ViewGroup.LayoutParams.MATCH_PARENT),
                                                            (ViewGroup.LayoutParams.WRAP_CONTENT));
                                            lp.leftMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
                                            lp.topMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
                                            lp.rightMargin =
                                                    (int)
                                                            DisplayUtils.dp2px(12F);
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
                                        TrackingHelper.trackImpression(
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
                                        if (shouldHideBubbles()) {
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
                                                    this.binding.bottomView.getFeatureView(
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
                                                RobotoTypeface.getTypeface(this, 3));
                                        // Runs after setTypeface and before attachTo, so the
                                        // layout update sees the new typeface before the bubble is
                                        // placed.
                                        this.blockKeywordsBubble.updateLayout();
                                        this.blockKeywordsBubble.attachTo(
                                                this.binding.bubbleContainer,
                                                entranceView,
                                                new BlockKeywordsBubbleCallback(this, bubbleLayout));
                                        this.blockKeywordsBubble.setOnClickListener(
                                                new BlockKeywordsBubbleClickListener(this, isInEntranceList, isInMoreList, bubbleLayout));
                                        // Marking the guide and tracking happen only after the
                                        // bubble is attached, and only for a bubble placed through
                                        // one of the two lists.
                                        if (isInEntranceList || isInMoreList) {
                                            LiveStreamingComponent.getInstance().getGuideRecorder().markGuideShown(
                                                    BottomFeatureItem.BLOCK_KEYWORDS
                                                            .getMCode());
                                            JsonObject s = new JsonObject();
                                            s.addProperty(
                                                    "ctx_streaming_id",
                                                    StreamingSession.getInstance().streamingId);

                                            JsonArray gsonArray =
                                                    new JsonArray();
                                            gsonArray.add(s);

                                            JsonObject s2 = new JsonObject();
                                            s2.add("viewed_objects", gsonArray);

                                            TrackingHelper.trackEvent(
                                                    this,
                                                    "impression",
                                                    "streamer_streaming_preview",
                                                    "",
                                                    "block_keywords_bubble",
                                                    s2);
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
                            if (this.bottomBubble2 == null) {
                                View targetView =
                                        this.binding.bottomView.getFeatureView(BottomFeatureItem.INCENTIVE);
                                if (targetView == null) {
                                    return;
                                }
                                RoundCommonBubbleLayout
                                        bubbleLayout =
                                                getBubbleLayout();
                                this.bottomBubble2 = bubbleLayout.createBubble(this);
                                this.bottomBubble2.setText(
                                        bubble.text);
                                this.bottomBubble2.attachTo(
                                        this.binding.bubbleContainer,
                                        targetView,
                                        new IncentiveBubbleCallback(this));
                                this.bottomBubble2.setOnClickListener(
                                        new IncentiveBubbleClickListener(this, 0));
                                // Only requests with source 2 mark the incentive bubble as
                                // auto-popped, on both the create and refresh paths.
                                if (bubble.source == 2) {
                                    IncentiveTracker.markAutoPopped();
                                }
                                IncentiveTracker.trackBubbleImpression(this.baseActivity);
                                this.bottomBubble2.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The refresh path still needs the INCENTIVE entry. If it is gone, the
                            // existing bubble is left as it was.
                            View targetView =
                                    this.binding.bottomView.getFeatureView(BottomFeatureItem.INCENTIVE);
                            if (targetView == null) {
                                return;
                            }
                            this.bottomBubble2.attachTo(
                                    this.binding.bubbleContainer,
                                    targetView,
                                    new IncentiveBubbleRefreshCallback(this, 0));
                            IncentiveTracker.trackBubbleImpression(this.baseActivity);
                            if (bubble.source == 2) {
                                IncentiveTracker.markAutoPopped();
                            }
                            this.bottomBubble2.setVisibility(View.VISIBLE);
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
                                this.middleBubble.getSharpViewProxy().setSharpDirection(SharpDirection.TOP);
                                this.middleBubble.setText(bubble.text);
                                this.middleBubble.setPadding(
                                        (int) DisplayUtils.dp2px(16F),
                                        (int) DisplayUtils.dp2px(14.5F),
                                        (int) DisplayUtils.dp2px(16F),
                                        (int) DisplayUtils.dp2px(7.5F));
                                // Height must wrap content because the text may take two lines. It
                                // is capped at 315dp wide, and the extra top padding (14.5dp
                                // against 7.5dp below) leaves room for the top arrow.
                                this.middleBubble.getLayoutParams().height =
                                        (ViewGroup.LayoutParams.WRAP_CONTENT);
                                this.middleBubble.setSingleLine(false);
                                this.middleBubble.setMaxLines(2);
                                this.middleBubble.setMaxWidth((int) DisplayUtils.dp2px(315F));
                                this.middleBubble.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                this.middleBubble.attachTo(
                                        this.binding.bubbleContainer,
                                        targetView,
                                        new CoinBubbleCallback(this));
                                this.middleBubble.setOnClickListener(
                                        new CoinBubbleClickListener(this, 0));
                            } else {
                                AnchorCoinView targetView =
                                        this.binding.anchorCoinView;
                                currentBubble.attachTo(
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
                            JsonObject s2 = new JsonObject();
                            s2.add("viewed_objects", gsonArray);

                            TrackingHelper.trackImpression(
                                    this.baseActivity, "coin_shortcut", "tips_bubble", s2);
                            return;
                        }
                    }

                    // Ask-host uses the same ALL-then-specific anchor fallback as co-stream. The
                    // field is set only once a target view is found.
                    if (this.askHostBubble == null) {
                        View targetView = this.binding.bottomView.getFeatureView(BottomFeatureItem.ALL);
                        if (targetView == null) {
                            targetView = this.binding.bottomView.getFeatureView(BottomFeatureItem.INTRO_REQUEST);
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
                        this.askHostBubble.attachTo(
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
                        JsonObject s2 = new JsonObject();
                        s2.add("viewed_objects", gsonArray);
                        TrackingHelper.trackImpression(this, "", "ask_host_bubble", s2);
                    }
                    return;
                }

                // Audio-call also anchors to ALL first and falls back to the AUDIO_CALL entry.
                if (this.audioCallBubble == null) {
                    View targetView = this.binding.bottomView.getFeatureView(BottomFeatureItem.ALL);
                    if (targetView == null) {
                        if (bubble.type
                                == 5) {
                            targetView =
                                    this.binding.bottomView.getFeatureView(BottomFeatureItem.AUDIO_CALL);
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
                    this.audioCallBubble.attachTo(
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
            Boolean productGuideShowed = LiveStreamingComponent.getInstance().getUserStore().productGuideShown.get(ShopeeUserInfo.getUserId());
            if ((productGuideShowed != null && productGuideShowed.booleanValue())
                    || this.binding.bottomView.getProductView().getVisibility() == View.GONE) {
                return;
            }
            if (shouldHideBubbles()) {
                return;
            }
            // The flag is stored before the anchor-panel check below. A type 3 request that then
            // returns there still counts as shown for this user and will not be retried.
            LiveStreamingComponent.getInstance().getUserStore().productGuideShown.put(ShopeeUserInfo.getUserId(), Boolean.TRUE);
        }

        // Only types 1 and 3 reach this point. Type 1 skips the once-per-user and
        // shouldHideBubbles checks that type 3 goes through.
        if (this.binding.bottomView.isAnchorPanelShowing()) {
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
}
