/*
 * Defines an immutable Wire protocol-buffer message with a single string field, tag 1. It is
 * created directly or through the nested Builder. Equality and hashing depend on that one field
 * alone, and the hash is cached in the field inherited from Message.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBanStateChangedMsg extends Message {
   private static final long serialVersionUID = 0L;
   @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
   )
   public final String msg;

   public UserBanStateChangedMsg(String msg) {
      this.msg = msg;
   }

   private UserBanStateChangedMsg(UserBanStateChangedMsg.Builder builder) {
      this(builder.msg);
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof UserBanStateChangedMsg)) {
            result = false;
         } else {
            // The cast cannot fail: instanceof has passed, and the class is final.
            result = this.equals(this.msg, ((UserBanStateChangedMsg)other).msg);
         }

         return result;
      }
   }

   public int hashCode() {
      int hash = this.hashCode;
      int result = hash;
      // The hash is simply msg's own String hash, or 0 when msg is null; a 0 result leaves the
      // cache looking empty, so it is recomputed on each call.
      if (hash == 0) {
         String msgValue = this.msg;
         if (msgValue != null) {
            hash = msgValue.hashCode();
         } else {
            hash = 0;
         }

         this.hashCode = hash;
         result = hash;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserBanStateChangedMsg> {
      public String msg;

      public Builder() {
      }

      public Builder(UserBanStateChangedMsg message) {
         super(message);
         if (message != null) {
            this.msg = message.msg;
         }

      }

      public UserBanStateChangedMsg build() {
         return new UserBanStateChangedMsg(this);
      }

      /**
       * Returns the same builder, so calls can be chained before build().
       */
      public UserBanStateChangedMsg.Builder msg(String msg) {
         this.msg = msg;
         return this;
      }
   }
}
