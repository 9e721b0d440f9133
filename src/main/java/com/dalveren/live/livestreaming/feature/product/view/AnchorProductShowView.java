/*
 * Anchor-side card for the product featured in a live stream. showProduct fills either the product
 * face (image, index, price, sold-out mask, streaming-price timer) or the empty placeholder, and
 * sends impression events whose tracker and fields depend on liveMode. Taps land in onClick, where
 * the image, placeholder and replace button all end in onProductSelected, which logs a click and
 * hides the host activity's product dialog. The close button asks ProductTaskManager to clear the
 * product, and ProductTaskCallback redraws from the server's answer. currentProduct is the shared
 * state: it is mirrored into CoinPanelState, checked by ImageLoadCallback to drop stale images,
 * and reused when the streaming-price timer ends.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity.ActivityProductCallback;
import com.dalveren.live.livestreaming.anchor.coin.settingpanel.CoinPanelState;
import com.dalveren.live.livestreaming.base.BaseCustomView;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.popup.TipsPopup;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager;
import com.dalveren.live.livestreaming.feature.tracking.SimpleTracker;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.image.base.ScaleType;
import com.dalveren.sz.image.transform.RoundCornerTransformation;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Two faces share the card, productLayout for a product and defaultLayout for the placeholder,
 * with exactly one visible after showProduct; as click listener of its own child views it routes
 * every tap through onClick.
 */
public class AnchorProductShowView extends BaseCustomView implements View.OnClickListener {

    /**
     * Declares no methods; the code casts whatever is set to ActivityProductCallback to reach its
     * activity, so any other implementation fails those casts with ClassCastException.
     */
    public interface ClickListener {
    }

    public static final int DEFAULT_STATE = 0;

    public TextView indexText;
    public TextView priceText;
    public ProductTimerCardView timerCard;
    public ImageView closeButton;
    public RelativeLayout productLayout;
    public ImageView productImage;
    public View emptyStockMask;
    public TextView defaultText;
    public LinearLayout defaultLayout;
    public ProgressBar loadingProgress;
    public TextView replaceButton;

    public ClickListener clickListener;
    /**
     * Compared only with 17 and 18: 17 sends tracking through SimpleTracker and every other value
     * through StreamingTracker with extra fields, while only 18 enables the placeholder impression
     * and the streaming-price timer; a card shown before setLiveMode holds 0 and tracks like any
     * mode but 17.
     */
    public int liveMode;
    public LiveCommonStore store;
    public ProductTaskManager productTask;
    /**
     * The product on screen, null for the placeholder; ImageLoadCallback compares against it by
     * reference, so replacing it with an equal but new object still drops older image results.
     */
    public ProductInfoEntity currentProduct;
    public TipsPopup tipsPopup;
    /**
     * Copied from the image's layout params in the constructor; a MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) size is negative, so showProduct then loads without resize.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;

    /**
     * Holds the tag returned by each image request; only its size is read, in the load log.
     */
    public ArrayList<Object> pendingImageLoads = new ArrayList<>();
    /**
     * Item ids already announced as sold out, so the toast and its event fire once per item for
     * this view even when showProduct redraws the same product.
     */
    public final HashSet<Long> soldOutItemIds = new HashSet<>();

    public AnchorProductShowView(Context context,
                                 AttributeSet attrs) {
        // Views are looked up right after super, so the layout named by getLayoutId has to be
        // inflated by then; the four views whose ids onClick handles are found through
        // findViewWithClick with this view as listener.
        super(context, attrs, 0);

        LinearLayout priceLayout = findViewById(R.id.ll_price_layout);
        indexText = findViewById(R.id.tv_show_product_index);
        priceText = findViewById(R.id.tv_show_product_price);
        timerCard = findViewById(R.id.tv_streaming_price_tag);

        productImage = (ImageView) findViewWithClick(R.id.iv_show_product, this);
        emptyStockMask = findViewById(R.id.rt_product_item_empty_stock_mask);
        closeButton = (ImageView) findViewWithClick(R.id.iv_product_show_close, this);
        productLayout = findViewById(R.id.rl_show_product);
        defaultText = findViewById(R.id.tv_show_product_default);
        defaultLayout = (LinearLayout) findViewWithClick(R.id.ll_show_product_default, this);
        loadingProgress = findViewById(R.id.loading_progress);
        replaceButton = (TextView) findViewWithClick(R.id.tv_replace_btn, this);

        ViewGroup.LayoutParams params = productLayout.getLayoutParams();
        // Overrides the card height from the layout with 118dp converted to pixels.
        params.height = (int) DimenUtils.dpToPx(118);
        productLayout.setLayoutParams(params);

        ViewGroup.LayoutParams imageParams = productImage.getLayoutParams();
        // Read in the constructor, before any layout pass, so these are the declared params
        // values, not measured sizes.
        itemWidth = imageParams.width;
        itemHeight = imageParams.height;

        defaultText.setText(ResourceUtils.getString(R.string
                .live_streaming_streamer_empty_placeholder_hint));

        store = LiveStreamingHolder.getInstance().getStore();
        // The task the close button runs to clear the featured product.
        productTask = ApiServiceGenerator.getProductTask();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_streaming_layout_show_product_anchor;
    }

