/*
 * Defines an immutable Wire protocol-buffer message holding a text (tag 1) and a Boolean flag (tag
 * 2). It is built either directly or through the nested Builder, whose build() feeds its two
 * fields to the private constructor. Equality compares both fields, and the hash combines them and
 * is cached in the hashCode field inherited from Message.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBanMsg extends Message {
   public static final Boolean DEFAULT_IS_BAN = Boolean.FALSE;
   private static final long serialVersionUID = 0L;
   @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
   )
   public final String msg;
   @ProtoField(
      tag = 2,
      type = Message.Datatype.BOOL
   )
   public final Boolean is_ban;

   /**
    * Stores both values as given; a null is_ban is not replaced by DEFAULT_IS_BAN.
    */
   public UserBanMsg(String msg, Boolean is_ban) {
      this.msg = msg;
      this.is_ban = is_ban;
   }

   private UserBanMsg(UserBanMsg.Builder builder) {
      this(builder.msg, builder.is_ban);
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      boolean allEqual = true;
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof UserBanMsg)) {
            result = false;
         } else {
            UserBanMsg that = (UserBanMsg)other;
            // Stops at the first differing field; the final class means only a UserBanMsg can
            // reach this cast.
            if (!this.equals(this.msg, that.msg) || !this.equals(this.is_ban, that.is_ban)) {
               allEqual = false;
            }

            result = allEqual;
         }

         return result;
      }
   }

   public int hashCode() {
      int hash = this.hashCode;
      int result = hash;
      if (hash == 0) {
         // Unlike the list-bearing messages, the seed here is 0, so a null is_ban adds nothing to
         // the hash.
         hash = 0;
         String msgValue = this.msg;
         int msgHash;
         if (msgValue != null) {
            msgHash = msgValue.hashCode();
         } else {
            msgHash = 0;
         }

         Boolean isBanValue = this.is_ban;
         if (isBanValue != null) {
            hash = isBanValue.hashCode();
         }

         // Example: msg null and is_ban FALSE give 0*37+1237 = 1237; with both fields null the
         // result is 0, which leaves the cache unset, so it is recomputed on each call.
         result = msgHash * 37 + hash;
         this.hashCode = result;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserBanMsg> {
      public String msg;
      public Boolean is_ban;

      public Builder() {
      }

      /**
       * A null message yields an empty builder, just as the no-argument constructor does.
       */
      public Builder(UserBanMsg message) {
         super(message);
         if (message != null) {
            this.msg = message.msg;
            this.is_ban = message.is_ban;
         }

      }

      public UserBanMsg build() {
         return new UserBanMsg(this);
      }

      public UserBanMsg.Builder is_ban(Boolean is_ban) {
         this.is_ban = is_ban;
         return this;
      }

      public UserBanMsg.Builder msg(String msg) {
         this.msg = msg;
         return this;
      }
   }
}
