/*
 * Parameter holder for a cart panel that exposes no getters or setters. Three constructors fill
 * progressively more fields, and any field not passed keeps its Java default.
 */
package com.dalveren.live.livestreaming.route.param;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.Entity;

@Keep
public class RNCartPanelParams extends Entity {

   private long shopid;
   private long itemid;
   private String backdropColor;
   private String method;
   private int clientId;
   private int enterType;
   private int cartType;
   private String from;
   private boolean disableNavigateToOPC;

   /**
    * Shortest form sets only shop, item, backdrop colour and enter type. method and from stay
    * null, clientId and cartType stay 0, and disableNavigateToOPC stays false.
    */
   public RNCartPanelParams(long shopid, long itemid, String backdropColor, int enterType) {
      this.shopid = shopid;
      this.itemid = itemid;
      this.backdropColor = backdropColor;
      this.enterType = enterType;
   }

   /**
    * Adds method, clientId and cartType. disableNavigateToOPC stays false and from stays null.
    */
   public RNCartPanelParams(long shopid, long itemid, String backdropColor, int enterType, String method, int clientId, int cartType) {
      this.shopid = shopid;
      this.itemid = itemid;
      this.backdropColor = backdropColor;
      this.method = method;
      this.clientId = clientId;
      this.cartType = cartType;
      this.enterType = enterType;
   }

   /**
    * Full form, adding disableNavigateToOPC and from to the previous set.
    */
   public RNCartPanelParams(long shopid, long itemid, String backdropColor, int enterType, String method, int clientId, int cartType, boolean disableNavigateToOPC, String from) {
      this.shopid = shopid;
      this.itemid = itemid;
      this.backdropColor = backdropColor;
      this.method = method;
      this.clientId = clientId;
      this.cartType = cartType;
      this.enterType = enterType;
      this.disableNavigateToOPC = disableNavigateToOPC;
      this.from = from;
   }

}