    /**
     * Does nothing while tipsPopup is null; called when the card is selected or closed.
     */
    public final void dismissTips() {
        if (tipsPopup != null) {
            tipsPopup.dismiss();
        }
    }

    public final void showProduct(final ProductInfoEntity product) {
        // Cancels the activity's pending autoShowRunnable only when the product is cleared or
        // switches to another item id: current item 5 and new item 7 cancels, a redraw of item 5
        // keeps it, and a first product after none keeps it too.
        if (clickListener != null) {
            if (product == null || (currentProduct != null && product.getItem_id() !=
                    currentProduct.getItem_id())) {
                Handler mainHandler = ((ActivityProductCallback) clickListener)
                        .activity.mainHandler;
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(((ActivityProductCallback) clickListener)
                            .activity.autoShowRunnable);
                }
            }
        }

        currentProduct = product;
        // The static copy is overwritten on every call, including with null for the placeholder.
        CoinPanelState.currentProduct = currentProduct;

        // Resets to the product face with no mask; the null branch below then flips back to the
        // placeholder.
        defaultLayout.setVisibility(GONE);
        productLayout.setVisibility(VISIBLE);
        replaceButton.setVisibility(VISIBLE);
        emptyStockMask.setVisibility(GONE);
        if (product == null) {
            productLayout.setVisibility(GONE);
            defaultLayout.setVisibility(VISIBLE);

            // Only in mode 18 does the placeholder send an impression, with the shop id taken from
            // the session rather than from a product.
            if (liveMode == 18) {
                Context context = getContext();
                JsonObject item = new JsonObject();
                item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                item.addProperty("shop_id", StreamingSession.getInstance().shopId);
                JsonArray viewedObjects = new JsonArray();
                viewedObjects.add(item);
                JsonObject params = new JsonObject();
                params.add("viewed_objects", viewedObjects);
                StreamingTracker.trackImpressionWithInfo(context, "display_window", "empty_placeholder", params,
                        StreamingSession.getInstance().getTrackingInfo(context));
            }
            return;
        }

