/*
 * Defines an immutable Wire protobuf message that pairs an unsigned 64-bit promotion id and a
 * voucher code string with two signed 32-bit codes and an unsigned scene number. The message is
 * built either directly through the five-argument constructor or through the nested Builder, whose
 * build() calls that constructor and then attaches the builder to the base class. equals compares
 * all five fields. hashCode folds them together with a multiplier of 37 and caches any nonzero
 * result in the inherited hashCode field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VoucherClaimMsg extends Message {
   private static final long serialVersionUID = 0L;
   /**
    * These defaults exist only for callers; no code here puts them into a field that is null.
    */
   public static final Long DEFAULT_PROMOTION_ID;
   public static final Integer DEFAULT_ERR_CODE;
   public static final Integer DEFAULT_INVALID_MESSAGE_CODE;
   public static final Integer DEFAULT_SCENE;
   /**
    * promotion_id is an unsigned 64-bit value held in a signed Long, so ids above Long.MAX_VALUE
    * appear negative.
    */
   @ProtoField(
      tag = 1,
      type = Datatype.UINT64
   )
   public final Long promotion_id;
   @ProtoField(
      tag = 2,
      type = Datatype.STRING
   )
   public final String voucher_code;
   /**
    * err_code and invalid_message_code are signed INT32, so negative values are legitimate here,
    * unlike the unsigned scene.
    */
   @ProtoField(
      tag = 3,
      type = Datatype.INT32
   )
   public final Integer err_code;
   @ProtoField(
      tag = 4,
      type = Datatype.INT32
   )
   public final Integer invalid_message_code;
   /**
    * scene is UINT32 in a signed Integer; values above 2147483647 read back as negative.
    */
   @ProtoField(
      tag = 5,
      type = Datatype.UINT32
   )
   public final Integer scene;

   public VoucherClaimMsg(Long promotionId, String voucherCode, Integer errCode, Integer invalidMessageCode, Integer scene) {
      this.promotion_id = promotionId;
      this.voucher_code = voucherCode;
      this.err_code = errCode;
      this.invalid_message_code = invalidMessageCode;
      this.scene = scene;
   }

   private VoucherClaimMsg(VoucherClaimMsg.Builder builder) {
      this(builder.promotion_id, builder.voucher_code, builder.err_code, builder.invalid_message_code, builder.scene);
      // setBuilder has to come after this(...), because Java requires the delegating call to be
      // the first statement.
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof VoucherClaimMsg)) {
         return false;
      } else {
         VoucherClaimMsg o = (VoucherClaimMsg)other;
         // Comparison runs promotion_id, voucher_code, err_code, invalid_message_code, then scene,
         // and stops at the first mismatch.
         return this.equals(this.promotion_id, o.promotion_id) && this.equals(this.voucher_code, o.voucher_code) && this.equals(this.err_code, o.err_code) && this.equals(this.invalid_message_code, o.invalid_message_code) && this.equals(this.scene, o.scene);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // A cached 0 means "not computed", and because a null field adds 0, an all-null message is
      // recomputed on every call. With only promotion_id 7 set (Long.hashCode gives 7), the trace
      // is 7, 259, 9583, 354571, then 13119127, which is cached.
      if (result == 0) {
         result = this.promotion_id != null ? this.promotion_id.hashCode() : 0;
         result = result * 37 + (this.voucher_code != null ? this.voucher_code.hashCode() : 0);
         result = result * 37 + (this.err_code != null ? this.err_code.hashCode() : 0);
         result = result * 37 + (this.invalid_message_code != null ? this.invalid_message_code.hashCode() : 0);
         result = result * 37 + (this.scene != null ? this.scene.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   static {
      DEFAULT_PROMOTION_ID = 0L;
      DEFAULT_ERR_CODE = 0;
      // Each default is read from the one above it, so all three end up as 0. These assignments
      // must stay in this order, since Java rejects reading a blank static final before it is
      // assigned. A change to DEFAULT_ERR_CODE also carries through to the other two.
      DEFAULT_INVALID_MESSAGE_CODE = DEFAULT_ERR_CODE;
      DEFAULT_SCENE = DEFAULT_INVALID_MESSAGE_CODE;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<VoucherClaimMsg> {
      public Long promotion_id;
      public String voucher_code;
      public Integer err_code;
      public Integer invalid_message_code;
      public Integer scene;

      public Builder() {
      }

      public Builder(VoucherClaimMsg message) {
         super(message);
         // If the message is null, all five builder fields stay null, the same as with a fresh
         // Builder().
         if (message != null) {
            this.promotion_id = message.promotion_id;
            this.voucher_code = message.voucher_code;
            this.err_code = message.err_code;
            this.invalid_message_code = message.invalid_message_code;
            this.scene = message.scene;
         }
      }

      public VoucherClaimMsg.Builder promotion_id(Long promotion_id) {
         this.promotion_id = promotion_id;
         return this;
      }

      public VoucherClaimMsg.Builder voucher_code(String voucher_code) {
         this.voucher_code = voucher_code;
         return this;
      }

      public VoucherClaimMsg.Builder err_code(Integer err_code) {
         this.err_code = err_code;
         return this;
      }

      public VoucherClaimMsg.Builder invalid_message_code(Integer invalid_message_code) {
         this.invalid_message_code = invalid_message_code;
         return this;
      }

      /**
       * As with every setter here, null is stored unchanged; no default is applied.
       */
      public VoucherClaimMsg.Builder scene(Integer scene) {
         this.scene = scene;
         return this;
      }

      public VoucherClaimMsg build() {
         // A new message is made on every call, and the builder keeps its values for further use.
         return new VoucherClaimMsg(this);
      }
   }
}
