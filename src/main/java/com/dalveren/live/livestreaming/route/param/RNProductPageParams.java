/*
 * Mutable parameter bean naming a product by shop id and item id, with plain accessors and no
 * checks on the values.
 */
package com.dalveren.live.livestreaming.route.param;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.Entity;

@Keep
public class RNProductPageParams extends Entity {

   private long shopid;
   private long itemid;

   public RNProductPageParams(long shopid, long itemid) {
      this.shopid = shopid;
      this.itemid = itemid;
   }

   public long getItemid() {
      return itemid;
   }

   public long getShopid() {
      return shopid;
   }

   public void setItemid(long itemid) {
      this.itemid = itemid;
   }

   public void setShopid(long shopid) {
      this.shopid = shopid;
   }
}
