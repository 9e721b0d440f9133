/*
 * Displays one product card and is driven through the ProductCardView2 methods. The constructor
 * inflates one layout and checks that every required child exists. It wraps them in mViewBinding
 * and creates the countdown helper that both price-tag timers share. bindProduct fills the card
 * from a ProductInfoEntity: the sort badge, image, name, sold-out mask and at most one of two
 * price tags. showLoading and showLoadFailed swap the data views for one of two loading groups.
 * The listener setters attach handlers to the root, the close icon and the retry text, and every
 * method relies on the binding created in the constructor.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.dalveren.live.livestreaming.anchor.AnchorActivityBridge;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalveren.live.livestreaming.databinding.ProductCardNewBinding;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductLabel;
import com.dalveren.live.livestreaming.feature.product.view.optimization.view.PromotionPspLabelTimerView;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionLabelEntity;
import com.dalveren.live.livestreaming.feature.voucher.data.entity.PromotionType;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.sz.image.ImageLoaderApi;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.List;

public final class ProductCardNewView extends ConstraintLayout implements ProductCardView2 {
    /**
     * Reused by bindProduct to change only the sort badge's width; it is re-cloned from the live
     * layout on each bind, so all other constraints carry over unchanged.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only when the constructor finds every required view; each method re-reads it and throws
     * through throwUninitialized if it is null.
     */
    public ProductCardNewBinding mViewBinding;
    /**
     * Created once in the constructor and passed to the live-price timer and to both
     * platform-price timers, so all of this card's countdowns go through one helper bound to this
     * view.
     */
    public final AnchorActivityBridge countdownTimer;
    public ProductCardUpdateListener updateListener;
    /**
     * The entity from the latest bindProduct call; the platform-price branches read the item id
     * from here rather than from the parameter.
     */
    public ProductInfoEntity productInfo;

   public ProductCardNewView(Context context, AttributeSet attrs) {
       // Delegates with a default style attribute of 0.
       this(context, attrs, 0);
   }
   public ProductCardNewView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      Preconditions.checkNotNullParameter(context, "context");

      // With a non-null root, inflate attaches the layout to this view and returns the root, so v
      // is this card itself and the later ConstraintLayout cast is this.
      View v = LayoutInflater.from(context).inflate(R.layout.live_streaming_view_product_card_new, this);
      // Every view of the layout is required; the first missing one is reported below
      int missingId;
      // A view of the wrong type fails the cast with ClassCastException before any null check. Six
      // views are only checked for presence and are not kept: the cover, the three loading
      // placeholders beside the image, name and price tag, the discount placeholder and the fail
      // tip.
      Group dataGroup = (Group)v.findViewById(R.id.data_group);

      if (dataGroup != null) {
         ImageView ivClose = (ImageView)v.findViewById(R.id.iv_close);
         if (ivClose != null) {
            RoundedImageView ivProductItem = (RoundedImageView)v.findViewById(R.id.iv_product_item);
            if (ivProductItem != null) {
               if ((ImageView)v.findViewById(R.id.iv_product_item_cover) != null) {
                  if ((RoundedImageView)v.findViewById(R.id.iv_product_item_loading) != null) {
                     Group loadingGroup = (Group)v.findViewById(R.id.loading_group);
                     if (loadingGroup != null) {
                        Group loadingRetryGroup = (Group)v.findViewById(R.id.loading_retry_group);
                        if (loadingRetryGroup != null) {
                           PromotionPspLabelTimerView pspStreamingPriceTag = (PromotionPspLabelTimerView)v.findViewById(R.id.psp_streaming_price_tag);
                           if (pspStreamingPriceTag != null) {
                              EmptyStockLayout rtProductItemEmptyStockMask = (EmptyStockLayout)v.findViewById(R.id.rt_product_item_empty_stock_mask);
                              if (rtProductItemEmptyStockMask != null) {
                                 if ((ImageView)v.findViewById(R.id.tv_discount_loading) != null) {
                                    if ((LSRobotoTextView)v.findViewById(R.id.tv_loading_fail_tip) != null) {
                                       RobotoTextView tvName = (RobotoTextView)v.findViewById(R.id.tv_name);
                                       if (tvName != null) {
                                          if ((ImageView)v.findViewById(R.id.tv_name_loading) != null) {
                                             LSRobotoTextView tvProductSort = (LSRobotoTextView)v.findViewById(R.id.tv_product_sort);
                                             if (tvProductSort != null) {
                                                LSRobotoTextView tvRetry = (LSRobotoTextView)v.findViewById(R.id.tv_retry);
                                                if (tvRetry != null) {
                                                   ProductTimerTagView tvStreamingPriceTag = (ProductTimerTagView)v.findViewById(R.id.tv_streaming_price_tag);
                                                   if (tvStreamingPriceTag != null) {
                                                      if ((ImageView)v.findViewById(R.id.tv_streaming_price_tag_loading) != null) {
                                                         // The binding holds the root plus eleven views in a
                                                         // fixed argument order that must match
                                                         // ProductCardNewBinding's constructor.
                                                         mViewBinding = new ProductCardNewBinding((ConstraintLayout)v, dataGroup, ivClose, ivProductItem, loadingGroup, loadingRetryGroup, pspStreamingPriceTag, rtProductItemEmptyStockMask, tvName, tvProductSort, tvRetry, tvStreamingPriceTag);
                                                         // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
                                                         // height.
                                                         this.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                                                         Drawable retryDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_retry_new);
                                                         // setCompoundDrawables draws with the drawable's own
                                                         // bounds, so they must be set first; at density 2
                                                         // the icon is a 32px square with 8px padding to the
                                                         // text.
                                                         retryDrawable.setBounds(0, 0, (int)DimenUtils.dpToPx(16.0F), (int)DimenUtils.dpToPx(16.0F));
                                                         mViewBinding.tvRetry.setCompoundDrawables(retryDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
                                                         mViewBinding.tvRetry.setCompoundDrawablePadding((int) DimenUtils.dpToPx(4.0F));
                                                         // Assigned only on this success path, and the return
                                                         // skips the throw at the end of the constructor.
                                                         this.countdownTimer = new AnchorActivityBridge(this);
                                                         return;
                                                      }

                                                      missingId = R.id.tv_streaming_price_tag_loading;
                                                   } else {
                                                      missingId = R.id.tv_streaming_price_tag;
                                                   }
                                                } else {
                                                   missingId = R.id.tv_retry;
                                                }
                                             } else {
                                                missingId = R.id.tv_product_sort;
                                             }
                                          } else {
                                             missingId = R.id.tv_name_loading;
                                          }
                                       } else {
                                          missingId = R.id.tv_name;
                                       }
                                    } else {
                                       missingId = R.id.tv_loading_fail_tip;
                                    }
                                 } else {
                                    missingId = R.id.tv_discount_loading;
                                 }
                              } else {
                                 missingId = R.id.rt_product_item_empty_stock_mask;
                              }
                           } else {
                              missingId = R.id.psp_streaming_price_tag;
                           }
                        } else {
                           missingId = R.id.loading_retry_group;
                        }
                     } else {
                        missingId = R.id.loading_group;
                     }
                  } else {
                     missingId = R.id.iv_product_item_loading;
                  }
               } else {
                  missingId = R.id.iv_product_item_cover;
               }
            } else {
               missingId = R.id.iv_product_item;
            }
         } else {
            missingId = R.id.iv_close;
         }
      } else {
         missingId = R.id.data_group;
      }

      // getResourceName gives the full resource name of the first missing id, which makes the
      // exception message identify the view.
      String details = this.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(details));
   }

   @Override
   public void setItemClickListener(OnClickListener clickListener) {
      Preconditions.checkNotNullParameter(clickListener, "clickListener");
      // Each setter and bind step re-reads the field into a local and throws if construction never
      // finished.
      ProductCardNewBinding binding = mViewBinding;
      if (binding != null) {
         binding.root.setOnClickListener(clickListener);
      } else {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }
   }

   @Override
   public void setCloseClickListener(OnClickListener clickListener) {
      Preconditions.checkNotNullParameter(clickListener, "clickListener");
      ProductCardNewBinding binding = mViewBinding;
      if (binding != null) {
         binding.ivClose.setOnClickListener(clickListener);
      } else {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }
   }

   @Override
   public void setRetryClickListener(OnClickListener clickListener) {
      Preconditions.checkNotNullParameter(clickListener, "clickListener");
      ProductCardNewBinding binding = mViewBinding;
      if (binding != null) {
         binding.tvRetry.setOnClickListener(clickListener);
      } else {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }
   }

   @Override
   public void setTitleName(CharSequence name) {
      Preconditions.checkNotNullParameter(name, "name");
      ProductCardNewBinding binding = mViewBinding;
      if (binding != null) {
         binding.tvName.setText(name);
      } else {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }
   }

   /**
    * Not part of the interface; it takes one of the View visibility constants and changes only the
    * close icon.
    */
   public final void setCloseVisibility(int visibility) {
      ProductCardNewBinding binding = mViewBinding;
      if (binding != null) {
         binding.ivClose.setVisibility(visibility);
      } else {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }
   }

   @Override
   public final void bindProduct(ProductInfoEntity info) {
      Preconditions.checkNotNullParameter(info, "info");
      // Stored before anything else, because the platform-price branches below read the item id
      // back from productInfo.
      this.productInfo = info;
      // Every bind resets the root click listener to EmptyItemClickListener.INSTANCE, so a real
      // item listener must be set after bindProduct or it is replaced.
      this.setItemClickListener(EmptyItemClickListener.INSTANCE);
      ProductCardNewBinding binding;
      ProductLabel productLabel;
      PromotionLabelEntity promotionLabelEntity;
      int type;
      // A positive id shows the sort badge; zero or a negative id hides it and skips the width
      // change entirely.
      if (info.getId() > 0) {
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         binding.tvProductSort.setVisibility(View.VISIBLE);

         // Cloning from the current layout before editing means applyTo rewrites only the badge
         // width and leaves the other children where they are.
         constraintSet.clone(this);
         int width = 0;
         int padding = 0;
         Drawable drawable = null;
         // Small sort numbers get a fixed-size circle, larger ones wrap their text
         if (info.getId() < 100) {
            width = (int)DimenUtils.dpToPx(16.0F);
            drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_black_oval);
         } else {
            // -2 is wrap content, so the badge grows with its text and gets 2dp side padding. For
            // example, id 7 gives a fixed 16dp circle, 250 gives a wrapped badge and 12000 a
            // wrapped badge showing 9999+.
            width = -2;
            padding = (int)DimenUtils.dpToPx(2.0F);
            drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_second_oval);
         }

         constraintSet.constrainWidth(mViewBinding.tvProductSort.getId(),width);
         constraintSet.applyTo(this);

         // Zero padding on the small-number path clears the padding left by an earlier bind of a
         // large number.
         mViewBinding.tvProductSort.setPadding(padding,0,padding,0);

         mViewBinding.tvProductSort.setBackground(drawable);

         mViewBinding.tvProductSort.setText(info.getId() > 9999 ? "9999+" : String.valueOf(info.getId()));

      } else {
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         binding.tvProductSort.setVisibility(View.GONE);
      }

      // A non-empty image key is loaded asynchronously with the default product icon as both
      // placeholder and error image; an empty key sets that icon directly.
      if (!ActivityUtils.isEmpty(info.getImage())) {
         ImageLoaderApi imageLoader = LiveStreamingHolder.getImageLoader();
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         Context context = binding.tvName.getContext();
         Preconditions.checkNotNullExpressionValue(context, "mViewBinding.tvName.context");
         // The image key from the entity is turned into a full URL by ImageUrlHelper before the
         // request is built.
         ImageRequestBuilder request = imageLoader.with(context).load(ImageUrlHelper.getImageUrl(info.getImage()));
         request.setPlaceholder(R.drawable.live_streaming_ic_list_product_default);
         request.setErrorImage(R.drawable.live_streaming_ic_list_product_default);
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         RoundedImageView productImage = binding.ivProductItem;
         Preconditions.checkNotNullExpressionValue(productImage, "mViewBinding.ivProductItem");
         request.into(productImage);
      } else {
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         binding.ivProductItem.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_list_product_default));
      }

      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      // The name gets two lines only when the product has no sp flag and no label list; a label
      // whose list is null counts as no label, while an empty list still gives one line.
      binding.tvName.setMaxLines(!info.isSp_flag() && (info.getLabel() == null || info.getLabel().labels == null) ? 2 : 1);

      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.tvName.setText(info.getName());
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      // Showing the data group and hiding both loading groups undoes whatever showLoading or
      // showLoadFailed set earlier.
      binding.dataGroup.setVisibility(View.VISIBLE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingGroup.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingRetryGroup.setVisibility(View.GONE);
      // The sold-out overlay is shown or hidden on every bind, so a recycled card never keeps the
      // mask of a previous product.
      if (info.needShowEmptyStockMask()) {
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         binding.rtProductItemEmptyStockMask.setVisibility(View.VISIBLE);
      } else {
         binding = mViewBinding;
         if (binding == null) {
            Preconditions.throwUninitialized("mViewBinding");
            throw null;
         }

         binding.rtProductItemEmptyStockMask.setVisibility(View.GONE);
      }

      // A rebind starts with both price tags hidden (which stops their timers); the label below
      // shows the one it needs.
      binding.tvStreamingPriceTag.setVisibility(View.GONE);
      binding.pspStreamingPriceTag.setVisibility(View.GONE);
      // Only the first label is used; a null label or an empty or null list returns here with both
      // tags hidden.
      productLabel = info.getLabel();
      if (productLabel != null) {
         List<PromotionLabelEntity> labels = productLabel.labels;
         if (labels == null || labels.size() <= 0) {
            return;
         }

         promotionLabelEntity = labels.get(0);
         // A null first entry, or a type that matches none of the three branches, also leaves both
         // tags hidden.
         if (promotionLabelEntity != null) {
            type = promotionLabelEntity.getType();
            // A live price shows the timer tag with the label's stock. It then starts a countdown
            // to the entity's sp_end_time on the shared helper, and the mode that startLiveTimer
            // returns decides how the tag is drawn.
            if (type == PromotionType.stream_price.getValue()) {
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               ProductTimerTagView priceTag = binding.tvStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(priceTag, "mViewBinding.tvStreamingPriceTag");
               priceTag.setVisibility(View.VISIBLE);
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               PromotionPspLabelTimerView pspTag = binding.pspStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
               pspTag.setVisibility(View.GONE);
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               // The stock count is set before the timer starts, so the first drawn mode already
               // includes it.
               binding.tvStreamingPriceTag.setLeftCount(promotionLabelEntity.getStock());
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               priceTag = binding.tvStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(priceTag, "mViewBinding.tvStreamingPriceTag");
               priceTag.applyMode(priceTag.startLiveTimer(info.getItem_id(), info.sp_end_time, this.countdownTimer, null));
            } else if (type == PromotionType.upcoming_platform_stream_price.getValue()) {
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               ProductTimerTagView priceTag = binding.tvStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(priceTag, "mViewBinding.tvStreamingPriceTag");
               priceTag.setVisibility(View.GONE);
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               PromotionPspLabelTimerView pspTag = binding.pspStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
               pspTag.setVisibility(View.VISIBLE);
               long startTime = promotionLabelEntity.getStart_time();
               // A start time already in the past hides the upcoming tag
               if (startTime <= 0L || startTime >= PriceFormatter.getCurrentTimeMillis()) {
                  // An empty label text leaves the price part empty, so the upcoming string is
                  // formatted with no currency or amount.
                  String priceText = "";
                  if (!TextUtils.isEmpty(promotionLabelEntity.getText())) {
                     StringBuilder builder = new StringBuilder();
                     String currencySymbol = PriceFormatter.getCurrencySymbol();
                     builder.append(currencySymbol);
                     // The currency symbol is prepended to the formatted price, and the result is
                     // substituted into the upcoming-price string.
                     CharSequence price = PriceFormatter.formatPrice(promotionLabelEntity.getText());
                     builder.append(price);
                     priceText = builder.toString();
                  }

                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  String upcomingText = ResourceUtils.getString(R.string.live_streaming_price_upcoming, priceText);
                  binding.pspStreamingPriceTag.applyStatus(1, upcomingText);
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  pspTag = binding.pspStreamingPriceTag;
                  Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
                  // This holds the same entity as info, because it is assigned at the start of
                  // bindProduct.
                  ProductInfoEntity currentInfo = this.productInfo;
                  Long itemId;
                  if (currentInfo != null) {
                     itemId = Long.valueOf(currentInfo.getItem_id());
                  } else {
                     itemId = null;
                  }

                  // The countdown targets the start time on the shared helper; the tag was given
                  // its status and text first.
                  PromotionPspLabelTimerView.startTimerDefault(pspTag, itemId, promotionLabelEntity.getStart_time(), this.countdownTimer);
               } else {
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  pspTag = binding.pspStreamingPriceTag;
                  Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
                  // The tag was made visible above, so this branch hides it again when the start
                  // time has passed.
                  pspTag.setVisibility(View.GONE);
               }
            } else if (type == PromotionType.ongoing_platform_stream_price.getValue()) {
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               ProductTimerTagView priceTag = binding.tvStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(priceTag, "mViewBinding.tvStreamingPriceTag");
               priceTag.setVisibility(View.GONE);
               binding = mViewBinding;
               if (binding == null) {
                  Preconditions.throwUninitialized("mViewBinding");
                  throw null;
               }

               PromotionPspLabelTimerView pspTag = binding.pspStreamingPriceTag;
               Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
               pspTag.setVisibility(View.VISIBLE);
               long endTime = promotionLabelEntity.getEnd_time();
               // An end time already in the past hides the ongoing tag
               if (endTime <= 0L || endTime >= PriceFormatter.getCurrentTimeMillis()) {
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  String ongoingText = ResourceUtils.getString(R.string.live_streaming_price_psp);
                  binding.pspStreamingPriceTag.applyStatus(2, ongoingText);
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  PromotionPspLabelTimerView timerTag = binding.pspStreamingPriceTag;
                  Preconditions.checkNotNullExpressionValue(timerTag, "mViewBinding.pspStreamingPriceTag");
                  ProductInfoEntity currentInfo = this.productInfo;
                  Long itemId;
                  if (currentInfo != null) {
                     itemId = Long.valueOf(currentInfo.getItem_id());
                  } else {
                     itemId = null;
                  }

                  PromotionPspLabelTimerView.startTimerDefault(timerTag, itemId, promotionLabelEntity.getEnd_time(), this.countdownTimer);
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  // The stock count is applied after the timer has started, unlike the live-price
                  // branch, which sets it first.
                  binding.pspStreamingPriceTag.setLeftCount(promotionLabelEntity.getStock());
               } else {
                  binding = mViewBinding;
                  if (binding == null) {
                     Preconditions.throwUninitialized("mViewBinding");
                     throw null;
                  }

                  pspTag = binding.pspStreamingPriceTag;
                  Preconditions.checkNotNullExpressionValue(pspTag, "mViewBinding.pspStreamingPriceTag");
                  pspTag.setVisibility(View.GONE);
               }
            }
         }
      }
   }

   @Override
   public final void showLoading() {
      // Hides the sort badge, the data group and the loading group, and shows only the
      // loading-retry group; bindProduct restores the data views.
      ProductCardNewBinding binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.tvProductSort.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.dataGroup.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingGroup.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingRetryGroup.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showLoadFailed() {
      // The reverse of showLoading: it shows the loading group and hides the loading-retry group,
      // along with the badge and the data group.
      ProductCardNewBinding binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.tvProductSort.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.dataGroup.setVisibility(View.GONE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingGroup.setVisibility(View.VISIBLE);
      binding = mViewBinding;
      if (binding == null) {
         Preconditions.throwUninitialized("mViewBinding");
         throw null;
      }

      binding.loadingRetryGroup.setVisibility(View.GONE);
   }

   @Override
   public void setUpdateCardDataListener(ProductCardUpdateListener listener) {
      // The listener is only stored here; nothing in this file's binding or loading paths calls
      // it.
      Preconditions.checkNotNullParameter(listener, "listener");
      this.updateListener = listener;
   }

}
