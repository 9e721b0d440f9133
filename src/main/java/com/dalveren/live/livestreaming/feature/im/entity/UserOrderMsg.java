/*
 * Defines an immutable protobuf message for the Wire library, carrying a text content, a sum flag,
 * an unsigned 64-bit sum and a repeated MultiTransMsg list. You build one either with the
 * four-argument constructor or by filling the nested Builder and calling build(), which goes
 * through the same constructor and then passes the builder to the base class. equals and hashCode
 * both cover exactly these four fields, and the hash is cached after its first nonzero
 * computation.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserOrderMsg extends Message {
   private static final long serialVersionUID = 0L;
   /**
    * These constants are only published values; the constructor never puts them into a field that
    * is left null.
    */
   public static final Boolean DEFAULT_IS_SUM;
   public static final Long DEFAULT_SUM;
   public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS;
   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public final String content;
   @ProtoField(
      tag = 2,
      type = Datatype.BOOL
   )
   public final Boolean is_sum;
   /**
    * UINT64 is carried in a signed Long, so wire values above 9223372036854775807 appear as
    * negative numbers.
    */
   @ProtoField(
      tag = 3,
      type = Datatype.UINT64
   )
   public final Long sum;
   @ProtoField(
      tag = 4,
      label = Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_trans_msgs;

   public UserOrderMsg(String content, Boolean isSum, Long sum, List<MultiTransMsg> multiTransMsgs) {
      this.content = content;
      this.is_sum = isSum;
      this.sum = sum;
      this.multi_trans_msgs = (List)immutableCopyOf(multiTransMsgs);
   }

   private UserOrderMsg(UserOrderMsg.Builder builder) {
      this(builder.content, builder.is_sum, builder.sum, builder.multi_trans_msgs);
      // setBuilder can only run after this(...), because Java requires the delegating constructor
      // call to come first.
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof UserOrderMsg)) {
         return false;
      } else {
         UserOrderMsg o = (UserOrderMsg)other;
         // Fields are compared in declaration order and evaluation stops at the first unequal
         // pair.
         return this.equals(this.content, o.content) && this.equals(this.is_sum, o.is_sum) && this.equals(this.sum, o.sum) && this.equals(this.multi_trans_msgs, o.multi_trans_msgs);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // Zero marks the hash as not yet cached. For example, with only sum set to 5, Long.hashCode
      // gives 5, and the trace is 0, 0, 5, then 5*37 + 1 = 186 for the null list.
      if (result == 0) {
         result = this.content != null ? this.content.hashCode() : 0;
         result = result * 37 + (this.is_sum != null ? this.is_sum.hashCode() : 0);
         result = result * 37 + (this.sum != null ? this.sum.hashCode() : 0);
         // A null list adds 1, so a message with every field null hashes to 1, not 0, and that
         // value is cached.
         result = result * 37 + (this.multi_trans_msgs != null ? this.multi_trans_msgs.hashCode() : 1);
         this.hashCode = result;
      }

      return result;
   }

   static {
      DEFAULT_IS_SUM = Boolean.FALSE;
      DEFAULT_SUM = 0L;
      DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserOrderMsg> {
      public String content;
      public Boolean is_sum;
      public Long sum;
      public List<MultiTransMsg> multi_trans_msgs;

      public Builder() {
      }

      public Builder(UserOrderMsg message) {
         super(message);
         if (message != null) {
            this.content = message.content;
            this.is_sum = message.is_sum;
            this.sum = message.sum;
            // Unlike the other three fields, the list is passed through copyOf instead of being
            // taken as the same reference.
            this.multi_trans_msgs = (List)copyOf(message.multi_trans_msgs);
         }
      }

      public UserOrderMsg.Builder content(String content) {
         this.content = content;
         return this;
      }

      public UserOrderMsg.Builder is_sum(Boolean is_sum) {
         this.is_sum = is_sum;
         return this;
      }

      public UserOrderMsg.Builder sum(Long sum) {
         this.sum = sum;
         return this;
      }

      public UserOrderMsg.Builder multi_trans_msgs(List<MultiTransMsg> multi_trans_msgs) {
         // Only the list setter runs its argument through checkForNulls; the other setters accept
         // null and store it as it is.
         this.multi_trans_msgs = (List)checkForNulls(multi_trans_msgs);
         return this;
      }

      public UserOrderMsg build() {
         // The builder isn't reset, so calling build() again returns an equal but separate
         // message.
         return new UserOrderMsg(this);
      }
   }
}
