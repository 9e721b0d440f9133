/*
 * Wraps a single optional string, stored under tag 1, as an immutable Wire protobuf message that
 * is assembled through its Builder. Equality and the cached hash depend on that one string alone.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BroadcastStickersCtx extends Message {

   private static final long serialVersionUID = 0L;

   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public final String stickers;

   private BroadcastStickersCtx(com.dalveren.live.livestreaming.feature.im.entity.BroadcastStickersCtx.Builder builder) {
      this(builder.stickers);
      this.setBuilder(builder);
   }

   public BroadcastStickersCtx(String stickers) {
      this.stickers = stickers;
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof BroadcastStickersCtx)) {
         return false;
      } else {
         BroadcastStickersCtx o = (BroadcastStickersCtx)obj;
         return this.equals(this.stickers, o.stickers);
      }
   }

   /**
    * The hash is the string's own hash, or 0 when stickers is null. Because 0 also marks "not yet
    * computed", a null stickers is recomputed on every call.
    */
   public int hashCode() {
      int hashCode = this.hashCode;
      if (hashCode == 0) {
         hashCode = this.stickers != null ? this.stickers.hashCode() : 0;
         this.hashCode = hashCode;
      }

      return hashCode;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<BroadcastStickersCtx> {
      public String stickers;

      public Builder() {
      }

      /**
       * super(message) runs first; a null message leaves stickers null.
       */
      public Builder(BroadcastStickersCtx message) {
         super(message);
         if (message != null) {
            this.stickers = message.stickers;
         }

      }

      public BroadcastStickersCtx.Builder stickers(String stickers) {
         this.stickers = stickers;
         return this;
      }

      public BroadcastStickersCtx build() {
         return new BroadcastStickersCtx(this);
      }
   }
}
