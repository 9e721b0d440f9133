/*
 * Holds one product entry read from JSON through Gson, with current and before-discount prices for
 * a single price and for a min–max range. It also carries tracking, label, promotion and affiliate
 * data. The getters treat flag 1 as a streaming price and flag 2 as isDp. setPriceToMore and
 * updateInfo overwrite the price fields in place from a ProductInfoEntity.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livestreaming.LiveStreamingIds
import com.dalveren.live.livestreaming.feature.product.ProductAffiliateEntity
import com.dalveren.live.livestreaming.feature.voucher.data.entity.TrackTokens
import java.io.Serializable

@Keep
class AutoShowProductItem(
  @SerializedName("shop_id")
  var shopId: Long,
  @SerializedName("item_id")
  var itemId: Long,
  @SerializedName("image")
  var image: String,
  @SerializedName("flag")
  var flag: Int,
  @SerializedName("reference_item_id")
  var referenceItemId: String,
  @SerializedName("price")
  var price: String,
  @SerializedName("price_before_discount")
  var priceBeforeDiscount: String,
  @SerializedName("price_min")
  var priceMin: String,
  @SerializedName("price_min_before_discount")
  var priceMinBeforeDiscount: String,
  @SerializedName("price_max")
  var priceMax: String,
  @SerializedName("price_max_before_discount")
  var priceMaxBeforeDiscount: String,
  @SerializedName("currency")
  var currency: String,
  @SerializedName("name")
  var name: String,
  @SerializedName("sp_end_time")
  var sp_end_time: Long? = -1L,
  @SerializedName("idx")
  var idx: Long,
  var location: Int,
  @SerializedName("track_tokens")
  var trackTokens: TrackTokens?,
  @SerializedName("track_data")
  var trackData: String?,
  @SerializedName("label")
  var label: ProductLabel?,
  @SerializedName("item_promotion")
  var itemPromotion: ItemPromotion?,
  @SerializedName("campaign_banner_image")
  var campaign_banner_image: String?,
  @SerializedName("affiliate")
  var affiliate: ProductAffiliateEntity? = null,
) : Serializable {

  /**
   * A null entity drops the streaming price: flag and sp_end_time become 0, and each current price
   * falls back to its before-discount value, so price "90" with priceBeforeDiscount "120" ends as
   * "120". A non-null entity is copied without any shop or item check and leaves name and
   * sp_end_time untouched.
   */
  fun setPriceToMore(entity: ProductInfoEntity?) {
    if (entity == null) {
      flag = 0;
      sp_end_time = 0
      price = priceBeforeDiscount
      priceMin = priceMinBeforeDiscount
      priceMax = priceMaxBeforeDiscount
    } else {
      image = entity.image
      currency = entity.currency
      price = entity.price
      priceMin = entity.price_min
      priceMax = entity.price_max
      priceBeforeDiscount = entity.price_before_discount
      priceMinBeforeDiscount = entity.price_min_before_discount
      priceMaxBeforeDiscount = entity.price_max_before_discount
      flag = if (entity.isSp_flag) 1 else 0;
    }
  }

  /**
   * Copies the entity and returns true only when both the shop id and the item id match. A null
   * entity returns false, because the null check fails even when both ids here are 0. sp_end_time
   * is never changed.
   */
  fun updateInfo(entity: ProductInfoEntity?): Boolean {
    val shop = entity?.shop_id ?: 0L
    val item = entity?.item_id ?: 0L
    if (shopId == shop && itemId == item && entity != null) {
      image = entity.image
      name = entity.name
      currency = entity.currency
      price = entity.price
      priceMin = entity.price_min
      priceMax = entity.price_max
      priceBeforeDiscount = entity.price_before_discount
      priceMinBeforeDiscount = entity.price_min_before_discount
      priceMaxBeforeDiscount = entity.price_max_before_discount
      flag = if (entity.isSp_flag) 1 else 0;
      return true
    }
    return false
  }

  /**
   * Neither method here sets flag to 2; they write only 0 or 1.
   */
  val isDp: Boolean
    get() {
      return flag == 2
    }

  val isStreamingPrice: Boolean
    get() {
      return flag == 1
    }

  val isStreamingPriceCountDown: Boolean
    get() {
      // sp_end_time is read through LiveStreamingIds.longValue and must be positive.
      return isStreamingPrice && LiveStreamingIds.longValue(sp_end_time) > 0
    }
}
