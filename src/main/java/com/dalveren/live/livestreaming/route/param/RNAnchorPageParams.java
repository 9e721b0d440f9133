/*
 * Mutable parameter bean holding a shop id and a tab index. @Keep stops code shrinking from
 * removing or renaming the class and its members.
 */
package com.dalveren.live.livestreaming.route.param;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.Entity;

@Keep
public class RNAnchorPageParams extends Entity {

   private long shopid;
   private int tab;

   public RNAnchorPageParams(long shopid, int tab) {
      this.shopid = shopid;
      this.tab = tab;
   }

   public long getShopid() {
      return shopid;
   }

   public int getTab() {
      return tab;
   }

   public void setShopid(long shopid) {
      this.shopid = shopid;
   }

   public void setTab(int tab) {
      this.tab = tab;
   }
}
