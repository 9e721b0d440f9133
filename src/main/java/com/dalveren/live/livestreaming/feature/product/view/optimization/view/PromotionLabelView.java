/*
 * Draws a product card's row of promotion labels (stream price, platform price, flash sale,
 * voucher, shipping, cash on delivery, package deals, wholesale, recommended reason) and reports
 * which ones ended up shown. bind fills the fixed child views of the inflated layout, sets each
 * one INVISIBLE and registers a one-shot layout or pre-draw callback per label. updateLayoutWidths
 * collects each measured width by label index and, once every index has an entry, shows labels
 * left to right while they fit the row and hides the rest, then sends a ProductCardTrackInfo to
 * the impression listener. measureLabels is a separate, synchronous path: it builds throwaway
 * views, fits them into a given width and returns the track info, leaving the row empty and GONE.
 * The entity list, the two index maps and the tracking fields carry state from bind to the layout
 * callbacks, which is why bind calls reset before storing anything new.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.PromotionLabelViewBinding;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductLabel;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerListeners;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerTagView;
import com.dalveren.live.livestreaming.feature.product.view.optimization.ImpressionListener;
import com.dalveren.live.livestreaming.feature.product.view.optimization.ProductCardTrackInfo;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelEntity;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionType;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VoucherLabel;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceProvider;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PromotionLabelView extends LinearLayout {
   public static final int MODE_ADD;
   public static final int MODE_OTHER;

   /**
    * Gap between labels: 4dp converted to pixels once, when the class loads. It matches the 4dp
    * right margin set in measureLabels and is added to every label's width when fitting.
    */
   public static final int MARGIN_DP = (int)DimenUtils.dpToPx(4.0F);
   /**
    * Read only through getMViewBinding; the supplier given in the constructor inflates
    * PromotionLabelViewBinding with this view as the parent.
    */
   public final kotlin.m viewBindingLazy;
   /**
    * Passed to the upcoming platform-price timer in bind; a null argument to bind resets it to
    * true.
    */
   public boolean showTimers;
   /**
    * MODE_ADD picks a global-layout callback in bind; any other value picks a pre-draw callback.
    */
   public int displayMode;
   /**
    * Non-null labels of the current bind, in server order. Its size is the number of index entries
    * updateLayoutWidths waits for before it lays the row out.
    */
   public ArrayList<PromotionLabelEntity> promotionLabelEntities;
   /**
    * Label index to measured width in pixels, filled by updateLayoutWidths; indexes with nothing
    * to show are stored as 0 by bind.
    */
   public HashMap<Integer, Integer> indexWidthMap;
   /**
    * Label index to the view that shows it, or null when that label shows nothing. Entries left
    * here after fitting are the ones that get hidden.
    */
   public HashMap<Integer, View> indexViewMap;
   public ProductInfoEntity productInfo;
   /**
    * Row width used for fitting. It is 0 until the first layout callback copies this view's
    * measured width, and reset does not clear it, so the first measured value stays in use for
    * later binds.
    */
   public int maxWidth;
   public ProductTimerListeners.Callback labelActionListener;
   /**
    * Set when a free-shipping-special badge is bound; a plain free-shipping label that comes later
    * in the same list is then skipped.
    */
   public boolean hasFss;
   public ImpressionListener impressionListener;
   /**
    * Package promo type of the last bound package label, reported only while the package view is
    * visible.
    */
   public String packagePromoTypeForTrack;
   /**
    * Voucher tracking values from the last bound voucher label; they are reported as they are,
    * whether or not the voucher tag is still visible after fitting.
    */
   public boolean lsExclusiveVoucherForTrack;
   public String voucherTypeForTrack;

   public PromotionLabelView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // The binding inflates with attachToRoot true, so its label views become direct children of
      // this LinearLayout.
      this.viewBindingLazy = (kotlin.m)kotlin.f.c(() -> PromotionLabelViewBinding.inflate(LayoutInflater.from(context), this, true));
      this.showTimers = true;
      // Defaults match bind's handling of null arguments: timers shown and MODE_ADD.
      this.displayMode = MODE_ADD;
      this.promotionLabelEntities = new ArrayList<>();
      this.indexWidthMap = new HashMap<>();
      this.indexViewMap = new HashMap<>();
      this.packagePromoTypeForTrack = "";
      this.voucherTypeForTrack = "";
   }

   private final PromotionLabelViewBinding getMViewBinding() {
      return (PromotionLabelViewBinding)this.viewBindingLazy.getValue();
   }

   /**
    * Binds one product's promotion labels into the fixed child views. Each label either picks a
    * binding view and prepares it, or yields null. Non-null views start INVISIBLE and wait for a
    * layout callback; null ones are recorded at once as zero-width placeholders. If nothing was
    * bound, an all-false track info is sent right away, because no callback will ever report.
    */
   public final void bind(ProductInfoEntity productInfoEntity, ImpressionListener impressionListener, ProductTimerListeners.Callback labelActionListener, Boolean showTimer, Integer displayMode) {
      boolean bindSuccess = false;
      // Null arguments fall back to showing timers and to MODE_ADD.
      this.showTimers = showTimer != null ? showTimer.booleanValue() : true;
      this.displayMode = displayMode != null ? displayMode.intValue() : MODE_ADD;
      ArrayList<PromotionLabelEntity> labels;
      // A missing label object or list is treated as an empty list, which leads straight to the
      // empty report at the end.
      if (productInfoEntity.getLabel() != null && productInfoEntity.getLabel().promotionLabels != null) {
         labels = productInfoEntity.getLabel().promotionLabels;
      } else {
         labels = new ArrayList<>();
      }

      // reset clears productInfo, the entity list and the tracking fields, so it has to run before
      // the new values are stored below.
      this.reset();
      this.productInfo = productInfoEntity;
      this.labelActionListener = labelActionListener;
      if (labels != null && !labels.isEmpty()) {
         for (PromotionLabelEntity labelEntity : labels) {
            if (labelEntity != null) {
               // Null entries are dropped here, so the loop indexes below count only real labels.
               // These indexes are also the keys of the width and view maps.
               this.promotionLabelEntities.add(labelEntity);
            }
         }

         // Stored only when there are labels; with none, the argument is used directly by the
         // empty report below and the field keeps its previous value.
         this.impressionListener = impressionListener;
         int size = this.promotionLabelEntities.size();

         for (int index = 0; index < size; ++index) {
            PromotionLabelViewBinding binding = this.getMViewBinding();
            PromotionLabelEntity entity = this.promotionLabelEntities.get(index);
            int type = entity.getType();
            String labelText = "";
            View labelView;
            if (type == PromotionType.stream_price.getValue()) {
               // The remaining stock is passed only when this is the sole label; with several
               // labels, -1 is passed instead. The flash-sale branch follows the same rule.
               if (this.promotionLabelEntities.size() == 1) {
                  binding.tvStreamingPriceTag.setLeftCount(entity.getStock());
               } else {
                  binding.tvStreamingPriceTag.setLeftCount(-1L);
               }

               long endTime = entity.getEnd_time();
               // An end time of zero or less means no end, so the tag is shown. It is hidden only
               // when a positive end time is earlier than PriceFormatter.getCurrentTime().
               if (endTime <= 0L || endTime >= PriceFormatter.getCurrentTime()) {
                  ProductTimerTagView tagView = binding.tvStreamingPriceTag;
                  ProductInfoEntity info = this.productInfo;
                  // startLiveTimer receives the item id (null when there is no product) and the
                  // end time, and its result is handed to applyMode.
                  tagView.applyMode(tagView.startLiveTimer(info != null ? Long.valueOf(info.getItem_id()) : null, endTime, this.labelActionListener, null));
                  labelView = binding.tvStreamingPriceTag;
               } else {
                  ProductTimerTagView tagView = binding.tvStreamingPriceTag;
                  tagView.setVisibility(8);
                  labelView = null;
               }
            } else if (type == PromotionType.recommended_reason.getValue()) {
               // A recommended reason with empty type_name shows nothing and becomes a zero-width
               // placeholder.
               if (!TextUtils.isEmpty(entity.getType_name())) {
                  binding.recommendedReason.setText(entity.getType_name());
                  labelView = binding.recommendedReason;
               } else {
                  View reasonView = binding.recommendedReason;
                  reasonView.setVisibility(8);
                  labelView = null;
               }
            } else if (type == PromotionType.upcoming_platform_stream_price.getValue()) {
               long startTime = entity.getStart_time();
               // Same rule as the end time above, applied to the start: the upcoming tag is hidden
               // only once a positive start time has passed.
               if (startTime <= 0L || startTime >= PriceFormatter.getCurrentTime()) {
                  if (!TextUtils.isEmpty(entity.getText())) {
                     // The price is the currency symbol followed by the formatted text. With empty
                     // text, labelText stays "" and the upcoming string gets an empty price.
                     labelText = PriceFormatter.getCurrencySymbol() + PriceFormatter.formatPrice(entity.getText());
                  }

                  binding.upcomingStreamingPriceTag.applyStatus(1, ResourceUtils.getString(R.string.live_streaming_price_upcoming, labelText));
                  PromotionPspLabelTimerView upcomingView = binding.upcomingStreamingPriceTag;
                  ProductInfoEntity info = this.productInfo;
                  upcomingView.startTimer(info != null ? Long.valueOf(info.getItem_id()) : null, startTime, this.labelActionListener, this.productInfo, this.showTimers);
                  labelView = binding.upcomingStreamingPriceTag;
               } else {
                  PromotionPspLabelTimerView upcomingView = binding.upcomingStreamingPriceTag;
                  upcomingView.setVisibility(8);
                  labelView = null;
               }
            } else if (type == PromotionType.ongoing_platform_stream_price.getValue()) {
               long endTime = entity.getEnd_time();
               if (endTime <= 0L || endTime >= PriceFormatter.getCurrentTime()) {
                  // Status 2 marks the ongoing platform price and status 1 the upcoming one.
                  // Unlike the stream-price tag, the ongoing tag always receives the stock,
                  // whatever the label count.
                  binding.ongoingStreamingPriceTag.applyStatus(2, ResourceUtils.getString(R.string.live_streaming_price_psp));
                  PromotionPspLabelTimerView ongoingView = binding.ongoingStreamingPriceTag;
                  ProductInfoEntity info = this.productInfo;
                  PromotionPspLabelTimerView.startTimerFor(ongoingView, info != null ? Long.valueOf(info.getItem_id()) : null, endTime, this.labelActionListener);
                  binding.ongoingStreamingPriceTag.setLeftCount(entity.getStock());
                  labelView = binding.ongoingStreamingPriceTag;
               } else {
                  PromotionPspLabelTimerView ongoingView = binding.ongoingStreamingPriceTag;
                  ongoingView.setVisibility(8);
                  labelView = null;
               }
            } else if (type == PromotionType.flash_sale.getValue()) {
               long endTime = entity.getEnd_time();
               // Hidden only when a positive end time has passed; zero or negative end times keep
               // the flash sale visible.
               if (endTime > 0L && endTime < PriceFormatter.getCurrentTime()) {
                  PromotionLabelTimerView flashView = binding.flashSale;
                  flashView.setVisibility(8);
                  labelView = null;
               } else {
                  Drawable drawable;
                  // Each supported region has its own flash-sale drawable; any other region gets
                  // null, which drops the label.
                  if (ShopeeRegionUtils.isPh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_ph);
                  } else if (ShopeeRegionUtils.isMy()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_my);
                  } else if (ShopeeRegionUtils.isSg()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_sg);
                  } else if (ShopeeRegionUtils.isId()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_id);
                  } else if (ShopeeRegionUtils.isTh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_th);
                  } else if (ShopeeRegionUtils.isTw()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_tw);
                  } else if (ShopeeRegionUtils.isVn()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_vn);
                  } else if (ShopeeRegionUtils.isBr()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_flash_sale_br);
                  } else {
                     drawable = null;
                  }

                  if (drawable != null) {
                     if (this.promotionLabelEntities.size() == 1) {
                        binding.flashSale.setLeftCount(entity.getStock());
                     } else {
                        binding.flashSale.setLeftCount(-1L);
                     }

                     binding.flashSale.setImageDrawable(drawable);
                     PromotionLabelTimerView flashView = binding.flashSale;
                     ProductInfoEntity info = this.productInfo;
                     flashView.startTimer(info != null ? Long.valueOf(info.getItem_id()) : null, entity.getEnd_time(), this.labelActionListener);
                     labelView = binding.flashSale;
                  } else {
                     // With no regional badge, the view is hidden and its timer is stopped after
                     // canCancelWhenDetach is set to true.
                     PromotionLabelTimerView flashView = binding.flashSale;
                     flashView.setVisibility(8);
                     PromotionLabelTimerView timerView = binding.flashSale;
                     timerView.canCancelWhenDetach = true;
                     timerView.stopTimer();
                     labelView = null;
                  }
               }
            } else if (type == PromotionType.voucher.getValue()) {
               binding.voucherTag.setVoucher(entity.getVoucher_label());
               VoucherLabel voucherLabel = entity.getVoucher_label();
               // Voucher tracking fields are overwritten by each voucher label, so with several
               // vouchers the last one wins.
               this.lsExclusiveVoucherForTrack = voucherLabel != null && voucherLabel.lsExclusive;
               VoucherLabel typeLabel = entity.getVoucher_label();
               Integer voucherType;
               if (typeLabel != null) {
                  voucherType = typeLabel.voucherType;
               } else {
                  voucherType = null;
               }

               // Voucher type codes map to tracking names: 1 is cashback, 2 is free_shipping, and
               // 0 or 6 is percent_off. Any other code, or a null label, leaves labelText as "".
               if (voucherType != null && voucherType.intValue() == 1) {
                  labelText = "cashback";
               } else if (voucherType != null && voucherType.intValue() == 2) {
                  labelText = "free_shipping";
               } else if (voucherType != null && (voucherType.intValue() == 0 || voucherType.intValue() == 6)) {
                  labelText = "percent_off";
               }

               this.voucherTypeForTrack = labelText;
               labelView = binding.voucherTag;
            } else if (type == PromotionType.free_shipping_special.getValue()) {
               Drawable drawable;
               // Free-shipping-special has badges for fewer regions than plain free shipping.
               // Outside them the image is cleared and the label shows nothing.
               if (ShopeeRegionUtils.isPh()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_ph);
               } else if (ShopeeRegionUtils.isId()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_id);
               } else if (ShopeeRegionUtils.isTh()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_th);
               } else if (ShopeeRegionUtils.isVn()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_vn);
               } else if (ShopeeRegionUtils.isTw()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_tw);
               } else {
                  drawable = null;
               }

               if (drawable != null) {
                  this.hasFss = true;
                  binding.imageFss.setImageDrawable(drawable);
                  labelView = binding.imageFss;
               } else {
                  binding.imageFss.setImageDrawable(null);
                  labelView = null;
               }
            } else if (type == PromotionType.free_shipping.getValue()) {
               // Skipped only when a free-shipping-special badge was bound earlier in this same
               // list. If that label comes later in the list, both badges are bound.
               if (!this.hasFss) {
                  Drawable drawable;
                  if (ShopeeRegionUtils.isPh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_ph);
                  } else if (ShopeeRegionUtils.isMy()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_my);
                  } else if (ShopeeRegionUtils.isSg()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_sg);
                  } else if (ShopeeRegionUtils.isId()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_id);
                  } else if (ShopeeRegionUtils.isTh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_th);
                  } else if (ShopeeRegionUtils.isTw()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_tw);
                  } else if (ShopeeRegionUtils.isVn()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_vn);
                  } else if (ShopeeRegionUtils.isBr()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_br);
                  } else {
                     drawable = null;
                  }

                  if (drawable != null) {
                     binding.imageFs.setImageDrawable(drawable);
                     labelView = binding.imageFs;
                  } else {
                     binding.imageFs.setImageDrawable(null);
                     labelView = null;
                  }
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.cod.getValue()) {
               // Thailand has its own cash-on-delivery image; every other region uses the shared
               // one.
               binding.imageCod.setImageDrawable(ShopeeRegionUtils.isTh()
                       ? ResourceUtils.getDrawable(R.drawable.live_streaming_product_cod_th)
                       : ResourceUtils.getDrawable(R.drawable.live_streaming_product_cod_other));
               labelView = binding.imageCod;
            } else if (type == PromotionType.add_on_deal.getValue()) {
               View wholeSaleView = binding.wholeSale;
               // The three package-deal types share one packagePromo view and are bound only while
               // the wholesale view is not VISIBLE. When several match, the last one's text and
               // tracking type remain.
               if (wholeSaleView.getVisibility() != 0) {
                  binding.packagePromo.setText(entity.getText());
                  this.packagePromoTypeForTrack = "add_on_deal";
                  labelView = binding.packagePromo;
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.purchase_with_gift.getValue()) {
               View wholeSaleView = binding.wholeSale;
               if (wholeSaleView.getVisibility() != 0) {
                  binding.packagePromo.setText(entity.getText());
                  this.packagePromoTypeForTrack = "purchase_with_gift";
                  labelView = binding.packagePromo;
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.bundle_deal.getValue()) {
               View wholeSaleView = binding.wholeSale;
               if (wholeSaleView.getVisibility() != 0) {
                  binding.packagePromo.setText(entity.getText());
                  this.packagePromoTypeForTrack = "bundle_deal";
                  labelView = binding.packagePromo;
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.whole_sale.getValue()) {
               View packagePromoView = binding.packagePromo;
               // Wholesale hides a visible package label, so the two never show as VISIBLE
               // together from this branch.
               if (packagePromoView.getVisibility() == 0) {
                  View promoView = binding.packagePromo;
                  promoView.setVisibility(8);
               }

               labelView = binding.wholeSale;
            } else {
               labelView = null;
            }

            if (labelView != null) {
               // Final copies for the anonymous callbacks, which run later with this label's view
               // and index.
               final View spContentView = labelView;
               final int labelIndex = index;
               if (this.displayMode == MODE_ADD) {
                  ViewTreeObserver observer = labelView.getViewTreeObserver();
                  if (!observer.isAlive()) {
                     observer = null;
                  }

                  if (observer != null) {
                     observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                           // The listener removes itself first, so each label is measured once per
                           // bind even though global layout fires repeatedly.
                           spContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                           PromotionLabelView.updateLayoutWidths(PromotionLabelView.this, spContentView, labelIndex);
                        }
                     });
                  }
               } else {
                  ViewTreeObserver observer = labelView.getViewTreeObserver();
                  if (!observer.isAlive()) {
                     observer = null;
                  }

                  if (observer != null) {
                     observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                           // Returning false cancels this drawing pass. The frame drawn next
                           // already reflects the visibility changes made in updateLayoutWidths.
                           spContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                           PromotionLabelView.updateLayoutWidths(PromotionLabelView.this, spContentView, labelIndex);
                           return false;
                        }
                     });
                  }
               }

               // INVISIBLE rather than VISIBLE or GONE: the view still takes part in layout and
               // gets a measured width, but is not seen until updateLayoutWidths decides whether
               // it fits.
               labelView.setVisibility(4);
               PromotionPspLabelTimerView pspView;
               if (labelView instanceof PromotionPspLabelTimerView) {
                  pspView = (PromotionPspLabelTimerView)labelView;
               } else {
                  pspView = null;
               }

               if (pspView != null) {
                  // The timer views also have an inner root view, which has to be visible for
                  // their measured width to include the content.
                  pspView.setRootVisibility(true);
               }

               ProductTimerTagView tagView;
               if (labelView instanceof ProductTimerTagView) {
                  tagView = (ProductTimerTagView)labelView;
               } else {
                  tagView = null;
               }

               if (tagView != null) {
                  tagView.setRootVisibility(true);
               }

               // The whole row stays INVISIBLE until updateLayoutWidths has fitted every label and
               // sets it VISIBLE.
               this.setVisibility(4);
               bindSuccess = true;
            } else {
               // Labels with nothing to show still fill their index slot, so the size check in
               // updateLayoutWidths can reach the entity count.
               this.indexWidthMap.put(index, 0);
               this.indexViewMap.put(index, null);
            }
         }
      } else {
         bindSuccess = false;
      }

      // Reached with bindSuccess false when the list is empty or every label produced null. No
      // callback was registered, so an empty track info is reported here instead.
      if (!bindSuccess && impressionListener != null) {
         impressionListener.onTrackInfo(new ProductCardTrackInfo(false, false, false, false, null, false, null, null, false, 1023));
      }
   }

   // Measures which labels fit into the given width and returns the matching track info; the views are removed again afterwards.
   public final ProductCardTrackInfo measureLabels(ProductInfoEntity info, int availableWidth) {
      // A width of zero or less, or an empty or missing label list, returns null rather than an
      // empty track info.
      if (availableWidth <= 0) {
         return null;
      }

      ProductLabel label = info.getLabel();
      ArrayList<PromotionLabelEntity> labels;
      if (label != null) {
         labels = label.promotionLabels;
      } else {
         labels = null;
      }

      if (labels == null) {
         labels = new ArrayList<>();
      }

      if (labels.isEmpty()) {
         return null;
      }

      ProductCardTrackInfo trackInfo = new ProductCardTrackInfo(false, false, false, false, null, false, null, null, false, 1023);
      // Starts from an empty container by removing every current child, including the inflated
      // label views; the method ends the same way.
      this.removeAllViews();
      // When the first label is a flash sale, nothing is measured: the result has only flashSale
      // set. Later in the loop, flash-sale, stream-price and platform-price labels produce no view
      // at all.
      if (!labels.isEmpty() && labels.get(0).getType() == PromotionType.flash_sale.getValue()) {
         trackInfo.flashSale = true;
         return trackInfo;
      }

      String voucherType = "";
      String packagePromoType = "";
      boolean isFssSet = false;
      boolean lsExclusiveVoucher = false;
      for (PromotionLabelEntity entity : labels) {
         // Once a label has taken all the remaining width, which the voucher and
         // recommended-reason cases do, the loop stops.
         if (availableWidth <= 0) {
            break;
         }

         int type = entity.getType();
         View labelView;
         if (type == PromotionType.stream_price.getValue()) {
            labelView = null;
         } else if (type == PromotionType.recommended_reason.getValue()) {
            // A standalone copy of the recommended-reason chip: single line, ending in an
            // ellipsis, at most 140dp wide. Ellipsizing lets it be cut down to the leftover width
            // further on.
            LSRobotoTextView it = new LSRobotoTextView(this.getContext(), (AttributeSet)null);
            labelView = it;
            if (!TextUtils.isEmpty(entity.getType_name())) {
               it.setText(entity.getType_name());
               labelView.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_promotion_recommended_reason));
               it.setEllipsize(TextUtils.TruncateAt.END);
               it.setGravity(17);
               it.setIncludeFontPadding(false);
               it.setMaxWidth((int)DimenUtils.dpToPx(140.0F));
               it.setMaxLines(1);
               it.setSingleLine(true);
               it.setTextSize(9.0F);
               it.setTypeface(RobotoTypefaceProvider.getTypeface(this.getContext(), 0));
               it.setTextColor(ResourceUtils.getColor(R.color.main_color));
               labelView.setPadding((int)DimenUtils.dpToPx(3.0F), (int)DimenUtils.dpToPx(2.0F), (int)DimenUtils.dpToPx(3.0F), (int)DimenUtils.dpToPx(2.0F));
            } else {
               labelView.setVisibility(8);
               labelView = null;
            }
         } else if (type != PromotionType.upcoming_platform_stream_price.getValue() && type != PromotionType.ongoing_platform_stream_price.getValue() && type != PromotionType.flash_sale.getValue()) {
            if (type == PromotionType.voucher.getValue()) {
               PromotionLabelVoucherView voucherView = new PromotionLabelVoucherView(this.getContext(), (AttributeSet)null, 0);
               voucherView.setVoucher(entity.getVoucher_label());
               VoucherLabel voucherLabel = entity.getVoucher_label();
               // As in bind, each voucher label overwrites these values. They are copied into
               // trackInfo only if this voucher's view is actually added.
               lsExclusiveVoucher = voucherLabel != null && voucherLabel.lsExclusive;
               VoucherLabel typeLabel = entity.getVoucher_label();
               Integer voucherTypeCode = typeLabel != null ? typeLabel.voucherType : null;
               if (voucherTypeCode != null && voucherTypeCode.intValue() == 1) {
                  voucherType = "cashback";
                  labelView = voucherView;
               } else if (voucherTypeCode != null && voucherTypeCode.intValue() == 2) {
                  voucherType = "free_shipping";
                  labelView = voucherView;
               } else if ((voucherTypeCode == null || voucherTypeCode.intValue() != 0) && (voucherTypeCode == null || voucherTypeCode.intValue() != 6)) {
                  voucherType = "";
                  labelView = voucherView;
               } else {
                  voucherType = "percent_off";
                  labelView = voucherView;
               }
            } else if (type == PromotionType.free_shipping_special.getValue()) {
               Drawable drawable;
               if (ShopeeRegionUtils.isPh()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_ph);
               } else if (ShopeeRegionUtils.isId()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_id);
               } else if (ShopeeRegionUtils.isTh()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_th);
               } else if (ShopeeRegionUtils.isVn()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_vn);
               } else if (ShopeeRegionUtils.isTw()) {
                  drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fss_tw);
               } else {
                  drawable = null;
               }

               if (drawable != null) {
                  LSImageView imageView = new LSImageView(this.getContext());
                  imageView.setImageDrawable(drawable);
                  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                  labelView = imageView;
                  // Local to this pass, unlike the hasFss field. A plain free-shipping label that
                  // comes after this one in the list is skipped.
                  isFssSet = true;
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.free_shipping.getValue()) {
               if (!isFssSet) {
                  Drawable drawable;
                  if (ShopeeRegionUtils.isPh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_ph);
                  } else if (ShopeeRegionUtils.isMy()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_my);
                  } else if (ShopeeRegionUtils.isSg()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_sg);
                  } else if (ShopeeRegionUtils.isId()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_id);
                  } else if (ShopeeRegionUtils.isTh()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_th);
                  } else if (ShopeeRegionUtils.isTw()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_tw);
                  } else if (ShopeeRegionUtils.isVn()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_vn);
                  } else if (ShopeeRegionUtils.isBr()) {
                     drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_product_fs_br);
                  } else {
                     drawable = null;
                  }

                  if (drawable != null) {
                     LSImageView imageView = new LSImageView(this.getContext());
                     imageView.setImageDrawable(drawable);
                     imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                     labelView = imageView;
                  } else {
                     labelView = null;
                  }
               } else {
                  labelView = null;
               }
            } else if (type == PromotionType.cod.getValue()) {
               LSImageView it = new LSImageView(this.getContext());
               labelView = it;
               it.setImageDrawable(ShopeeRegionUtils.isTh() ? ResourceUtils.getDrawable(R.drawable.live_streaming_product_cod_th) : ResourceUtils.getDrawable(R.drawable.live_streaming_product_cod_other));
            } else {
               RobotoTextView it;
               if (type == PromotionType.add_on_deal.getValue()) {
                  // The three package-deal types each get a fresh view, so several package labels
                  // can be added side by side here. bind, by contrast, shares a single
                  // packagePromo view among them.
                  it = this.createPackageView(this.getContext());
                  labelView = it;
                  it.setText(entity.getText());
                  packagePromoType = "add_on_deal";
               } else if (type == PromotionType.purchase_with_gift.getValue()) {
                  it = this.createPackageView(this.getContext());
                  labelView = it;
                  it.setText(entity.getText());
                  packagePromoType = "purchase_with_gift";
               } else if (type == PromotionType.bundle_deal.getValue()) {
                  it = this.createPackageView(this.getContext());
                  labelView = it;
                  it.setText(entity.getText());
                  packagePromoType = "bundle_deal";
               } else if (type == PromotionType.whole_sale.getValue()) {
                  LSRobotoTextView wholeSaleView = new LSRobotoTextView(this.getContext(), (AttributeSet)null);
                  labelView = wholeSaleView;
                  labelView.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_promotion_whole_sale));
                  wholeSaleView.setGravity(17);
                  wholeSaleView.setMaxLines(1);
                  labelView.setPadding((int)DimenUtils.dpToPx(3.0F), 0, (int)DimenUtils.dpToPx(3.0F), 0);
                  wholeSaleView.setText(ResourceUtils.getString(R.string.live_streaming_item_card_wholesale));
                  wholeSaleView.setTextSize(9.0F);
                  wholeSaleView.setTextColor(ResourceUtils.getColor(R.color.color_live_streaming_promotion_whole_sale));
               } else {
                  labelView = null;
               }
            }
         } else {
            labelView = null;
         }

         if (labelView != null) {
            int height = (int)DimenUtils.dpToPx(14.0F);
            // Wrap-content width and a fixed 14dp height, with the same 4dp right gap that
            // MARGIN_DP accounts for.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, height);
            params.setMargins(0, 0, (int)DimenUtils.dpToPx(4.0F), 0);
            labelView.setLayoutParams(params);
            PromotionPspLabelTimerView pspView;
            if (labelView instanceof PromotionPspLabelTimerView) {
               pspView = (PromotionPspLabelTimerView)labelView;
            } else {
               pspView = null;
            }

            if (pspView != null) {
               pspView.setRootVisibility(true);
            }

            ProductTimerTagView tagView;
            if (labelView instanceof ProductTimerTagView) {
               tagView = (ProductTimerTagView)labelView;
            } else {
               tagView = null;
            }

            if (tagView != null) {
               tagView.setRootVisibility(true);
            }

            labelView.setVisibility(0);
            // Width is AT_MOST the largest spec size, so the view reports its natural width.
            // Height is EXACTLY 14dp, matching the layout params.
            labelView.measure(View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec((int)DimenUtils.dpToPx(14.0F), 1073741824));
            int measuredWidth = labelView.getMeasuredWidth();
            int margin = MARGIN_DP;
            boolean added;
            // A label fits only if its width plus the gap fits. For example, with 100px left, a
            // 4dp gap of 8px and a 60px label: 100 ≥ 68, so it is added and 32px remain. A
            // following 40px label would need 48px and is not added whole.
            if (availableWidth >= measuredWidth + margin) {
               availableWidth -= labelView.getMeasuredWidth() + margin;
               this.addView(labelView);
               added = true;
            } else if (labelView instanceof PromotionLabelVoucherView) {
               if (!((PromotionLabelVoucherView)labelView).fitToWidth(availableWidth)) {
                  added = false;
               } else {
                  this.addView(labelView);
                  added = true;
                  availableWidth = 0;
               }
            } else if (!(labelView instanceof LSRobotoTextView) || entity.getType() != PromotionType.recommended_reason.getValue()) {
               added = false;
            } else {
               View reasonView = labelView;
               ViewGroup.LayoutParams layoutParams = reasonView.getLayoutParams();
               if (layoutParams != null) {
                  // The recommended reason is given exactly the remaining width and ends in an
                  // ellipsis. No other view can follow it.
                  layoutParams.width = availableWidth;
                  reasonView.setLayoutParams(layoutParams);
               }

               this.addView(labelView);
               added = true;
               availableWidth = 0;
            }

            // Only labels that were actually added set track flags. An added free-shipping-special
            // label sets none.
            if (added) {
               int addedType = entity.getType();
               if (addedType == PromotionType.recommended_reason.getValue()) {
                  trackInfo.recommendedReason = true;
                  trackInfo.recommendedReasonText = entity.getType_name();
               } else if (addedType == PromotionType.flash_sale.getValue()) {
                  trackInfo.flashSale = true;
               } else if (addedType == PromotionType.voucher.getValue()) {
                  trackInfo.lsExclusiveVoucher = lsExclusiveVoucher;
                  trackInfo.voucherType = voucherType;
               } else if (addedType != PromotionType.free_shipping_special.getValue()) {
                  if (addedType == PromotionType.free_shipping.getValue()) {
                     trackInfo.freeShipping = true;
                  } else if (addedType == PromotionType.cod.getValue()) {
                     trackInfo.cod = true;
                  } else if (addedType == PromotionType.add_on_deal.getValue()) {
                     trackInfo.packagePromoType = packagePromoType;
                  } else if (addedType == PromotionType.purchase_with_gift.getValue()) {
                     trackInfo.packagePromoType = packagePromoType;
                  } else if (addedType == PromotionType.bundle_deal.getValue()) {
                     trackInfo.packagePromoType = packagePromoType;
                  } else if (addedType == PromotionType.whole_sale.getValue()) {
                     trackInfo.wholeSale = true;
                  }
               }
            }
         }
      }

      // The measured views were only needed for fitting. The row is emptied and hidden, so this
      // call leaves nothing on screen.
      this.removeAllViews();
      this.setVisibility(8);
      return trackInfo;
   }

   /**
    * Builds the package-deal chip used by measureLabels: package background, centered single line,
    * 9sp text, 3dp side padding.
    */
   public final RobotoTextView createPackageView(Context context) {
      LSRobotoTextView packageView = new LSRobotoTextView(context, (AttributeSet)null);
      packageView.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_promotion_package));
      packageView.setGravity(17);
      packageView.setMaxLines(1);
      packageView.setTextSize(9.0F);
      packageView.setTextColor(ResourceUtils.getColor(R.color.main_color));
      packageView.setPadding((int)DimenUtils.dpToPx(3.0F), 0, (int)DimenUtils.dpToPx(3.0F), 0);
      return packageView;
   }

   /**
    * Hides every bound label view and the row itself, and clears per-bind state: entities, index
    * maps, product, the free-shipping-special flag and the tracking fields. It does not touch
    * timers, maxWidth, listeners or the display mode.
    */
   public final void reset() {
      this.setVisibility(8);
      View tvStreamingPriceTag = this.getMViewBinding().tvStreamingPriceTag;
      tvStreamingPriceTag.setVisibility(8);
      View upcomingStreamingPriceTag = this.getMViewBinding().upcomingStreamingPriceTag;
      upcomingStreamingPriceTag.setVisibility(8);
      View ongoingStreamingPriceTag = this.getMViewBinding().ongoingStreamingPriceTag;
      ongoingStreamingPriceTag.setVisibility(8);
      View recommendedReason = this.getMViewBinding().recommendedReason;
      recommendedReason.setVisibility(8);
      View flashSale = this.getMViewBinding().flashSale;
      flashSale.setVisibility(8);
      View voucherTag = this.getMViewBinding().voucherTag;
      voucherTag.setVisibility(8);
      View imageFss = this.getMViewBinding().imageFss;
      imageFss.setVisibility(8);
      View imageFs = this.getMViewBinding().imageFs;
      imageFs.setVisibility(8);
      View imageCod = this.getMViewBinding().imageCod;
      imageCod.setVisibility(8);
      View wholeSale = this.getMViewBinding().wholeSale;
      wholeSale.setVisibility(8);
      View packagePromo = this.getMViewBinding().packagePromo;
      packagePromo.setVisibility(8);
      this.indexWidthMap.clear();
      this.indexViewMap.clear();
      this.promotionLabelEntities.clear();
      this.productInfo = null;
      this.hasFss = false;
      this.packagePromoTypeForTrack = "";
      this.lsExclusiveVoucherForTrack = false;
      this.voucherTypeForTrack = "";
   }

   /**
    * Stops the stream-price and flash-sale timers after setting canCancelWhenDetach to true, and
    * cancels both platform-price timers. Nothing is started here.
    */
   public final void startTimers() {
      ProductTimerTagView tagView = this.getMViewBinding().tvStreamingPriceTag;
      tagView.canCancelWhenDetach = true;
      tagView.stopTimer();
      this.getMViewBinding().upcomingStreamingPriceTag.cancelTimer();
      this.getMViewBinding().ongoingStreamingPriceTag.cancelTimer();
      PromotionLabelTimerView flashView = this.getMViewBinding().flashSale;
      flashView.canCancelWhenDetach = true;
      flashView.stopTimer();
   }

   /**
    * Clears the cancel-on-detach setting on all four timer views. startTimers sets it back to true
    * for the stream-price and flash-sale views before stopping them.
    */
   public final void disableCancelOnDetach() {
      this.getMViewBinding().tvStreamingPriceTag.setCanCancelWhenDetach(false);
      this.getMViewBinding().upcomingStreamingPriceTag.setCanCancelWhenDetach(false);
      this.getMViewBinding().ongoingStreamingPriceTag.setCanCancelWhenDetach(false);
      this.getMViewBinding().flashSale.setCanCancelWhenDetach(false);
   }

   // Once every label is measured, shows them left to right while they fit into the max width, hides the rest and reports the visible labels.
   public static final void updateLayoutWidths(PromotionLabelView view, View spContentView, int index) {
      int measuredWidth = spContentView.getMeasuredWidth();
      // The first callback after construction copies the row's own width. A later bind keeps that
      // value, since reset leaves maxWidth alone.
      if (view.maxWidth == 0) {
         view.maxWidth = view.getMeasuredWidth();
      }

      view.indexWidthMap.put(index, measuredWidth);
      view.indexViewMap.put(index, spContentView);
      // Equal sizes mean every label index, including placeholders, has an entry, so all widths
      // are known.
      if (view.indexWidthMap.size() == view.promotionLabelEntities.size()) {
         if (!view.indexViewMap.isEmpty()) {
            int size = view.promotionLabelEntities.size();
            int usedWidth = 0;
            for (int position = 0; position < size; ++position) {
               Integer storedWidth = view.indexWidthMap.get(position);
               int itemWidth = storedWidth != null ? storedWidth.intValue() : 0;
               View itemView = view.indexViewMap.get(position);
               // Placeholders take no width and drop out of the maps, so they are not hidden
               // afterwards either.
               if (itemView == null) {
                  view.indexViewMap.remove(position);
                  view.indexWidthMap.remove(position);
               } else {
                  // Width used if this label is shown, including its gap. For example, with
                  // maxWidth 200, a gap of 8 and widths 80, 60 and 70: 88 and 156 fit, while 70 +
                  // 156 + 8 = 234 does not.
                  int nextWidth = itemWidth + usedWidth + MARGIN_DP;
                  int maxWidth = view.maxWidth;
                  // Reaching exactly maxWidth already counts as not fitting.
                  if (nextWidth >= maxWidth) {
                     // Space left for a shrinkable label. In the example above, 200 − 156 − 8 =
                     // 36px.
                     int remainingWidth = maxWidth - usedWidth - MARGIN_DP;
                     if (itemView instanceof PromotionLabelVoucherView) {
                        if (((PromotionLabelVoucherView)itemView).fitToWidth(remainingWidth)) {
                           itemView.setVisibility(0);
                           view.indexViewMap.remove(position);
                           view.indexWidthMap.remove(position);
                        }
                        // Fitting stops after a voucher that does not fit whole, whether or not it
                        // could shrink; every label after it stays in the map and is hidden.
                        break;
                     }

                     if (itemView instanceof LSRobotoTextView) {
                        View reasonView = itemView;
                        // Only the bound recommended-reason view is stretched to the remaining
                        // width. Any other text view that does not fit stays in the map and is
                        // hidden along with everything after it.
                        if (reasonView.getId() == R.id.recommended_reason) {
                           ViewGroup.LayoutParams layoutParams = reasonView.getLayoutParams();
                           if (layoutParams != null) {
                              layoutParams.width = remainingWidth;
                              reasonView.setLayoutParams(layoutParams);
                           }

                           itemView.setVisibility(0);
                           view.indexViewMap.remove(position);
                           view.indexWidthMap.remove(position);
                        }
                     }
                     break;
                  }

                  // A fitting label becomes VISIBLE and leaves the maps, so it is not hidden by
                  // the loop below.
                  itemView.setVisibility(0);
                  view.indexViewMap.remove(position);
                  view.indexWidthMap.remove(position);
                  usedWidth = nextWidth;
               }
            }

            // Whatever is still in the map did not fit, or came after the cut, and is set GONE
            // rather than left INVISIBLE.
            for (Map.Entry<Integer, View> entry : view.indexViewMap.entrySet()) {
               View hiddenView = entry.getValue();
               if (hiddenView != null) {
                  hiddenView.setVisibility(8);
               }
            }

            view.indexWidthMap.clear();
            view.indexViewMap.clear();
            // The row was INVISIBLE since bind and becomes VISIBLE only now, after fitting.
            view.setVisibility(0);
         }

         ImpressionListener listener = view.impressionListener;
         if (listener != null) {
            PromotionLabelViewBinding binding = view.getMViewBinding();
            View flashSaleView = binding.flashSale;
            boolean flashSaleVisible = flashSaleView.getVisibility() == 0;
            View imageFsView = binding.imageFs;
            boolean freeShippingVisible = imageFsView.getVisibility() == 0;
            View imageCodView = binding.imageCod;
            boolean codVisible = imageCodView.getVisibility() == 0;
            boolean lsExclusiveVoucher = view.lsExclusiveVoucherForTrack;
            String voucherType = view.voucherTypeForTrack;
            View wholeSaleView = binding.wholeSale;
            boolean wholeSaleVisible = wholeSaleView.getVisibility() == 0;
            View packagePromoView = binding.packagePromo;
            // The package type is reported only if the shared package view survived fitting;
            // otherwise "" is sent.
            String packagePromoType = packagePromoView.getVisibility() == 0 ? view.packagePromoTypeForTrack : "";
            View recommendedReasonView = binding.recommendedReason;
            boolean recommendedReasonVisible = recommendedReasonView.getVisibility() == 0;
            CharSequence text = binding.recommendedReason.getText();
            String reasonText;
            // A missing recommended-reason text is reported as "", never null.
            if (text == null || (reasonText = text.toString()) == null) {
               reasonText = "";
            }

            listener.onTrackInfo(new ProductCardTrackInfo(flashSaleVisible, freeShippingVisible, codVisible, lsExclusiveVoucher, voucherType, wholeSaleVisible, packagePromoType, reasonText, recommendedReasonVisible, 128));
         }
      }
   }

   public final boolean getHasFss() {
      return this.hasFss;
   }

   public final void setHasFss(boolean hasFss) {
      this.hasFss = hasFss;
   }

   public final ImpressionListener getImpressionListener() {
      return this.impressionListener;
   }

   public final void setImpressionListener(ImpressionListener impressionListener) {
      this.impressionListener = impressionListener;
   }

   public final boolean getLsExclusiveVoucherForTrack() {
      return this.lsExclusiveVoucherForTrack;
   }

   public final void setLsExclusiveVoucherForTrack(boolean lsExclusiveVoucherForTrack) {
      this.lsExclusiveVoucherForTrack = lsExclusiveVoucherForTrack;
   }

   /**
    * Returns the live map itself, not a copy, so a caller's changes affect the fitting in
    * updateLayoutWidths. The same holds for the width map and the entity list below.
    */
   public final HashMap<Integer, View> getMIndexViewMap() {
      return this.indexViewMap;
   }

   public final void setMIndexViewMap(HashMap<Integer, View> indexViewMap) {
      this.indexViewMap = indexViewMap;
   }

   public final HashMap<Integer, Integer> getMIndexWidthMap() {
      return this.indexWidthMap;
   }

   public final void setMIndexWidthMap(HashMap<Integer, Integer> indexWidthMap) {
      this.indexWidthMap = indexWidthMap;
   }

   public final ProductInfoEntity getMProductInfoEntity() {
      return this.productInfo;
   }

   public final void setMProductInfoEntity(ProductInfoEntity productInfo) {
      this.productInfo = productInfo;
   }

   public final ArrayList<PromotionLabelEntity> getMPromotionLabelEntities() {
      return this.promotionLabelEntities;
   }

   public final void setMPromotionLabelEntities(ArrayList<PromotionLabelEntity> promotionLabelEntities) {
      this.promotionLabelEntities = promotionLabelEntities;
   }

   public final int getMaxWidth() {
      return this.maxWidth;
   }

   /**
    * Setting this to a nonzero value before the first layout callback stops updateLayoutWidths
    * from replacing it with the row's measured width.
    */
   public final void setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
   }

   public final String getPackagePromoTypeForTrack() {
      return this.packagePromoTypeForTrack;
   }

   public final void setPackagePromoTypeForTrack(String packagePromoTypeForTrack) {
      this.packagePromoTypeForTrack = packagePromoTypeForTrack;
   }

   public final String getVoucherTypeForTrack() {
      return this.voucherTypeForTrack;
   }

   public final void setVoucherTypeForTrack(String voucherTypeForTrack) {
      this.voucherTypeForTrack = voucherTypeForTrack;
   }

   static {
      // Mode values passed to bind. MODE_ADD picks the global-layout callback, and any other
      // value, MODE_OTHER included, picks the pre-draw callback.
      MODE_ADD = 1;
      MODE_OTHER = 2;
   }
}
