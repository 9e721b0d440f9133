/*
 * A floating product card for the audience room. It shows the current product's image, index and
 * price, a buy button or arrow, a streaming-price countdown and a sold-out mask, and it logs
 * display events through CommentTracker. setProductInfo is the entry point: it stores the entity,
 * compares item ids, and then either hides the card, refreshes it at once, or (in A/B variant 2)
 * starts an Appear or Switch animation on a shared ValueAnimator. The countdown callback sends
 * entity updates back into setProductInfo with force set. Image requests from loadImage are
 * collected in a list that is shared with their callbacks.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.animationtxt.TextAnimationCallback;
import com.dalveren.live.livestreaming.audience.cache.RecommendationCache;
import com.dalveren.live.livestreaming.audience.follow.FollowTabId;
import com.dalveren.live.livestreaming.audience.follow.FollowTabIdA;
import com.dalveren.live.livestreaming.audience.follow.FollowTabIdB;
import com.dalveren.live.livestreaming.audience.follow.FollowTabIdC;
import com.dalveren.live.livestreaming.audience.follow.FollowTabLocation;
import com.dalveren.live.livestreaming.audience.follow.FollowTabLocationA;
import com.dalveren.live.livestreaming.audience.follow.FollowTabLocationB;
import com.dalveren.live.livestreaming.audience.follow.FollowTabLocationC;
import com.dalveren.live.livestreaming.audience.follow.FollowTabName;
import com.dalveren.live.livestreaming.audience.follow.FollowTabNameA;
import com.dalveren.live.livestreaming.audience.follow.FollowTabNameB;
import com.dalveren.live.livestreaming.audience.follow.FollowTabNameC;
import com.dalveren.live.livestreaming.audience.perf.PerfHelper;
import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.LayoutShowProductAudienceBinding;
import com.dalveren.live.livestreaming.feature.danmaku.scroll.BezierInterpolator;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.luckydraw.dialog.ViewAnimatorUpdateListener;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.SessionInfo;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.image.ImageRequest;
import com.dalveren.sz.image.transform.RoundedCornersTransform;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A RelativeLayout that inflates the product card layout and acts as the click listener for the
 * product image. Its state is the current productInfo, the animator with its state fields, and the
 * set of item ids already shown the sold-out toast.
 */
