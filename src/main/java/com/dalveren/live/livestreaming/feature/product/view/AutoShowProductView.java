/*
 * Renders one product as a card inside a ConstraintLayout. init inflates the card layout, checks
 * that every child view exists and bundles them into viewBinding, and the constructor then creates
 * the polling presenter used by the price-tag countdown. Callers attach click listeners through
 * the setters, call showLoading while data is pending, then call bindItem. bindItem fills the sort
 * badge, image, name with its hot tag, streaming-price countdown and price text, then swaps the
 * loading group for the data group. The setters, showLoading, setOnlyOneButtonShow and bindItem
 * all read viewBinding, so they rely on init having completed.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsPresenter;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.ArrowImageSpan;
import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.AutoShowProductCardBinding;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.product.FinalPriceTypefaceSpan;
import com.dalveren.live.livestreaming.feature.product.OriginalPriceTypefaceSpan;
import com.dalveren.live.livestreaming.feature.product.ProductCardActions;
import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt$getFinalPriceText$style2$1;
import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt$getFinalPriceText$style4$1;
import com.dalveren.live.livestreaming.feature.product.data.AutoShowProductItem;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.LiveStreamingIds;
import com.dalveren.sz.image.ImageLoader;
import com.dalveren.sz.image.ImageRequest;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.Objects;

public final class AutoShowProductView extends ConstraintLayout implements ProductCardActions {
    /**
     * Shared by every bindItem call and used only to apply the sort badge width chosen there.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Assigned once in init; if any required view is missing init throws, so a constructed view
     * always has it set.
     */
    public AutoShowProductCardBinding viewBinding;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in the constructor right after init and handed to the streaming-price timer in
     * bindItem.
     */
    public final PollingSettingsPresenter pollingPresenter;

    /**
     * Set at the very start of bindItem, before any view is touched, so it changes even if a later
     * step of that call throws.
     */
    public AutoShowProductItem currentItem;

    /**
     * The two-argument inflate attaches the layout directly to this view. missingId is updated
     * before each lookup, so after an early break it names the lookup that failed.
     */
    @SuppressWarnings("ConstantConditions")
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_streaming_view_auto_show_product_card,
                this);

        // Every view of the card is required; the first missing one is reported by its resource name
        int missingId;
        // Any break jumps past the binding constructor to the null check below, leaving
        // viewBinding null.
        bindViews:
        {
            missingId = R.id.barrier_buttons;
            Barrier barrierButtons = (Barrier) findViewById(R.id.barrier_buttons);
            if (barrierButtons == null) {
                break bindViews;
            }
            missingId = R.id.data_group;
            Group dataGroup = (Group) findViewById(R.id.data_group);
            if (dataGroup == null) {
                break bindViews;
            }
            missingId = R.id.iv_cart;
            ImageView ivCart = (ImageView) findViewById(R.id.iv_cart);
            if (ivCart == null) {
                break bindViews;
            }
            missingId = R.id.iv_close;
            ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
            if (ivClose == null) {
                break bindViews;
            }
            missingId = R.id.iv_more;
            ImageView ivMore = (ImageView) findViewById(R.id.iv_more);
            if (ivMore == null) {
                break bindViews;
            }
            missingId = R.id.iv_product_item;
            LSImageView ivProductItem = (LSImageView) findViewById(R.id.iv_product_item);
            if (ivProductItem == null) {
                break bindViews;
            }
            missingId = R.id.loading_group;
            Group loadingGroup = (Group) findViewById(R.id.loading_group);
            if (loadingGroup == null) {
                break bindViews;
            }
            missingId = R.id.loading_progress;
            // The progress bar and both loading tip texts must exist but are not kept, because the
            // binding constructor takes no parameter for them.
            if ((ProgressBar) findViewById(R.id.loading_progress) == null) {
                break bindViews;
            }
            missingId = R.id.loading_retry_group;
            Group loadingRetryGroup = (Group) findViewById(R.id.loading_retry_group);
            if (loadingRetryGroup == null) {
                break bindViews;
            }
            missingId = R.id.tv_buy_now;
            LSRobotoTextView tvBuyNow = (LSRobotoTextView) findViewById(R.id.tv_buy_now);
            if (tvBuyNow == null) {
                break bindViews;
            }
            missingId = R.id.tv_discount;
            LSRobotoTextView tvDiscount = (LSRobotoTextView) findViewById(R.id.tv_discount);
            if (tvDiscount == null) {
                break bindViews;
            }
            missingId = R.id.tv_hot;
            LSRobotoTextView tvHot = (LSRobotoTextView) findViewById(R.id.tv_hot);
            if (tvHot == null) {
                break bindViews;
            }
            missingId = R.id.tv_loading_fail_tip;
            if ((LSRobotoTextView) findViewById(R.id.tv_loading_fail_tip) == null) {
                break bindViews;
            }
            missingId = R.id.tv_loading_tip;
            if ((LSRobotoTextView) findViewById(R.id.tv_loading_tip) == null) {
                break bindViews;
            }
            missingId = R.id.tv_name;
            LSRobotoTextView tvName = (LSRobotoTextView) findViewById(R.id.tv_name);
            if (tvName == null) {
                break bindViews;
            }
            missingId = R.id.tv_product_sort;
            LSRobotoTextView tvProductSort = (LSRobotoTextView) findViewById(R.id.tv_product_sort);
            if (tvProductSort == null) {
                break bindViews;
            }
            missingId = R.id.tv_retry;
            LSRobotoTextView tvRetry = (LSRobotoTextView) findViewById(R.id.tv_retry);
            if (tvRetry == null) {
                break bindViews;
            }
            missingId = R.id.tv_streaming_price_tag;
            ProductTimerTagView tvStreamingPriceTag =
                    (ProductTimerTagView) findViewById(R.id.tv_streaming_price_tag);
            if (tvStreamingPriceTag == null) {
                break bindViews;
            }
            missingId = R.id.view_product_bg;
            View viewProductBg = findViewById(R.id.view_product_bg);
            if (viewProductBg == null) {
                break bindViews;
            }
            // Reached only when every lookup above returned a view.
            viewBinding = new AutoShowProductCardBinding(this, barrierButtons, dataGroup, ivCart,
                    ivClose, ivMore, ivProductItem, loadingGroup, loadingRetryGroup, tvBuyNow,
                    tvDiscount, tvHot, tvName, tvProductSort, tvRetry, tvStreamingPriceTag,
                    viewProductBg);
        }
        if (viewBinding == null) {
            // getResourceName turns the numeric ID into its package:type/name form, so the message
            // reports which layout entry is absent.
            String resourceName = getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Width matches the parent and height wraps the card content.
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_retry);
        // setCompoundDrawables draws with the drawable's own bounds, so a 16dp square must be set
        // first or the retry icon would not size correctly.
        drawable.setBounds(0, 0, (int) DimenUtils.dpToPx(16f), (int) DimenUtils.dpToPx(16f));
        viewBinding.tvRetry.setCompoundDrawables(drawable, null, null, null);
        viewBinding.tvRetry.setCompoundDrawablePadding((int) DimenUtils.dpToPx(4f));
        // The barrier follows the edges of the buy now, cart and more buttons. Other views can
        // therefore be constrained to it whichever of those buttons is showing.
        viewBinding.barrierButtons.setReferencedIds(new int[]{R.id.tv_buy_now, R.id.iv_cart, R.id.iv_more});

    }

    /**
     * Only wires ivClose; the caller decides what closing does.
     */
    @Override
    public void setCloseClickListener(View.OnClickListener clickListener) {
        viewBinding.ivClose.setOnClickListener(clickListener);
    }

    public final void setCartButtonClickListener(View.OnClickListener clickListener) {
        viewBinding.ivCart.setOnClickListener(clickListener);
    }

    public final void setMoreButtonClickListener(View.OnClickListener clickListener) {
        viewBinding.ivMore.setOnClickListener(clickListener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, as do the other visibility setters
     * below.
     */
    public final void setMoreButtonVisibility(int visibility) {
        viewBinding.ivMore.setVisibility(visibility);
    }

    public final void setBuyNowButtonClickListener(View.OnClickListener clickListener) {
        viewBinding.tvBuyNow.setOnClickListener(clickListener);
    }

    public final void setBuyNowButtonVisibility(int visibility) {
        viewBinding.tvBuyNow.setVisibility(visibility);
    }

    @Override
    public void setRetryClickListener(View.OnClickListener clickListener) {
        viewBinding.tvRetry.setOnClickListener(clickListener);
    }

    public final void setCartButtonVisibility(int visibility) {
        viewBinding.ivCart.setVisibility(visibility);
    }

    public final void setStreamingPriceTagVisibility(int visibility) {
        viewBinding.tvStreamingPriceTag.setVisibility(visibility);
    }


    /**
     * Hides the sort badge, price tag, all three buttons, data group and retry group, and shows
     * only the loading group. bindItem later swaps the groups back and may reshow the badge, but
     * it never touches the buttons. They stay hidden until the caller shows them, for example with
     * setOnlyOneButtonShow.
     */
    @Override
    public void showLoading() {
        viewBinding.tvProductSort.setVisibility(View.GONE);
        viewBinding.tvStreamingPriceTag.setVisibility(View.GONE);
        viewBinding.tvBuyNow.setVisibility(View.GONE);
        viewBinding.ivCart.setVisibility(View.GONE);
        viewBinding.ivMore.setVisibility(View.GONE);
        viewBinding.dataGroup.setVisibility(View.GONE);
        viewBinding.loadingRetryGroup.setVisibility(View.GONE);
        viewBinding.loadingGroup.setVisibility(VISIBLE);
    }


    /**
     * All three buttons are hidden first, so at most one ends up visible. Operation 3 shows buy
     * now, 4 shows the cart and 5 shows more; any other value leaves all three hidden. For
     * example, operation 4 leaves only the cart icon.
     */
    public final void setOnlyOneButtonShow(int operation) {
        setBuyNowButtonVisibility(GONE);
        setCartButtonVisibility(GONE);
        setMoreButtonVisibility(GONE);
        switch (operation) {
            case 3:
                setBuyNowButtonVisibility(VISIBLE);
                break;
            case 4:
                setCartButtonVisibility(VISIBLE);
                break;
            case 5:
                setMoreButtonVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills every data view from item and finally shows the data group. item must be non-null,
     * since its getters are called directly.
     */
    public final void bindItem(AutoShowProductItem item) {
        currentItem = item;
        // A zero or negative idx hides the sort badge entirely.
        if (item.getIdx() <= 0L) {
            viewBinding.tvProductSort.setVisibility(GONE);
        } else {
            viewBinding.tvProductSort.setVisibility(VISIBLE);
            // The badge width is written into constraintSet against tvProductSort's id between
            // these calls.
            constraintSet.f(this);

            int width;

            int padding;

            Drawable drawable;


            // Indexes 1 to 99 get a fixed 16dp circle with no padding. From 100 upward the badge
            // wraps its text, uses the second oval background and gains 2dp side padding. For
            // example, idx 42 shows "42" in a 16dp circle, while idx 250 widens to fit "250".
            if (item.getIdx() < 100) {
                width = (int) DimenUtils.dpToPx(16f);
                drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_black_oval);
                padding = 0;
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_second_oval);
                padding = (int) DimenUtils.dpToPx(2f);
            }
            constraintSet.j(viewBinding.tvProductSort.getId(), width);
            constraintSet.b(this);

            viewBinding.tvProductSort.setPadding(padding, 0, padding, 0);
            viewBinding.tvProductSort.setBackground(drawable);
            // Values above 9999 are capped, so idx 12345 displays "9999+".
            viewBinding.tvProductSort.setText(item.getIdx() > 9999L ? "9999+"
                    : String.valueOf(item.getIdx()));
        }

        // Placeholder and error both use the default product image, so a slow or failed load never
        // leaves the slot blank. With no image, the default is set directly, replacing any picture
        // from an earlier bind.
        if (!ActivityUtils.isEmpty(item.getImage())) {
            ImageLoader imageLoader = LiveStreamingHolder.getImageLoader();
            Context context = getContext();
            ImageRequest<Drawable> request = imageLoader.with(context).load(ImageUrlHelper.getImageUrl(item.getImage()));
            request.placeholder(R.drawable.live_streaming_ic_list_product_default);
            request.error(R.drawable.live_streaming_ic_list_product_default);
            LSImageView lSImageView = viewBinding.ivProductItem;
            request.into(lSImageView);
        } else {
            viewBinding.ivProductItem.setImageDrawable(
                    ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default));
        }

        // The plain name is set first so it stays visible if building the hot-tag span below
        // throws.
        viewBinding.tvName.setText(item.getName());
        try {
            // The "#" at index 0 is only a slot for the image span covering [0, 1); the following
            // space separates the tag from the name.
            SpannableStringBuilder spSb = new SpannableStringBuilder("# " + item.getName());
            Typeface typeface = RobotoTypefaces.obtainTypeface(getContext(), 5);
            RobotoTypefaces.applyTypeface(viewBinding.tvHot, typeface);
            LSRobotoTextView lSRobotoTextView = viewBinding.tvHot;
            // captureViewAsBitmap also measures and lays out tvHot. The getWidth and getHeight
            // calls below therefore return that 12dp-high measured size, not a zero size from an
            // unlaid-out view.
            Bitmap drawableBitmap = captureViewAsBitmap(lSRobotoTextView);
            Drawable drawable = new BitmapDrawable(getResources(), drawableBitmap);

            drawable.setBounds(0, 0, viewBinding.tvHot.getWidth(), viewBinding.tvHot.getHeight());

            spSb.setSpan(new ArrowImageSpan(drawable), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewBinding.tvName.setText(spSb);
        } catch (Throwable e) {
            // The hot tag is optional; the plain name stays shown
        }


        // The countdown runs only when flag is 1 and an end time exists. The left count is reset
        // to -1 before startLiveTimer, whose result is passed to applyMode. Any other item hides
        // the tag.
        if (item.getFlag() == 1 && item.getSp_end_time() != null) {
            viewBinding.tvStreamingPriceTag.setLeftCount(-1L);
            ProductTimerTagView tvStreamingPriceTag = viewBinding.tvStreamingPriceTag;
            long valueFormat = LiveStreamingIds.toLongValue(item.getSp_end_time());

            long itemId = item.getItemId();
            tvStreamingPriceTag.applyMode(
                    tvStreamingPriceTag.startLiveTimer(itemId, valueFormat, pollingPresenter, null));
        } else {
            ProductTimerTagView tvStreamingPriceTag = viewBinding.tvStreamingPriceTag;
            tvStreamingPriceTag.setVisibility(GONE);
        }

        // Only the price fields of this entity are read below.
        ProductInfoEntity productInfoEntity = toProductInfoEntity(item);


        TextView priceView = viewBinding.tvDiscount;
        Typeface priceTypeface = RobotoTypefaces.obtainTypeface(getContext(), 3);
        CharSequence priceText;
        try {
            String currency = PriceFormatter.getCurrencySymbol();
            FinalPriceTypefaceSpan style1 = new FinalPriceTypefaceSpan(priceTypeface);
            ProductTextUtilKt$getFinalPriceText$style2$1 style2 =
                    new ProductTextUtilKt$getFinalPriceText$style2$1(priceTypeface);
            OriginalPriceTypefaceSpan style3 = new OriginalPriceTypefaceSpan(priceTypeface);
            ProductTextUtilKt$getFinalPriceText$style4$1 style4 =
                    new ProductTextUtilKt$getFinalPriceText$style4$1(priceTypeface);
            // Each missing field is replaced by "0" before convertPrice, so the comparisons below
            // always receive converted strings.
            boolean hasPrice = !ActivityUtils.isEmpty(productInfoEntity.getPrice());
            boolean hasPriceMax = !ActivityUtils.isEmpty(productInfoEntity.getPrice_max());
            boolean hasPriceMin = !ActivityUtils.isEmpty(productInfoEntity.getPrice_min());
            boolean hasPriceBeforeDis =
                    !ActivityUtils.isEmpty(productInfoEntity.getPrice_before_discount());
            String price = ProductTextUtilKt.convertPrice(
                    hasPrice ? productInfoEntity.getPrice() : "0");
            String priceMax = ProductTextUtilKt.convertPrice(
                    hasPriceMax ? productInfoEntity.getPrice_max() : "0");
            String priceMin = ProductTextUtilKt.convertPrice(
                    hasPriceMin ? productInfoEntity.getPrice_min() : "0");
            ProductTextUtilKt.convertPrice(
                    hasPriceBeforeDis ? productInfoEntity.getPrice_before_discount() : "0");
            // A single price is shown when either converted bound is "0", or when max is present
            // and equals min. For example, min "10" and max "10" fall into this branch and display
            // only the item price.
            if ("0".equals(priceMax) || "0".equals(priceMin)
                    || hasPriceMax && Objects.equals(priceMax, priceMin)) {
                // Single price: currency symbol followed by the amount
                String text = currency + PriceFormatter.format(price);
                // If the currency is "$" and the formatted amount is "12", text is "$12". style2
                // then covers the symbol [0, 1) and style1 covers the amount [1, 3).
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(style1, currency.length(), text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style2, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText = spannable;
            } else if (hasPriceMax && hasPriceMin) {
                // Price range: "<min> ~ <max>", each with its currency symbol
                String minText = currency + PriceFormatter.format(priceMin);
                String maxText = currency + PriceFormatter.format(priceMax);
                SpannableString spannable = new SpannableString(minText + " ~ " + maxText);
                // For minText "$5" and maxText "$9", the text "$5 ~ $9" has length 7. style4
                // covers the first symbol [0, 1) and style3 the minimum amount [1, 2). style2
                // spans [2, 6), which is " ~ " plus the second symbol (2 + 3 + 1 = 6). style1
                // spans the maximum amount [6, 7).
                spannable.setSpan(style1, minText.length() + 3 + currency.length(),
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style2, minText.length(),
                        minText.length() + 3 + currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style3, currency.length(), minText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style4, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText = spannable;
            } else {
                // Any other combination of present and missing bounds leaves the price text empty.
                priceText = "";
            }
        } catch (Throwable e) {
            // A failure anywhere in formatting blanks the price instead of aborting the bind, so
            // the group swap below still runs.
            priceText = "";
        }
        priceView.setText(priceText);

        // The data group is revealed only after every field is filled, and both loading groups are
        // hidden.
        viewBinding.dataGroup.setVisibility(VISIBLE);
        viewBinding.loadingGroup.setVisibility(GONE);
        viewBinding.loadingRetryGroup.setVisibility(GONE);

    }

    /**
     * Copies item field by field into a new entity without changing any views. The int cast of idx
     * wraps for values above Integer.MAX_VALUE. A null end time becomes 0 and null track data
     * becomes an empty string, while the other fields are passed through as they are.
     */
    public final ProductInfoEntity toProductInfoEntity(AutoShowProductItem item) {
        ProductInfoEntity productInfoEntity = new ProductInfoEntity();
        productInfoEntity.setItem_id(item.getItemId());
        productInfoEntity.setShop_id(item.getShopId());
        productInfoEntity.setName(item.getName());
        productInfoEntity.setImage(item.getImage());
        productInfoEntity.setPrice(item.getPrice());
        productInfoEntity.setPrice_before_discount(item.getPriceBeforeDiscount());
        productInfoEntity.setPrice_min(item.getPriceMin());
        productInfoEntity.setPrice_min_before_discount(item.getPriceMinBeforeDiscount());
        productInfoEntity.setPrice_max(item.getPriceMax());
        productInfoEntity.setPrice_max_before_discount(item.getPriceMaxBeforeDiscount());
        productInfoEntity.setCurrency(item.getCurrency());

        productInfoEntity.setId((int) item.getIdx());
        Long sp_end_time = item.getSp_end_time();
        productInfoEntity.sp_end_time = sp_end_time == null ? 0 : sp_end_time;

        productInfoEntity.setReference_item_id(item.getReferenceItemId());
        String trackData = item.getTrackData();
        productInfoEntity.setTrack_data(trackData == null ? "" : trackData);

        productInfoEntity.setTrack_tokens(item.getTrackTokens());
        productInfoEntity.setAffiliate(item.getAffiliate());
        return productInfoEntity;
    }

    /**
     * Renders view offscreen: the width is unconstrained and the height is exactly 12dp. The view
     * is laid out at the origin with its measured size and drawn onto a white-filled ARGB_4444
     * bitmap. This changes view's own measured size and layout. A zero measured width or height
     * makes createBitmap throw IllegalArgumentException.
     */
    public final Bitmap captureViewAsBitmap(View view) {
        int uiHeight = (int) DimenUtils.dpToPx(12f);

        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(uiHeight, MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        view.draw(canvas);
        return bitmap;
    }

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public AutoShowProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before pollingPresenter is created, so the presenter receives a view whose
     * children are already inflated and bound.
     */
    public AutoShowProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        pollingPresenter = new PollingSettingsPresenter(this);
    }
}
