/*
 * A product card that inflates its own layout and switches between a loading state and a data
 * state. bind() fills the data state from a ProductInfoEntity: rank badge, image, name, price
 * text, empty-stock mask and an optional streaming price tag timer. The card has four action
 * controls: the ask/show button, the asked/showing tag, the add-to-cart icon and the dp card icon.
 * setOnlyOneButtonShow hides all of them, then shows the ones the mode picks, and widens the touch
 * area of either icon through a runnable posted on the icon's parent. Click listeners are set from
 * outside through the setter methods.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.ProductCardTimerCallback;
import com.dalveren.live.livestreaming.databinding.LiveStreamingViewProductCardBinding;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.product.ProductCardActions;
import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.szwidget.roboto.RobotoUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductCardView extends ConstraintLayout implements ProductCardActions {

    public static final int DEFAULT_STATE = 0;

    public LiveStreamingViewProductCardBinding viewBinding;

    public ProductInfoEntity productInfo;

    public final ProductCardTimerCallback timerHelper;

    /**
     * Reused by every bind() call; clone() overwrites it with the layout's current constraints
     * each time, so nothing carries over from an earlier product.
     */
    public final ConstraintSet constraintSet =
            new ConstraintSet();

    public ProductCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.live_streaming_view_product_card, this);

        viewBinding = LiveStreamingViewProductCardBinding.bind(this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // setCompoundDrawables draws a drawable using its own bounds, so without this 16dp by 16dp
        // setBounds call the retry icon would have no size.
        Drawable rtIconDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_retry);
        rtIconDrawable.setBounds(
                0,
                0,
                (int) DimenUtils.dpToPx(16),
                (int) DimenUtils.dpToPx(16)
        );
        viewBinding.tvRetry.setCompoundDrawables(
                rtIconDrawable,
                null,
                null,
                null
        );

        viewBinding.tvRetry.setCompoundDrawablePadding(
                (int) DimenUtils.dpToPx(4)
        );

        // Created last, after the binding exists, and passed to the streaming price tag in bind()
        // as its timer callback.
        timerHelper = new ProductCardTimerCallback(this);
    }

    //--------- Retry Operation  -----------

    @Override
    public void setRetryClickListener(View.OnClickListener clickListener) {
        viewBinding.tvRetry.setOnClickListener(clickListener);
    }

    //--------- Close Icon -----------

    @Override
    public void setCloseClickListener(OnClickListener clickListener) {
        viewBinding.ivClose.setOnClickListener(clickListener);
    }

    //-------- Ask or Show button ----------

    public final void setAskOrShowText(String text) {
        viewBinding.tvAskHostOrShow.setText(text);
    }

    public final void setAskOrShowClickListener(OnClickListener clickListener) {
        viewBinding.tvAskHostOrShow.setOnClickListener(clickListener);
    }

    public final void setAskOrShowVisibility(int visibility) {
        viewBinding.tvAskHostOrShow.setVisibility(visibility);
    }


    //-------- Asked or Showing tag ----------

    public final void setAskedOrShowingText(String text) {
        viewBinding.tvAskedOrShowing.setText(text);

        // Only the exact "showing" string gets the plain style, with no background, no padding and
        // black_40 text. Any other text, including null, gets the grey rectangle with 8dp side
        // padding and black_26 text.
        if (TextUtils.equals(ResourceUtils.getString(R.string.live_streaming_ask_host_show_btn_showing), text)) {
            setAskOrShowBgDrawable(null);
            viewBinding.tvAskedOrShowing.setTextColor(ResourceUtils.getColor(R.color.black_40));
        } else {
            setAskOrShowBgDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_grey_rectange));
            viewBinding.tvAskedOrShowing.setTextColor(ResourceUtils.getColor(R.color.black_26));
        }
    }

    public final void setAskedOrShowingVisibility(int visibility) {
        viewBinding.tvAskedOrShowing.setVisibility(visibility);
    }

    private void setAskOrShowBgDrawable(Drawable drawable) {
        viewBinding.tvAskedOrShowing.setBackground(drawable);
        // Padding is reset to zero with the null background so a tag that switches from "asked" to
        // "showing" does not keep the 8dp inset.
        if (drawable == null) {
            viewBinding.tvAskedOrShowing.setPadding(0, 0, 0, 0);
        } else {
            viewBinding.tvAskedOrShowing.setPadding((int) DimenUtils.dpToPx(8), 0, (int) DimenUtils.dpToPx(8), 0);
        }
    }

    //--------- Add To Cart button ----------

    public final void setProductCardAddCartClickListener(OnClickListener clickListener) {
        // The add-to-cart icon and the dp card icon share one listener, so the caller tells them
        // apart by the View it receives, if it needs to.
        viewBinding.ivProductCardAddCart.setOnClickListener(clickListener);
        viewBinding.ivProductDpCard.setOnClickListener(clickListener);
    }

    public final void setProductCardAddCartVisibility(int visibility) {
        viewBinding.ivProductCardAddCart.setVisibility(visibility);
    }

    public final void setDpProductCardVisibility(int visibility) {
        viewBinding.ivProductDpCard.setVisibility(visibility);
    }

    //---------Data----------

    /**
     * 从数据初始化View
     */
    public final void bind(ProductInfoEntity info) {
        this.productInfo = info;

        //初始化排名角标
        int id = info.getId();
        // Ids of zero or below hide the rank badge. For example, id 42 gets a fixed 16dp-wide
        // black oval with no padding. Id 150 gets a wrap-content width, the second oval and 2dp
        // side padding. Id 12345 shows "9999+".
        if (id <= 0) {
            viewBinding.tvProductSort.setVisibility(GONE);
        } else {
            viewBinding.tvProductSort.setVisibility(VISIBLE);

            // clone() copies the layout's current constraints, so applyTo() changes only the badge
            // width and leaves the rest of the card as laid out.
            constraintSet.clone(this);
            int right;
            Drawable rankBadgeDrawable;
            int padding;
            if (id < 100) {
                right = (int) DimenUtils.dpToPx(16);
                rankBadgeDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_black_oval);
                padding = 0;
            } else {
                right = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                rankBadgeDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_second_oval);
                padding = (int) DimenUtils.dpToPx(2);
            }
            constraintSet.constrainWidth(
                    viewBinding.tvProductSort.getId(),
                    right
            );
            constraintSet.applyTo(this);

            viewBinding.tvProductSort.setPadding(
                    padding,
                    0,
                    padding,
                    0
            );
            viewBinding.tvProductSort.setBackground(rankBadgeDrawable);
            viewBinding.tvProductSort.setText(id > 9999 ? "9999+" : String.valueOf(id));
        }


        // With no image, the default drawable is set directly. With an image, the same default is
        // the placeholder while loading and the fallback on error.
        if (!ActivityUtils.isEmpty(info.getImage())) {
            ImageRequestBuilder request = LiveStreamingHolder.getImageLoader()
                    .with(viewBinding.tvName.getContext())
                    .load(ImageUrlHelper.getImageUrl(info.getImage()));
            request.setPlaceholder(R.drawable.live_streaming_ic_list_product_default);
            request.setErrorImage(R.drawable.live_streaming_ic_list_product_default);
            request.into(viewBinding.ivProductItem);
        } else {
            viewBinding.ivProductItem.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default));
        }

        // The name gets one line when sp_flag is set, the same case that shows the streaming price
        // tag below, and two lines otherwise.
        viewBinding.tvName.setMaxLines(info.isSp_flag() ? 1 : 2);
        viewBinding.tvName.setText(info.getName());

        viewBinding.tvDiscount.setText(
                ProductTextUtilKt.getPriceWithOriginText(
                        info,
                        RobotoUtils.getTypeface(getContext(), 3),
                        RobotoUtils.getTypeface(getContext(), 1)
                ));

        // Reverses showLoading(): data shown, loading and retry groups hidden.
        viewBinding.dataGroup.setVisibility(VISIBLE);
        viewBinding.loadingGroup.setVisibility(GONE);
        viewBinding.loadingRetryGroup.setVisibility(GONE);

        if (info.needShowEmptyStockMask()) {
            viewBinding.rtProductItemEmptyStockMask.setVisibility(VISIBLE);
        } else {
            viewBinding.rtProductItemEmptyStockMask.setVisibility(View.GONE);
        }


        if (info.isSp_flag()) {
            // The left count is set to -1 before the timer starts for this item's sp_end_time.
            // startLiveTimer's return value picks the mode that applyMode shows.
            viewBinding.tvStreamingPriceTag.setLeftCount(-1L);
            ProductTimerTagView priceTag = viewBinding.tvStreamingPriceTag;
            priceTag.applyMode(
                    priceTag.startLiveTimer(info.getItem_id(), info.sp_end_time, timerHelper, null));
        } else {
            viewBinding.tvStreamingPriceTag.setVisibility(GONE);
        }
    }


    @Override
    public final void showLoading() {
        // The rank badge is hidden here as well, and only bind() with an id above zero shows it
        // again.
        viewBinding.tvProductSort.setVisibility(View.GONE);
        viewBinding.dataGroup.setVisibility(View.GONE);
        viewBinding.loadingGroup.setVisibility(VISIBLE);
        viewBinding.loadingRetryGroup.setVisibility(View.GONE);
    }

    // 1: ask host / asked tag, 4: add to cart, 5: product dp card
    public final void setOnlyOneButtonShow(int mode) {
        // All four controls are hidden first, so only the controls of the chosen mode end up
        // visible. An unknown mode leaves none visible.
        setAskOrShowVisibility(GONE);
        setAskedOrShowingVisibility(GONE);
        setProductCardAddCartVisibility(GONE);
        setDpProductCardVisibility(GONE);

        switch (mode) {
            // Mode 1 shows both the ask/show button and the asked/showing tag. Which text each
            // holds depends on the setters.
            case 1:
                setAskOrShowVisibility(VISIBLE);
                setAskedOrShowingVisibility(VISIBLE);
                break;

            case 4:
                // Modes 4 and 5 widen their icon's touch area by 10dp before making the icon
                // visible.
                expandClickArea(
                        mode,
                        (int) DimenUtils.dpToPx(10)
                );
                setProductCardAddCartVisibility(VISIBLE);
                break;

            case 5:
                expandClickArea(
                        mode,
                        (int) DimenUtils.dpToPx(10)
                );
                setDpProductCardVisibility(VISIBLE);
                break;

            default:
                break;
        }
    }

    public final void expandClickArea(int buttonType, int expandPx) {
        View button;
        // Every buttonType other than 4 targets the dp card icon.
        if (buttonType == 4) {
            button = viewBinding.ivProductCardAddCart;
        } else {
            button = viewBinding.ivProductDpCard;
        }

        View parent = null;

        if (button.getParent() instanceof View) {
            parent = (View) button.getParent();
        }
        // Without a View parent, the touch area is left unchanged. The post defers the runnable to
        // the parent's message queue instead of running it during this call, and any throwable
        // from post() is caught and dropped, so the caller still goes on to show the icon.
        if (parent != null) {
            try {
                parent.post(
                        new ExpandTouchAreaRunnable(button, expandPx, parent)
                );
            } catch (Throwable e) {
            }
        }

    }

}
