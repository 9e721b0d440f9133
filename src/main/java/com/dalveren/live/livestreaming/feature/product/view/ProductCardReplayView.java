/*
 * Shows a product card for replay playback, moving between data, loading and retry states by
 * toggling view groups. The constructor inflates the layout, resolves the child views into a
 * binding object and builds a price listener. bindProduct fills the card from a ProductInfoEntity
 * and keeps that entity in productInfo, so the listener can later merge price updates into it and
 * rebind. showLoading switches back to the loading state. The setter methods wire clicks and
 * visibility for the action buttons, and setOnlyOneButtonShow leaves at most one of them visible.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.dalveren.live.livestreaming.LiveStreamingProvider;
import com.dalveren.live.livestreaming.audience.DisplayUtils;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingViewProductCardReplayBinding;
import com.dalveren.live.livestreaming.feature.product.ProductCardActions;
import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.util.ImageUrlUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StringUtils;
import com.dalveren.sz.image.ImageLoader;
import com.dalveren.sz.image.ImageRequest;
import com.dalveren.sz.szwidget.roboto.RobotoFontUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductCardReplayView extends ConstraintLayout implements ProductCardActions {
  /**
   * Assigned once in the constructor; every other method reads child views through it, so none may
   * run before construction completes.
   */
  public LiveStreamingViewProductCardReplayBinding mViewBinding;
  /**
   * Passed to createCountdown in bindProduct; each update it receives is posted to the view's
   * message queue before productInfo is touched.
   */
  public final ProductPriceMonitor.PriceChangeListener priceChangeHandler;
  /**
   * The entity from the latest bindProduct call; while it is null, price updates are dropped.
   */
  public ProductInfoEntity productInfo;
  /**
   * Reused by every bindProduct call that shows the sort badge.
   */
  public final ConstraintSet constraintSet = new ConstraintSet();

  public ProductCardReplayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductCardReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // With this view as root, the inflated children are attached here, so the findViewById lookups
    // below search them directly.
    LayoutInflater.from(context).inflate(R.layout.live_streaming_view_product_card_replay, this);
    // Look up every required view; a missing one aborts with its resource name.
    int missingId;
    // Each step records the id before its lookup, so a break out of this labeled block leaves
    // missingId at the first view not found; the cover image, progress bar and two tip texts are
    // checked but not kept in the binding.
    bind:
    {
      missingId = R.id.data_group;
      Group dataGroup = (Group) findViewById(missingId);
      if (dataGroup == null) break bind;
      missingId = R.id.iv_close;
      ImageView ivClose = (ImageView) findViewById(missingId);
      if (ivClose == null) break bind;
      missingId = R.id.iv_product_card_add_cart;
      ImageView ivProductCardAddCart = (ImageView) findViewById(missingId);
      if (ivProductCardAddCart == null) break bind;
      missingId = R.id.iv_product_dp_card;
      ImageView ivProductDpCard = (ImageView) findViewById(missingId);
      if (ivProductDpCard == null) break bind;
      missingId = R.id.iv_product_item;
      ImageView ivProductItem = (ImageView) findViewById(missingId);
      if (ivProductItem == null) break bind;
      missingId = R.id.iv_product_item_cover;
      if ((ImageView) findViewById(missingId) == null) break bind;
      missingId = R.id.loading_group;
      Group loadingGroup = (Group) findViewById(missingId);
      if (loadingGroup == null) break bind;
      missingId = R.id.loading_progress;
      if ((ProgressBar) findViewById(missingId) == null) break bind;
      missingId = R.id.loading_retry_group;
      Group loadingRetryGroup = (Group) findViewById(missingId);
      if (loadingRetryGroup == null) break bind;
      missingId = R.id.tv_ask_host_or_show;
      LSRobotoTextView tvAskHostOrShow = (LSRobotoTextView) findViewById(missingId);
      if (tvAskHostOrShow == null) break bind;
      missingId = R.id.tv_discount;
      RobotoTextView tvDiscount = (RobotoTextView) findViewById(missingId);
      if (tvDiscount == null) break bind;
      missingId = R.id.tv_loading_fail_tip;
      if ((LSRobotoTextView) findViewById(missingId) == null) break bind;
      missingId = R.id.tv_loading_tip;
      if ((LSRobotoTextView) findViewById(missingId) == null) break bind;
      missingId = R.id.tv_name;
      RobotoTextView tvName = (RobotoTextView) findViewById(missingId);
      if (tvName == null) break bind;
      missingId = R.id.tv_product_sort;
      LSRobotoTextView tvProductSort = (LSRobotoTextView) findViewById(missingId);
      if (tvProductSort == null) break bind;
      missingId = R.id.tv_retry;
      LSRobotoTextView tvRetry = (LSRobotoTextView) findViewById(missingId);
      if (tvRetry == null) break bind;
      missingId = R.id.tv_streaming_price_tag;
      ProductTimerTagView tvStreamingPriceTag = (ProductTimerTagView) findViewById(missingId);
      if (tvStreamingPriceTag == null) break bind;

      // Reached only when every lookup succeeded; the argument order must match the binding's
      // constructor, since swapping two views of the same type would still compile but bind the
      // wrong fields.
      mViewBinding =
          new LiveStreamingViewProductCardReplayBinding(
              this,
              dataGroup,
              ivClose,
              ivProductCardAddCart,
              ivProductDpCard,
              ivProductItem,
              loadingGroup,
              loadingRetryGroup,
              tvAskHostOrShow,
              tvDiscount,
              tvName,
              tvProductSort,
              tvRetry,
              tvStreamingPriceTag);
      // Full parent width, with height fitted to the content.
      setLayoutParams(
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      // setCompoundDrawables draws a drawable at its own bounds, so the icon is given a 16dp
      // square first; without bounds it would draw at zero size.
      Drawable topDrawable =
          ResourceUtils.getDrawable(R.drawable.live_streaming_ic_retry);
      int dp16 = (int) DisplayUtils.dpToPx(16f);
      topDrawable.setBounds(0, 0, dp16, dp16);
      mViewBinding.tvRetry.setCompoundDrawables(topDrawable, null, null, null);
      mViewBinding.tvRetry.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(4f));

      // post moves the merge and rebind onto the UI thread, whichever thread reports the change.
      priceChangeHandler =
          new ProductPriceMonitor.PriceChangeListener() {
            @Override
            public void onPriceChanged(ProductInfoEntity priceInfo) {
              post(
                  new Runnable() {
                    @Override
                    public void run() {
                      if (productInfo != null) {
                        // Merges the new price into the current entity, then rebinds the whole
                        // card, which also starts the countdown again when sp_flag is set.
                        productInfo.setPriceToMore(priceInfo);
                        bindProduct(productInfo);
                      }
                    }
                  });
            }
          };
      // Skips the exception below, which is reached only through a break from the block.
      return;
    }
    // getResourceName returns the package:type/name form, so a missing close icon yields a message
    // ending in id/iv_close.
    String resourceName = getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Switches the card to its data state and fills it from info; info must not be null, since getId
   * is read at once.
   */
  public void bindProduct(ProductInfoEntity info) {
    this.productInfo = info;
    // An id of zero or below hides the sort badge, so id 0 shows no number.
    if (info.getId() <= 0) {
      mViewBinding.tvProductSort.setVisibility(GONE);
    } else {
      mViewBinding.tvProductSort.setVisibility(VISIBLE);
      constraintSet.f(this);

      int width;
      int horizontalPading;
      Drawable bgDrawable;
      // Ids of three or more digits get a content-wrapped badge with 2dp side padding and the
      // second oval; ids 1 to 99 use a fixed 16dp circle with no padding, so id 7 gets the circle
      // and id 150 the wrapped badge.
      if (info.getId() >= 100) {
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        horizontalPading = (int) DisplayUtils.dpToPx(2f);
        bgDrawable =
            ResourceUtils.getDrawable(R.drawable.live_streaming_bg_second_oval);
      } else {
        width = (int) DisplayUtils.dpToPx(16f);
        horizontalPading = 0;
        bgDrawable =
            ResourceUtils.getDrawable(R.drawable.live_streaming_bg_black_oval);
      }
      constraintSet.j(mViewBinding.tvProductSort.getId(), width);
      constraintSet.b(this);
      mViewBinding.tvProductSort.setPadding(
          horizontalPading, 0, horizontalPading, 0);
      mViewBinding.tvProductSort.setBackground(bgDrawable);
      // Caps the label: id 12000 shows 9999+, while id 9999 shows 9999.
      mViewBinding.tvProductSort.setText(info.getId() > 9999?"9999+":String.valueOf(info.getId()));
    }

    // With an image URL, the loader shows the default icon while loading and on failure; without
    // one the default icon is set directly, so a rebind with no image does not keep the previous
    // picture.
    if (!StringUtils.isEmpty(info.getImage())) {
      ImageLoader imageLoader = LiveStreamingProvider.getImageLoader();
      Context context = mViewBinding.tvName.getContext();
      ImageRequest<Drawable> imageRequest =
              imageLoader.with(context)
              .load(ImageUrlUtils.getImageUrl(info.getImage()));
      imageRequest.placeholder(R.drawable.live_streaming_ic_list_product_default);
      imageRequest.error(R.drawable.live_streaming_ic_list_product_default);
      imageRequest.into(mViewBinding.ivProductItem);
    } else {
      mViewBinding.ivProductItem.setImageResource(R.drawable.live_streaming_ic_list_product_default);
    }

    mViewBinding.tvName.setText(info.getName());
    mViewBinding.tvDiscount.setText(
        ProductTextUtilKt.getDiscountText(
            info,
            RobotoFontUtils.getTypeface(getContext(), 3),
            RobotoFontUtils.getTypeface(getContext(), 1)));

    // The data group is shown and the loading and retry groups are hidden; showLoading reverses
    // the first two.
    mViewBinding.dataGroup.setVisibility(VISIBLE);
    mViewBinding.loadingGroup.setVisibility(GONE);
    mViewBinding.loadingRetryGroup.setVisibility(GONE);

    // Only flagged products get a countdown, which reports price changes back through
    // priceChangeHandler; other products hide the tag.
    if (info.isSp_flag()) {
      mViewBinding.tvStreamingPriceTag.setLeftCount(info.sp_min_stock);
      mViewBinding.tvStreamingPriceTag.startCountdown(
          mViewBinding
              .tvStreamingPriceTag
              .createCountdown(info.getItem_id(), info.sp_end_time, priceChangeHandler));
    } else {
      mViewBinding.tvStreamingPriceTag.setVisibility(GONE);
    }
  }

  @Override
  public void showLoading() {
    // The sort badge is hidden as well; bindProduct shows it again for positive ids.
    mViewBinding.tvProductSort.setVisibility(GONE);
    mViewBinding.dataGroup.setVisibility(GONE);
    mViewBinding.loadingGroup.setVisibility(VISIBLE);
    mViewBinding.loadingRetryGroup.setVisibility(GONE);
  }

  @Override
  public void setCloseClickListener(@NonNull View.OnClickListener clickListener) {
    mViewBinding.ivClose.setOnClickListener(clickListener);
  }

  // ask host or show
  public void setAskOrShowVisibility(int visibility) {
    mViewBinding.tvAskHostOrShow.setVisibility(visibility);
  }

  public void setAskOrShowText(@NonNull String text) {
    mViewBinding.tvAskHostOrShow.setText(text);
  }

  public void setAskOrShowBgDrawable(Drawable drawable) {
    mViewBinding.tvAskHostOrShow.setBackground(drawable);
  }

  public void setAskOrShowTextColor(@ColorInt int textColor) {
    mViewBinding.tvAskHostOrShow.setTextColor(textColor);
  }

  public void setAskOrShowClickListener(View.OnClickListener clickListener) {
    mViewBinding.tvAskHostOrShow.setOnClickListener(clickListener);
  }

  // add cart
  public void setProductCardAddCartVisibility(int visibility) {
    mViewBinding.ivProductCardAddCart.setVisibility(visibility);
  }

  public void setDpProductCardVisibility(int visibility) {
    mViewBinding.ivProductDpCard.setVisibility(visibility);
  }

  /**
   * Both the add-cart icon and the dp card icon share this listener, so a caller must check the
   * clicked view to tell them apart.
   */
  public void setProductCardAddCartClickListener(View.OnClickListener clickListener) {
    mViewBinding.ivProductCardAddCart.setOnClickListener(clickListener);
    mViewBinding.ivProductDpCard.setOnClickListener(clickListener);
  }

  @Override
  public void setRetryClickListener(View.OnClickListener clickListener) {
    mViewBinding.tvRetry.setOnClickListener(clickListener);
  }

  /**
   * Hides all three action buttons first; action 1 then shows the ask-or-show text, 4 the add-cart
   * icon and 5 the dp card icon, and any other value leaves all three hidden.
   */
  public void setOnlyOneButtonShow(int action) {
    setAskOrShowVisibility(GONE);
    setProductCardAddCartVisibility(GONE);
    setDpProductCardVisibility(GONE);
    switch (action) {
      case 1:
        setAskOrShowVisibility(VISIBLE);
        break;
      case 4:
        // The animator is posted, so it runs after the visibility change on the next line has been
        // applied.
        animateButton(4, (int) DisplayUtils.dpToPx(10f));
        setProductCardAddCartVisibility(VISIBLE);
        break;
      case 5:
        animateButton(5, (int) DisplayUtils.dpToPx(10f));
        setDpProductCardVisibility(VISIBLE);
        break;
      default:
    }
  }

  /**
   * Any action other than 4 targets the dp card icon. The animator is posted on the button's
   * parent so that it runs later on the UI thread; if the parent is not a View nothing is
   * animated, and any exception from posting is discarded.
   */
  public void animateButton(int action, int margin) {
    final View addCartButton;
    if (action == 4) addCartButton = mViewBinding.ivProductCardAddCart;
    else addCartButton = mViewBinding.ivProductDpCard;

    ViewParent buttonParent = addCartButton.getParent();
    View parent = buttonParent instanceof View ? (View) buttonParent : null;
    if (parent != null) {
      try {
        parent.post(new ButtonAnimator(addCartButton, margin, parent));
      } catch (Throwable ignore) {

      }
    }
  }
}
