/*
 * Shows the product currently on display in a live session, or a placeholder when there is none,
 * and lets a close click start a request for that session. The constructor resolves the child
 * views and takes the shared store and product task runner from their providers. bindProduct
 * switches between the product and placeholder layouts and fills in the image and price. onClick
 * handles the close icon: it swaps the icon for a progress spinner and runs a request whose result
 * goes to a ProductShowCallback built with this view.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.live.livestreaming.LiveStreamingProvider;
import com.dalveren.live.livestreaming.base.BaseLiveView;
import com.dalveren.live.livestreaming.common.store.LiveStore;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.task.ProductTaskRunner;
import com.dalveren.live.livestreaming.network.service.NetworkServiceProvider;
import com.dalveren.live.livestreaming.util.ImageUrlUtils;
import com.dalveren.live.livestreaming.util.LiveSessionManager;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StringUtils;
import com.dalveren.sz.image.ImageLoader;
import com.dalveren.sz.image.ImageRequest;
import com.dalveren.tw.dfpluginshopee7.R;

public class ProductShowView extends BaseLiveView implements View.OnClickListener {

  public static final int DEFAULT = 0;
  public int liveMode;

  public ImageView productImage;
  public TextView priceText;
  public TextView defaultText;
  public ImageView closeButton;
  public RelativeLayout showProductLayout;
  public LinearLayout defaultLayout;
  public ProgressBar loadingProgress;
  public ClickListener clickListener;
  public ProductTaskRunner productTaskRunner;
  /**
   * The value from the latest bindProduct call, which may be null.
   */
  public ProductInfoEntity product;
  public LiveStore store;

  @Override
  public final int getLayoutId() {
    return R.layout.live_streaming_layout_show_product;
  }

  public ProductShowView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // defaultText is used at once below, so the layout must already be in place when super
    // returns.
    productImage = (ImageView) findClickableView(R.id.iv_show_product, this);
    priceText = findViewById(R.id.tv_show_product_price);
    closeButton = (ImageView) findClickableView(R.id.iv_product_show_close, this);
    showProductLayout = findViewById(R.id.rl_show_product);
    defaultText = findViewById(R.id.tv_show_product_default);
    defaultLayout = findViewById(R.id.ll_show_product_default);
    loadingProgress = findViewById(R.id.loading_progress);
    defaultText.setText(ResourceUtils.getString(R.string.live_streaming_host_preview_no_product_shown));
    store = LiveStreamingProvider.Companion.getStore();
    productTaskRunner = NetworkServiceProvider.getProductTaskRunner();
  }

  public void bindProduct(ProductInfoEntity productInfo) {
    product = productInfo;
    // Starts from the product state. A null product then hides the product layout and shows the
    // default placeholder instead.
    defaultLayout.setVisibility(GONE);
    // Starts from the product state; a null product then hides the product layout and shows the
    // placeholder instead.
    showProductLayout.setVisibility(VISIBLE);
    if (productInfo == null) {
      showProductLayout.setVisibility(GONE);
      defaultLayout.setVisibility(VISIBLE);
    } else {
      if (!StringUtils.isEmpty(productInfo.getImage())) {
        ImageLoader imageLoader = LiveStreamingProvider.getImageLoader();
        Context context = getContext();
        ImageRequest<Drawable> imageRequest =
            imageLoader.with(context).load(ImageUrlUtils.getImageUrl(productInfo.getImage()));
        imageRequest.placeholder(R.drawable.live_streaming_ic_show_product_default);
        imageRequest.error(R.drawable.live_streaming_ic_show_product_default);
        imageRequest.into(productImage);
      } else {
        productImage.setImageResource(R.drawable.live_streaming_ic_show_product_default);
      }
      String symbol = PriceFormatter.getCurrencySymbol();
      // The price falls back from price to price_before_discount to price_min, using the first
      // non-empty one; price_min is formatted even when it is empty too.
      if (!StringUtils.isEmpty(productInfo.getPrice())) {
        priceText.setText(symbol + PriceFormatter.formatPrice(productInfo.getPrice()));
      } else if (!StringUtils.isEmpty(productInfo.getPrice_before_discount())) {
        priceText.setText(symbol + PriceFormatter.formatPrice(productInfo.getPrice_before_discount()));
      } else priceText.setText(symbol + PriceFormatter.formatPrice(productInfo.getPrice_min()));
    }
  }

  public void setClickListener(ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setLiveMode(int liveMode) {
    this.liveMode = liveMode;
  }

  @Override
  public void onClick(View v) {
    // Any id other than the close icon is ignored.
    switch (v.getId()) {
      case R.id.iv_product_show_close:
        // Within this class nothing shows the close icon or hides the spinner again, so any reset
        // depends on the callback that receives this view.
        closeButton.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
        productTaskRunner.execute(
            new ProductTaskRunner.ProductTaskRequest(LiveSessionManager.getInstance().sessionId),
            new ProductShowCallback(this));
        break;
    }
  }

  public interface ClickListener {}
}