        // With no image string the default drawable is set directly; otherwise both branches build
        // the same rounded, center-cropped request and differ only in whether it is resized to
        // itemWidth by itemHeight.
        if (!ActivityUtils.isEmpty(product.getImage())) {
            if (itemWidth > 0 && itemHeight > 0) {
                ImageRequestBuilder request = LiveStreamingHolder.getImageLoader().with(getContext())
                        .load(ImageUrlHelper.getImageUrl(product.getImage()));
                request.setPlaceholder(R.drawable.live_streaming_ic_show_product_default);
                request.setErrorImage(R.drawable.live_streaming_ic_show_product_default);
                request.transformation = new RoundCornerTransformation((int) DimenUtils.dpToPx(4));
                request.scaleType = ScaleType.CENTER_CROP;
                request.resize(itemWidth, itemHeight);
                // The callback captures the product and start time, so an image that arrives after
                // another product is shown is not applied.
                Object tag = request.into(new ImageLoadCallback(this, pendingImageLoads, currentProduct,
                        System.currentTimeMillis()));
                pendingImageLoads.add(tag);
            } else {
                ImageRequestBuilder request = LiveStreamingHolder.getImageLoader().with(getContext())
                        .load(ImageUrlHelper.getImageUrl(product.getImage()));
                request.setPlaceholder(R.drawable.live_streaming_ic_show_product_default);
                request.setErrorImage(R.drawable.live_streaming_ic_show_product_default);
                request.transformation = new RoundCornerTransformation((int) DimenUtils.dpToPx(4));
                request.scaleType = ScaleType.CENTER_CROP;
                Object tag = request.into(new ImageLoadCallback(this, pendingImageLoads, currentProduct,
                        System.currentTimeMillis()));
                pendingImageLoads.add(tag);
            }
        } else {
            productImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_show_product_default));
        }

        // Only an EmptyStockLayout mask gets a new background: the first four radius values are
        // 6dp and the last four 0, in the mask's own color.
        if (emptyStockMask instanceof EmptyStockLayout) {
            EmptyStockLayout layout = (EmptyStockLayout) emptyStockMask;
            float r = DimenUtils.dpToPx(6);
            float[] corners = {r, r, r, r, 0, 0, 0, 0};
            layout.binding.container.setBackground(CornerBackgroundFactory.create(corners, layout.maskColor));
        }

        emptyStockMask.setVisibility(product.needShowEmptyStockMask() ? VISIBLE : GONE);
        // Item id 0 never toasts; for item 42 shown sold out, the first call adds 42 and toasts,
        // and later calls with 42 find it in the set and stay quiet.
        if (currentProduct != null && currentProduct.getItem_id() != 0 && !soldOutItemIds.contains(currentProduct.getItem_id())
                && currentProduct.needShowEmptyStockMask()) {
            soldOutItemIds.add(currentProduct.getItem_id());
            ToastUtils.showCenterToast(getContext(),
                    ResourceUtils.getString(R.string.live_streaming_showing_product_sold_out_reminder), true);
            // The sold-out event goes through StreamingTracker for every mode but 17, which sends
            // nothing here.
            if (liveMode != 17) {
                Context context = getContext();
                JsonObject item = new JsonObject();
                item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                JsonArray viewedObjects = new JsonArray();
                viewedObjects.add(item);
                JsonObject params = new JsonObject();
                params.add("viewed_objects", viewedObjects);
                StreamingTracker.trackImpression(context, "item_sold_out_toast", "", params);
            }
        }

        // The timer runs only for streaming-price items in mode 18; it gets priceChangeListener,
        // so its end runs onTimerEnd and redraws this card.
        if (product.isStreamingPriceItem() && liveMode == 18) {
            // startCountdown returns a state that is also applied to the card, and only state 2
            // sends the countdown impression.
            int state = timerCard.startCountdown(product.getLabelEndTime(), priceChangeListener, product.isOngoingStreamingPriceItem());
            timerCard.setTimerState(state);
            if (state == 2) {
                Context context = getContext();
                JsonObject item = new JsonObject();
                item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                item.addProperty("item_id", product.getItem_id());
                item.addProperty("shop_id", product.getShop_id());
                item.addProperty("is_streaming_price_countdown", product.isStreamingPriceCountDown());
                JsonArray viewedObjects = new JsonArray();
                viewedObjects.add(item);
                JsonObject params = new JsonObject();
                params.add("viewed_objects", viewedObjects);
                StreamingTracker.trackImpression(context, "display_window", "streaming_price_countdown", params);
            }

            if (liveMode == 17) {
                Context context = getContext();
                JsonObject item = new JsonObject();
                item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                item.addProperty("item_id", product.getItem_id());
                item.addProperty("shop_id", product.getShop_id());
                JsonArray viewedObjects = new JsonArray();
                viewedObjects.add(item);
                JsonObject params = new JsonObject();
                params.add("viewed_objects", viewedObjects);
                SimpleTracker.trackImpression(context, "display_window", "streaming_price_tag", params);
            } else {
                Context context = getContext();
                JsonObject item = new JsonObject();
                item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                item.addProperty("item_id", product.getItem_id());
                item.addProperty("shop_id", product.getShop_id());
                JsonArray viewedObjects = new JsonArray();
                viewedObjects.add(item);
                JsonObject params = new JsonObject();
                params.add("viewed_objects", viewedObjects);
                StreamingTracker.trackImpression(context, "display_window", "streaming_price_tag", params);
            }
        } else {
            timerCard.setVisibility(GONE);
        }

        // An id of 0 hides the index badge; any other id is shown as its decimal text.
        if (product.getId() == 0) {
            indexText.setVisibility(GONE);
        } else {
            indexText.setVisibility(VISIBLE);
            indexText.setText(String.valueOf(product.getId()));
        }

        String currency = PriceFormatter.getCurrencySymbol();
        // Price falls back in order: price, then price_before_discount, then price_min; with price
        // empty and price_before_discount "100" the text is the currency symbol plus
        // formatPrice("100"), and price_min is used even when it is empty too.
        if (!ActivityUtils.isEmpty(product.getPrice())) {
            priceText.setText(currency + PriceFormatter.formatPrice(product.getPrice()));
        } else if (!ActivityUtils.isEmpty(product.getPrice_before_discount())) {
            priceText.setText(currency + PriceFormatter.formatPrice(product.getPrice_before_discount()));
        } else {
            priceText.setText(currency + PriceFormatter.formatPrice(product.getPrice_min()));
        }

        // The featured-item impression is sent on every call, so a timer-end redraw of the same
        // product sends it again.
        if (liveMode == 17) {
            Context context = getContext();
            JsonObject item = new JsonObject();
            item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
            item.addProperty("item_id", product.getItem_id());
            item.addProperty("shop_id", product.getShop_id());
            JsonArray viewedObjects = new JsonArray();
            viewedObjects.add(item);
            JsonObject params = new JsonObject();
            params.add("viewed_objects", viewedObjects);
            SimpleTracker.trackImpression(context, "display_window", "featured_item", params);
        } else {
            Context context = getContext();
            JsonObject item = new JsonObject();
            item.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
            item.addProperty("item_id", product.getItem_id());
            item.addProperty("shop_id", product.getShop_id());
            item.addProperty("is_streaming_price_countdown", product.isStreamingPriceCountDown());
            // is_psp_price reports isOngoingStreamingPriceItem, the same flag startCountdown
            // receives.
            item.addProperty("is_psp_price", product.isOngoingStreamingPriceItem());
            JsonArray viewedObjects = new JsonArray();
            viewedObjects.add(item);
            JsonObject params = new JsonObject();
            params.add("viewed_objects", viewedObjects);
            StreamingTracker.trackImpressionWithInfo(context, "display_window", "featured_item", params,
                    StreamingSession.getInstance().getTrackingInfo(context));
        }
    }

    /**
     * Logs a click on the placeholder or the featured item, split by liveMode the same way as
     * showProduct, then, when a listener is set, dismisses the activity's middleBubble and hides
     * its productDialog, and finally dismisses the tips.
     */
    public final void onProductSelected() {
        if (liveMode == 17) {
            if (currentProduct == null) {
                Context context = getContext();
                JsonObject params = new JsonObject();
                params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                params.addProperty("shop_id", StreamingSession.getInstance().shopId);
                SimpleTracker.trackClick(context, "display_window", "empty_placeholder", params);
            } else {
                Context context = getContext();
                JsonObject params = new JsonObject();
                params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                params.addProperty("item_id", currentProduct.getItem_id());
                params.addProperty("shop_id", currentProduct.getShop_id());
                SimpleTracker.trackClick(context, "display_window", "featured_item", params);
            }
        } else {
            if (currentProduct == null) {
                Context context = getContext();
                JsonObject params = new JsonObject();
                params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                params.addProperty("shop_id", StreamingSession.getInstance().shopId);
                StreamingTracker.trackClickWithInfo(context, "display_window", "empty_placeholder", params,
                        StreamingSession.getInstance().getTrackingInfo(context));
            } else {
                Context context = getContext();
                JsonObject params = new JsonObject();
                params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                params.addProperty("item_id", currentProduct.getItem_id());
                params.addProperty("shop_id", currentProduct.getShop_id());
                params.addProperty("is_streaming_price_countdown", currentProduct.isStreamingPriceCountDown());
                params.addProperty("is_psp_price", currentProduct.isOngoingStreamingPriceItem());
                StreamingTracker.trackClickWithInfo(context, "display_window", "featured_item", params,
                        StreamingSession.getInstance().getTrackingInfo(context));
            }
        }

        // 弹窗
        if (clickListener != null) {
            LiveStreamingAnchorActivity.dismissBubble(((ActivityProductCallback) clickListener).activity.middleBubble);
            ((ActivityProductCallback) clickListener).activity.binding.productDialog.setVisibility(GONE);
        }

        dismissTips();
    }

    /**
     * Returns 0 when no product is shown, the same id the sold-out check treats as no item.
     */
    public long getCurrentItemId() {
        if (currentProduct != null) {
            return currentProduct.getItem_id();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Close swaps the close button for the spinner until ProductTaskCallback restores both,
        // hides the product dialog and tips, logs a close for the shown product, and asks the
        // server to clear the product.
        if (view.getId() == R.id.iv_product_show_close) {
            closeButton.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);

            dismissTips();
            // 弹窗
            if (clickListener != null) {
                ((ActivityProductCallback) clickListener).activity.binding.productDialog.setVisibility(GONE);
            }
            if (currentProduct != null) {
                // Mode 17 sends only ids; other modes add the countdown, psp-price and sold-out
                // flags.
                if (liveMode == 17) {
                    Context context = getContext();
                    JsonObject params = new JsonObject();
                    params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    params.addProperty("item_id", currentProduct.getItem_id());
                    params.addProperty("shop_id", currentProduct.getShop_id());
                    SimpleTracker.trackClick(context, "display_window", "featured_item_close", params);
                } else {
                    Context context = getContext();
                    JsonObject params = new JsonObject();
                    params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    params.addProperty("item_id", currentProduct.getItem_id());
                    params.addProperty("shop_id", currentProduct.getShop_id());
                    params.addProperty("is_streaming_price_countdown", currentProduct.isStreamingPriceCountDown());
                    params.addProperty("is_psp_price", currentProduct.isOngoingStreamingPriceItem());
                    params.addProperty("item_is_sold_out", currentProduct.needShowEmptyStockMask());
                    StreamingTracker.trackClickWithInfo(context, "display_window", "featured_item_close", params,
                            StreamingSession.getInstance().getTrackingInfo(context));
                }
            }
            // The request carries the session's streaming id and null in place of a product; the
            // answer arrives in ProductTaskCallback, even when nothing was shown.
            productTask.execute(new ProductTaskManager.Request(StreamingSession.getInstance().streamingId, null),
                    new ProductTaskCallback(this));
        } else if (view.getId() == R.id.iv_show_product) {
            onProductSelected();
        } else if (view.getId() == R.id.ll_show_product_default) {
            onProductSelected();
        } else if (view.getId() == R.id.tv_replace_btn) {
            // Replace logs its own click, with the shop id from ShopeeRegionUtils rather than the
            // session, then does everything a selection does, including the selection's own click
            // event.
            if (currentProduct != null) {
                if (liveMode == 17) {
                    Context context = getContext();
                    JsonObject params = new JsonObject();
                    params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    params.addProperty("shop_id", ShopeeRegionUtils.getShopId());
                    params.addProperty("item_id", currentProduct.getItem_id());
                    SimpleTracker.trackClick(context, "display_window", "replace_button", params);
                } else {
                    Context context = getContext();
                    JsonObject params = new JsonObject();
                    params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
                    params.addProperty("shop_id", ShopeeRegionUtils.getShopId());
                    params.addProperty("item_id", currentProduct.getItem_id());
                    params.addProperty("item_is_sold_out", currentProduct.needShowEmptyStockMask());
                    StreamingTracker.trackClick(context, "display_window", "replace_button", params);
                }
            }
            onProductSelected();
        }
    }

    /**
     * Changes only the alpha of a popup already showing, so it stays in place while hidden; any
     * value but VISIBLE, such as INVISIBLE or GONE, gives alpha 0, and anything thrown is ignored.
     */
    public void setShowProductTipsVisible(int visibility) {
        try {
            if (tipsPopup != null && tipsPopup.isShowing()) {
                if (visibility == VISIBLE) {
                    tipsPopup.getContentView().setAlpha(1.0f);
                } else {
                    tipsPopup.getContentView().setAlpha(0.0f);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onReset() {

    }

    // Clears the pending price change and redraws the current product
    public ProductTimerListeners.Callback priceChangeListener = new ProductTimerListeners.Callback() {
        @Override
        public final void onTimerEnd() {
            // The same object goes back into showProduct, so the autoShowRunnable is kept, the
            // sold-out toast does not repeat, and the impressions are sent again.
            if (currentProduct != null) {
                currentProduct.setPriceToMore(null);
                showProduct(currentProduct);
            }
        }
    };

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLiveMode(int mode) {
        liveMode = mode;
    }

    /**
     * Shows a loaded product image, or the loader's error or placeholder drawable, while the
     * product it was loaded for is still the one shown; the load's time goes to the log.
     */
    static final class ImageLoadCallback implements com.drakeet.multitype.d {
        private final AnchorProductShowView view;
        private final ArrayList<Object> loads;
        /**
         * The product current when the request started; show compares it by reference with
         * view.currentProduct.
         */
        private final ProductInfoEntity product;
        /**
         * System.currentTimeMillis at the request, so the log reports elapsed milliseconds.
         */
        private final long startTime;

        ImageLoadCallback(AnchorProductShowView view, ArrayList<Object> loads, ProductInfoEntity product,
                          long startTime) {
            this.view = view;
            this.loads = loads;
            this.product = product;
            this.startTime = startTime;
        }

        @Override
        public void a() {
        }

        @Override
        public void c(Object model, Object resource) {
            android.util.Log.d("AnchorProductShowView", "product image " + model + " loaded in "
                    + (System.currentTimeMillis() - startTime) + " ms, " + loads.size() + " loads");
            // A resource that is not a Drawable becomes null, and show then leaves the image as it
            // is.
            show(resource instanceof android.graphics.drawable.Drawable
                    ? (android.graphics.drawable.Drawable) resource : null);
        }

        @Override
        public void e(Object model, android.graphics.drawable.Drawable errorDrawable) {
            android.util.Log.d("AnchorProductShowView", "product image " + model + " failed");
            show(errorDrawable);
        }

        @Override
        public void g(Object model, android.graphics.drawable.Drawable placeholderDrawable) {
            show(placeholderDrawable);
        }

        private void show(android.graphics.drawable.Drawable drawable) {
            // A request for product A, then showProduct(B) before A loads: A's result finds
            // currentProduct is B and is skipped, as is any null drawable.
            if (drawable != null && view.currentProduct == product) {
                view.productImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Hears the server on the close button's request: the spinner goes and the close button comes
     * back; the product the server shows now (none: the placeholder) is shown, and a failure is
     * toasted.
     */
    static final class ProductTaskCallback
            implements com.dalveren.live.livestreaming.network.common.NetworkTask.TaskCallback<ProductInfoEntity> {
        private final AnchorProductShowView view;

        ProductTaskCallback(AnchorProductShowView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(ProductInfoEntity data) {
            // Restores the buttons before redrawing, on success and error alike.
            restore();
            // A null or empty answer shows the placeholder; any other product replaces the shown
            // one.
            view.showProduct(data == null || data.isEmpty() ? null : data);
        }

        @Override
        public void onError(int code, String message) {
            restore();
            // The product on screen is left as it was; only the server's message is toasted.
            ToastUtils.showShortToast(view.getContext(), message);
        }

        private void restore() {
            view.loadingProgress.setVisibility(GONE);
            view.closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Once the card is laid out in the live room (mode 18), the product tips over it show again;
     * it listens to one draw only.
     */
    public static final class ProductPushPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
        private final AnchorProductShowView view;

        public ProductPushPreDrawListener(AnchorProductShowView view) {
            this.view = view;
        }

        @Override
        public boolean onPreDraw() {
            // Removed first, so the listener acts on one pre-draw only; returning true lets that
            // draw go ahead.
            view.productLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            view.setShowProductTipsVisible(VISIBLE);
            return true;
        }
    }

    /**
     * Once the card is laid out in the preview (mode 17), the product tips over it are hidden
     * (kept in place); it listens to one draw only.
     */
    public static final class ProductPreviewPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
        private final AnchorProductShowView view;

        public ProductPreviewPreDrawListener(AnchorProductShowView view) {
            this.view = view;
        }

        @Override
        public boolean onPreDraw() {
            // Same one-shot pattern as the live-room listener, but the tips end up at alpha 0.
            view.productLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            view.setShowProductTipsVisible(INVISIBLE);
            return true;
        }
    }
}