public class AudienceProductShowView extends RelativeLayout implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * View binding for the inflated card; the public view fields below are shortcuts into it,
     * filled once in the constructor.
     */
    public LayoutShowProductAudienceBinding binding;

    public LSImageView productImage;
    public RelativeLayout priceLayout;
    public LSRobotoTextView indexView;
    public TextView priceView;
    public RelativeLayout productLayout;
    public LSRobotoTextView buyButton;
    public ProductTimerCardView timerCard;
    public ImageView arrowView;
    public EmptyStockLayout emptyStockMask;

    /**
     * Drawable resource used as the empty-URL image, as the loader's placeholder and error image,
     * and as the image restored by hide.
     */
    public int placeholderRes = R.drawable.live_streaming_ic_show_product_default;

    public ClickListener clickListener;
    public AudienceShowListener audienceShowListener;

    /**
     * Written only on the animated path of setProductInfo, where the image is not loaded
     * immediately.
     */
    public String imageUrl = "";

    /**
     * Holds the handles returned by each submitted image request; the same list is handed to each
     * ImageLoadCallback.
     */
    public ArrayList<Object> requests = new ArrayList<>();

    public ProductInfoEntity productInfo;

    /**
     * The single animator shared by all card transitions; animate reconfigures its values and
     * repeat count before each start.
     */
    public ValueAnimator animator = new ValueAnimator();
    /**
     * Records the last state actually started by animate; it stays None until the first animation.
     */
    public AnimState animState = AnimState.None;
    /**
     * Holds the state most recently requested while the animator was busy; a later busy request
     * overwrites an earlier one.
     */
    public AnimState pendingState = animState;

    /**
     * Transition kinds handled by animate; None makes animate return without starting anything.
     */
    public enum AnimState {
        Appear,
        DisAppear,
        Switch,
        None,
    }

    /**
     * Builds the card from XML, caches its child views, and sets up the shared animator's timing,
     * pivot and listeners. The animator and binding must exist before any setProductInfo call.
     */
    public AudienceProductShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BezierInterpolator interpolator = new BezierInterpolator(0.25f, 0.1f, 0.25f);
        // Inflating with attachToRoot false and then calling addView keeps the inflated root's
        // layout params resolved against this parent while adding it as a single child.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.live_streaming_layout_show_product_audience, this, false);
        addView(inflate);
        binding = LayoutShowProductAudienceBinding.bind(inflate);
        productImage = binding.ivShowProduct;
        priceLayout = binding.layoutPrice;
        indexView = binding.tvShowProductIndex;
        priceView = binding.tvShowProductPrice;
        productLayout = binding.rlShowProduct;
        buyButton = binding.tvShowProductBuy;
        timerCard = binding.tvStreamingPriceTag;
        arrowView = binding.ivShowProductArrow;
        emptyStockMask = binding.rtProductItemEmptyStockMask;

        PerfHelper.instance.register(getContext(), new TextAnimationCallback(this, 3));

        productImage.setOnClickListener(this);

        // Each pass lasts 300 ms. The REVERSE mode set below takes effect only when animate sets a
        // non-zero repeat count, which it does only for Switch.
        animator.setDuration(300);
        animator.setInterpolator(interpolator);
        // A pivot at (0, 0) anchors any scale or rotation that the update listener applies on
        // productLayout at its top-left corner.
        productLayout.setPivotX(0f);
        productLayout.setPivotY(0f);
        animator.addListener(new ProductAnimatorListener(this));
        animator.addUpdateListener(new ViewAnimatorUpdateListener(this, 1));
        // These repeat settings are defaults only; animate overwrites the repeat count for every
        // state it starts.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
    }

    /**
     * In the A/B variant with animation requested, the card only starts a DisAppear animation; its
     * visibility is not changed here. Otherwise the card is hidden at once: the image goes back to
     * the placeholder and productLayout becomes GONE.
     */
    public final void hide(boolean animation) {
        if (isAbTestVariant() && animation) {
            animate(AnimState.DisAppear);
        } else {
            // The image loader's binding to productImage is cleared only when the hosting activity
            // is no longer alive; in a live activity the placeholder simply replaces the drawable.
            if (!ActivityUtils.isAlive(ActivityUtils.getActivity(getContext()))) {
                LiveStreamingHolder.getInstance()
                        .getImageLoader(getContext())
                        .clear(productImage);
            }
            productImage.setImageDrawable(ResourceUtils.getDrawable(placeholderRes));
            productLayout.setVisibility(GONE);
        }
    }

    /**
     * Pushes the fields of the current productInfo into the child views. The variant-only part
     * sizes the buy button, chooses between buy button and arrow, and starts or hides the
     * countdown. The shared part sets index, price and the sold-out mask. It is safe with a null
     * entity: views tied to the entity are left as they are, the buy button is shown and the mask
     * is hidden.
     */
    public final void updateViews() {
        ProductInfoEntity productInfo = this.productInfo;
        if (isAbTestVariant()) {
            //set buy button
            if (ShopeeRegionUtils.isSpecialRegion()) {
                // Special regions get a wider button with smaller text (36 dp, 8 sp) than other
                // regions (30 dp, 10 sp).
                buyButton.setWidth((int) DimenUtils.dp(36));
                buyButton.setTextSize(8);
            } else {
                buyButton.setWidth((int) DimenUtils.dp(30));
                buyButton.setTextSize(10);
            }
            // Digital products show the arrow instead of the buy button; setProductInfo logs the
            // matching right_arrow_button or buy_button event under the same condition.
            if (productInfo != null && productInfo.isDigitalProduct()) {
                buyButton.setVisibility(GONE);
                arrowView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(GONE);
                buyButton.setVisibility(VISIBLE);
            }
            // For a streaming-price item, a countdown to the label end time starts on timerCard
            // with timerCallback as its listener, and a streaming_price_tag display event is
            // logged. Each call of updateViews with such an item restarts the countdown and logs
            // the event again.
            if (productInfo != null && productInfo.isStreamingPriceItem()) {
                timerCard.setTimerState(timerCard.startCountdown(productInfo.getLabelEndTime(),
                        timerCallback, productInfo.isOngoingStreamingPriceItem()));
                RoomTracker.Builder builder = new RoomTracker.Builder();
                builder.params.addProperty("ctx_from_source",
                        StreamingSession.getInstance().getCurrentFromSource());
                builder.params.addProperty("itemid", productInfo.getItem_id());
                builder.params.addProperty("shopid", productInfo.getShop_id());
                RecommendationCache recommendationCache = RecommendationCache.Holder.INSTANCE;
                builder.params.addProperty("recommendation_algorithm",
                        recommendationCache.getRecommendation().getRecommendationAlgorithm());
                builder.params.addProperty("recommendation_info",
                        recommendationCache.getRecommendation().getRecommendationInfo());
                builder.addTabProperty(FollowTabName.INSTANCE, "lp_tab_name",
                        StreamingSession.getInstance().getTabName());
                builder.addTabProperty(FollowTabId.INSTANCE, "lp_tab_id",
                        StreamingSession.getInstance().tabId);
                builder.addTabProperty(FollowTabLocation.INSTANCE, "lp_tab_location",
                        StreamingSession.getInstance().tabLocation);
                CommentTracker.track(getContext(), "display_window",
                        "streaming_price_tag",
                        builder.build());
            } else {
                // Only the non-streaming-price case hides timerCard here; the other case lets
                // timerCard handle its own state through setTimerState.
                timerCard.setVisibility(GONE);
            }
        }

        if (productInfo != null) {
            String priceSymbol = PriceFormatter.getCurrencySymbol();
            // set product index
            if (productInfo.getId() == 0) {
                indexView.setVisibility(GONE);
            } else {
                indexView.setVisibility(VISIBLE);
                indexView.setText(String.valueOf(productInfo.getId()));
            }
            // set product price
            {
                // 优先级：1、price； 2、price_before_discount； 3、price_min
                if (!ActivityUtils.isEmptyPrice(productInfo.getPrice())) {
                    // Example: with an empty price and a price_before_discount of 1000, the text
                    // becomes the currency symbol followed by PriceFormatter.format(1000).
                    priceView
                            .setText(priceSymbol + PriceFormatter.format(productInfo.getPrice()));
                } else if (!ActivityUtils
                        .isEmptyPrice(productInfo.getPrice_before_discount())) {
                    priceView.setText(priceSymbol +
                            PriceFormatter
                                    .format(productInfo.getPrice_before_discount()));
                } else {
                    priceView.setText(priceSymbol +
                            PriceFormatter.format(productInfo.getPrice_min()));
                }
            }
        }

        //check if the product need display an empty mask
        if (productInfo != null && productInfo.needShowEmptyStockMask()) {
            // The mask is shown for every viewer. The sold-out toast goes only to moderators with
            // item permission, and only once per non-zero item id for the life of this view,
            // because each id is added to reportedItemIds before the toast is shown.
            emptyStockMask.setVisibility(VISIBLE);
            long itemId = 0;
            if (null != this.productInfo) {
                itemId = this.productInfo.getItem_id();
            }
            if (audienceShowListener != null
                    && itemId != 0
                    && !reportedItemIds.contains(itemId)
                    && audienceShowListener.isModeratorWithOpItemPermission()) {
                reportedItemIds.add(itemId);
                ToastUtils.showCenterToast(getContext(),
                        ResourceUtils
                                .getString(R.string.live_streaming_showing_product_sold_out_reminder),
                        true);
            }
        } else {
            emptyStockMask.setVisibility(GONE);
        }

    }

    /**
     * Clears any load bound to productImage and then shows the given URL. The variant uses 90 dp
     * images with 4 dp rounded corners; other cases use 80 dp images with no rounding. An empty or
     * null URL shows the placeholder.
     */
    public final void loadImage(String url) {
        // Clearing first stops an earlier request for a previous product from landing on
        // productImage after the new one.
        LiveStreamingHolder.getInstance()
                .getImageLoader(getContext()).clear(productImage);
        if (isAbTestVariant()) {
            // In the variant, the placeholder goes through the image loader rather than
            // setImageDrawable, so it gets the same rounded corners as loaded images.
            if (TextUtils.isEmpty(url)) {
                ImageRequest<Drawable> dctsImageLoadRequest = LiveStreamingHolder.getInstance()
                        .getImageLoader(getContext())
                        .loadResource(placeholderRes);

                dctsImageLoadRequest.transformation =
                        new RoundedCornersTransform((int) DimenUtils.dp(4));
                dctsImageLoadRequest.into(productImage);
            } else {
                // The override makes the loader decode to a fixed 90 by 90 dp size, whatever the
                // source image size.
                int productW = (int) DimenUtils.dp(90);
                int productH = (int) DimenUtils.dp(90);
                ImageRequest<Drawable> request = LiveStreamingHolder.getInstance()
                        .getImageLoader(getContext())
                        .load(ImageUrlHelper.toImageUrl(url));
                request.placeholder(placeholderRes);
                request.error(placeholderRes);
                request.transformation = new RoundedCornersTransform((int) DimenUtils.dp(4));
                request.override(productW, productH);
                // The callback receives the shared request list, the productInfo field as it is at
                // submit time (setProductInfo assigns it before calling here), and the submit
                // timestamp in milliseconds.
                requests.add(
                        request.submit(new ImageLoadCallback(this,
                                requests,
                                productInfo,
                                System.currentTimeMillis())));
            }
        } else {
            // Outside the variant, an empty URL sets the placeholder directly, with no loader
            // request and no rounding.
            if (TextUtils.isEmpty(url)) {
                productImage
                        .setImageDrawable(ResourceUtils.getDrawable(placeholderRes));
            } else {
                // Outside the variant, the image is decoded at 80 by 80 dp.
                int productW = (int) DimenUtils.dp(80);
                int productH = (int) DimenUtils.dp(80);
                ImageRequest<Drawable> request = LiveStreamingHolder.getInstance()
                        .getImageLoader(getContext())
                        .load(ImageUrlHelper.toImageUrl(url));
                request.placeholder(placeholderRes);
                request.error(placeholderRes);
                request.override(productW, productH);
                requests.add(
                        request.submit(new ImageLoadCallback(this,
                                requests,
                                productInfo,
                                System.currentTimeMillis())));

            }
        }
    }

    /**
     * Item ids that have already shown the sold-out toast. Ids are only ever added, so each id
     * toasts at most once per view instance.
     */
    public final HashSet<Long> reportedItemIds = new HashSet<>();

    // product item count down timer callback
    public ProductTimerListeners.Callback timerCallback = new ProductTimerListeners.Callback() {
        // Called by the countdown started in updateViews. It clears priceToMore and merges the
        // pushed product into the current entity. Only when updateInfo returns true is the entity
        // re-applied.
        @Override
        public void onUpdate(ProductInfoEntity product) {
            if (productInfo != null) {
                productInfo.setPriceToMore(null);
                if (productInfo != null && productInfo
                        .updateInfo(product)) {
                    // Passing force as true makes setProductInfo take the immediate path: it
                    // reloads the image and calls updateViews without animating. The display
                    // events are logged again.
                    setProductInfo(productInfo, false);
                }
            }
        }
    };

    /**
     * Returns true only inside an AudienceRoomActivity whose A/B source resolves to variant 2; any
     * other context returns false. It is evaluated again on every call.
     */
    public final boolean isAbTestVariant() {
        AudienceRoomActivity audienceRoomActivity = ActivityUtils
                .getAudienceRoomActivity(getContext());
        if (audienceRoomActivity == null) {
            return false;
        }
        return AbTestConfig.getVariant(audienceRoomActivity.getABTestSource())
                == 2;
    }

    /**
     * The price layout id counts as a buy click, the product image id as a plain product click,
     * and any other view is ignored. The constructor registers only productImage.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_price) {
            onItemClicked(true);
        } else if (v.getId() == R.id.iv_show_product) {
            onItemClicked(false);
        }
    }

    /**
     * Forwards clicks only when both a listener and a current product exist, so clicks before the
     * first setProductInfo do nothing.
     */
    public final void onItemClicked(boolean isBuy) {
        if (clickListener != null && productInfo != null) {
            clickListener.onProductClick(productInfo, isBuy);
        }
    }

    /**
     * Configures and starts the shared animator for one transition. If the animator has started
     * (including during a start delay) or is running, the request is stored in pendingState and
     * nothing else changes. A None state returns without starting and leaves animState unchanged.
     */
    public final void animate(AnimState state) {
        if (animator == null) {
            return;
        }
        if (animator.isStarted() || animator.isRunning()) {
            pendingState = state;
            return;
        }

        switch (state) {
            case Appear:
                animator.setFloatValues(0, 1);
                animator.setRepeatCount(0);
                break;
            // Switch runs 1 to 0 and then, through the REVERSE repeat, 0 back to 1: two 300 ms
            // passes, 600 ms in all.
            case Switch:
                animator.setFloatValues(1, 0);
                animator.setRepeatCount(1);
                break;
            case DisAppear:
                animator.setFloatValues(1, 0);
                animator.setRepeatCount(0);
                break;
            default:
                return;
        }

        // animState is set before start() so that listeners fired during start see the new state.
        animState = state;
        animator.start();
    }

    /**
     * Applies a new product, or null, to the card. Same item id, or force, takes the immediate
     * path. A changed id in the variant animates. A missing entity or non-positive shop or item id
     * hides the card. Any valid entity logs an item display event, plus a buy-button or arrow
     * event in the variant.
     */
    public final void setProductInfo(ProductInfoEntity productInfo, boolean force) {
        boolean noProduct = this.productInfo == null;
        long previousId = this.productInfo == null ? 0 : this.productInfo.getItem_id();
        long currentId = productInfo == null ? 0 : productInfo.getItem_id();
        // Ids default to 0 when absent. For example, going from null to null compares 0 with 0, so
        // the later hide runs without animation. Going from item 42 to null compares 42 with 0, so
        // the hide is animated in the variant.
        boolean skipLoadImg = previousId == currentId;

        // Despite its name, the flag chooses the immediate, non-animated path, and that path does
        // load the image.
        skipLoadImg = skipLoadImg || force;

        // The field is set before loadImage, updateViews and hide run, because all of them read
        // this.productInfo.
        this.productInfo = productInfo;

        if (productInfo != null) {
            // An entity with a shop id or item id of 0 or less is stored but treated as having no
            // product.
            if (productInfo.getShop_id() <= 0 || productInfo.getItem_id() <= 0) {
                hide(!skipLoadImg);
            } else {
                // 在直播间活动&是新样式下，走加载页面样式流程
                if (isAbTestVariant() && !skipLoadImg) {
                    this.imageUrl = productInfo.getImage();
                    // With no previous product, the image starts loading right away and the card
                    // animates in. For a product swap, only the Switch animation starts here;
                    // neither the image nor the other views are refreshed on this path.
                    if (noProduct) {
                        loadImage(productInfo.getImage());
                        animate(AnimState.Appear);
                    } else {
                        animate(AnimState.Switch);
                    }

                } else {
                    // The immediate path, used outside the variant, for an unchanged item id, or
                    // with force set.
                    loadImage(productInfo.getImage());
                    updateViews();
                }
                //宝贝曝光
                Context context = getContext();
                long itemId = productInfo.getItem_id();
                long shopId = productInfo.getShop_id();
                boolean spFlag = productInfo.isSp_flag();
                boolean streamingPriceCountDown = productInfo.isStreamingPriceCountDown();
                boolean pspItem = productInfo.isPspItem();
                boolean needShowEmptyStockMask = productInfo.needShowEmptyStockMask();
                String affiliateCampaignId = productInfo.getAffiliateCampaignId();
                // Session details come from the hosting activity when it provides them; otherwise
                // tab name, id and location come from the StreamingSession singleton. A null tab
                // name from the session becomes an empty string.
                SessionInfo sessionInfo = ActivityUtils.getSessionInfo(context);
                RoomTracker.Builder itemBuilder = new RoomTracker.Builder(false);
                itemBuilder.params.addProperty("ctx_streaming_id",
                        StreamingSession.getStreamingId(sessionInfo));
                itemBuilder.params.addProperty("ctx_from_source",
                        StreamingSession.getFromSource(sessionInfo));
                itemBuilder.params.addProperty("itemid", itemId);
                itemBuilder.params.addProperty("shopid", shopId);
                RecommendationCache recommendationCache = RecommendationCache.Holder.INSTANCE;
                itemBuilder.params.addProperty("recommendation_algorithm",
                        recommendationCache.getRecommendation().getRecommendationAlgorithm());
                itemBuilder.params.addProperty("recommendation_info",
                        recommendationCache.getRecommendation().getRecommendationInfo());
                itemBuilder.params.addProperty("instream_source",
                        StreamingSession.getInstreamSource(sessionInfo));
                itemBuilder.params.addProperty("instream_id",
                        StreamingSession.getInstreamId(sessionInfo));
                itemBuilder.params.addProperty("is_streaming_price", spFlag);
                itemBuilder.params.addProperty("is_streaming_price_countdown", streamingPriceCountDown);
                itemBuilder.params.addProperty("is_psp_price", pspItem);
                String tabName;
                if (sessionInfo != null) {
                    tabName = sessionInfo.tabName;
                    if (tabName == null) {
                        tabName = "";
                    }
                } else {
                    tabName = StreamingSession.getInstance().getTabName();
                }
                itemBuilder.addTabProperty(FollowTabNameA.INSTANCE, "lp_tab_name", tabName);
                // Tab id and location follow the same rule: session values if a session exists,
                // otherwise the singleton's values.
                itemBuilder.addTabProperty(FollowTabIdA.INSTANCE, "lp_tab_id",
                        sessionInfo != null ? sessionInfo.tabId :
                                StreamingSession.getInstance().tabId);
                itemBuilder.addTabProperty(FollowTabLocationA.INSTANCE, "lp_tab_location",
                        sessionInfo != null ? sessionInfo.tabLocation :
                                StreamingSession.getInstance().tabLocation);
                itemBuilder.params.addProperty("item_is_sold_out", needShowEmptyStockMask);
                itemBuilder.params.addProperty("campaign_id",
                        affiliateCampaignId == null ? "" : affiliateCampaignId);
                itemBuilder.addCommonParams();
                CommentTracker.track(context, "display_window",
                        "item",
                        itemBuilder.build());
                // The extra event matches the control that updateViews shows in the variant:
                // right_arrow_button for digital products, buy_button for all others. A null
                // campaign id is sent as an empty string.
                if (isAbTestVariant()) {
                    if (productInfo.isDigitalProduct()) {
                        String campaignId = productInfo.getAffiliateCampaignId();
                        RoomTracker.Builder arrowBuilder = new RoomTracker.Builder();
                        arrowBuilder.params.addProperty("ctx_from_source",
                                StreamingSession.getInstance().getCurrentFromSource());
                        arrowBuilder.params.addProperty("itemid", productInfo.getItem_id());
                        arrowBuilder.params.addProperty("shopid", productInfo.getShop_id());
                        arrowBuilder.params.addProperty("campaign_id",
                                campaignId == null ? "" : campaignId);
                        arrowBuilder.params.addProperty("recommendation_algorithm",
                                recommendationCache.getRecommendation().getRecommendationAlgorithm());
                        arrowBuilder.params.addProperty("recommendation_info",
                                recommendationCache.getRecommendation().getRecommendationInfo());
                        arrowBuilder.params.addProperty("is_psp_price",
                                productInfo.isOngoingStreamingPriceItem());
                        arrowBuilder.addTabProperty(FollowTabNameB.INSTANCE, "lp_tab_name",
                                StreamingSession.getInstance().getTabName());
                        arrowBuilder.addTabProperty(FollowTabIdB.INSTANCE, "lp_tab_id",
                                StreamingSession.getInstance().tabId);
                        arrowBuilder.addTabProperty(FollowTabLocationB.INSTANCE, "lp_tab_location",
                                StreamingSession.getInstance().tabLocation);
                        CommentTracker.track(getContext(), "display_window",
                                "right_arrow_button",
                                arrowBuilder.build());
                    } else {
                        String campaignId = productInfo.getAffiliateCampaignId();
                        RoomTracker.Builder buyBuilder = new RoomTracker.Builder();
                        buyBuilder.params.addProperty("ctx_from_source",
                                StreamingSession.getInstance().getCurrentFromSource());
                        buyBuilder.params.addProperty("itemid", productInfo.getItem_id());
                        buyBuilder.params.addProperty("shopid", productInfo.getShop_id());
                        buyBuilder.params.addProperty("recommendation_algorithm",
                                recommendationCache.getRecommendation().getRecommendationAlgorithm());
                        buyBuilder.params.addProperty("recommendation_info",
                                recommendationCache.getRecommendation().getRecommendationInfo());
                        buyBuilder.params.addProperty("is_streaming_price", productInfo.isSp_flag());
                        buyBuilder.params.addProperty("campaign_id",
                                campaignId == null ? "" : campaignId);
                        buyBuilder.params.addProperty("is_streaming_price_countdown",
                                productInfo.isStreamingPriceCountDown());
                        buyBuilder.params.addProperty("is_psp_price",
                                productInfo.isOngoingStreamingPriceItem());
                        buyBuilder.addTabProperty(FollowTabNameC.INSTANCE, "lp_tab_name",
                                StreamingSession.getInstance().getTabName());
                        buyBuilder.addTabProperty(FollowTabIdC.INSTANCE, "lp_tab_id",
                                StreamingSession.getInstance().tabId);
                        buyBuilder.addTabProperty(FollowTabLocationC.INSTANCE, "lp_tab_location",
                                StreamingSession.getInstance().tabLocation);
                        CommentTracker.track(getContext(), "display_window",
                                "buy_button",
                                buyBuilder.build());
                    }

                }
                // Set for every valid product, including on the animated path, so the card is
                // visible when an Appear or Switch animation begins.
                productLayout.setVisibility(VISIBLE);
            }
        } else {
            // A null product always hides the card. The hide is animated only when a product with
            // a non-zero item id was shown before and force is false.
            hide(!skipLoadImg);
        }
    }

    /**
     * A null listener turns product clicks into no-ops.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Without this listener the sold-out toast never appears, though the mask is still shown.
     */
    public void setAudienceShowListener(
            AudienceShowListener audienceShowListener) {
        this.audienceShowListener = audienceShowListener;
    }

    /**
     * Receives the current entity. isBuy is true for the price layout id and false for the product
     * image.
     */
    public interface ClickListener {

        void onProductClick(ProductInfoEntity product, boolean isBuy);
    }

    /**
     * Gates the once-per-item sold-out toast in updateViews.
     */
    public interface AudienceShowListener {

        boolean isModeratorWithOpItemPermission();
    }
}
