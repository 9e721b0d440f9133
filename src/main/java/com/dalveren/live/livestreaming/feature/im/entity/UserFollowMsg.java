/*
 * Defines an immutable Wire protocol-buffer message holding a text, two Boolean flags, an unsigned
 * 64-bit count and a list of MultiTransMsg entries, tagged 1 to 5. Instances come from the public
 * constructor or from the nested Builder, whose build() sends its five fields through the private
 * constructor. equals compares all five fields. hashCode chains their hashes with a multiplier of
 * 37 and caches the result in the hashCode field inherited from Message. Two of the DEFAULT_
 * constants are assigned in a static block rather than where they are declared.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserFollowMsg extends Message {
   public static final Boolean DEFAULT_IS_AGGREGATION = Boolean.FALSE;
   public static final Boolean DEFAULT_IS_SUM;
   public static final Long DEFAULT_SUM = 0L;
   public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS;
   private static final long serialVersionUID = 0L;
   /**
    * Declared first but tagged 4; the wire order follows the tags. It is UINT64 in a signed Long,
    * so values above Long.MAX_VALUE read as negative.
    */
   @ProtoField(
      tag = 4,
      type = Message.Datatype.UINT64
   )
   public final Long sum;
   @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
   )
   public final String content;
   @ProtoField(
      tag = 5,
      label = Message.Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_trans_msgs;
   @ProtoField(
      tag = 2,
      type = Message.Datatype.BOOL
   )
   public final Boolean is_aggregation;
   @ProtoField(
      tag = 3,
      type = Message.Datatype.BOOL
   )
   public final Boolean is_sum;

   /**
    * The two Boolean parameters sit side by side, so swapping is_aggregation and is_sum compiles
    * silently. Null arguments stay null rather than taking the DEFAULT_ values.
    */
   public UserFollowMsg(String content, Boolean is_aggregation, Boolean is_sum, Long sum, List<MultiTransMsg> list) {
      this.content = content;
      this.is_aggregation = is_aggregation;
      this.is_sum = is_sum;
      this.sum = sum;
      this.multi_trans_msgs = immutableCopyOf(list);
   }

   private UserFollowMsg(UserFollowMsg.Builder builder) {
      this(builder.content, builder.is_aggregation, builder.is_sum, builder.sum, builder.multi_trans_msgs);
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      boolean allEqual = true;
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof UserFollowMsg)) {
            result = false;
         } else {
            UserFollowMsg that = (UserFollowMsg)other;
            // Five fields, checked in tag order, stopping at the first mismatch; only a
            // UserFollowMsg passes instanceof because the class is final.
            if (!this.equals(this.content, that.content) || !this.equals(this.is_aggregation, that.is_aggregation) || !this.equals(this.is_sum, that.is_sum) || !this.equals(this.sum, that.sum) || !this.equals(this.multi_trans_msgs, that.multi_trans_msgs)) {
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
      // A cached 0 is treated as not computed, so a hash that works out to 0 is recomputed on
      // every call.
      if (hash == 0) {
         // a missing repeated field hashes as 1
         hash = 1;
         String contentValue = this.content;
         int contentHash;
         if (contentValue != null) {
            contentHash = contentValue.hashCode();
         } else {
            contentHash = 0;
         }

         Boolean flag = this.is_aggregation;
         int aggregationHash;
         if (flag != null) {
            aggregationHash = flag.hashCode();
         } else {
            aggregationHash = 0;
         }

         flag = this.is_sum;
         int isSumHash;
         if (flag != null) {
            isSumHash = flag.hashCode();
         } else {
            isSumHash = 0;
         }

         Long sumValue = this.sum;
         int sumHash;
         if (sumValue != null) {
            sumHash = sumValue.hashCode();
         } else {
            sumHash = 0;
         }

         List msgs = this.multi_trans_msgs;
         if (msgs != null) {
            hash = msgs.hashCode();
         }

         // Worked example: is_aggregation TRUE (1231), every other field null, gives
         // (((1231*37+0)*37+0)*37+0)*37+1 = 62353844.
         result = ((((contentHash * 37 + aggregationHash) * 37 + isSumHash) * 37 + sumHash) * 37 + hash);
         this.hashCode = result;
      }

      return result;
   }

   static {
      DEFAULT_IS_SUM = DEFAULT_IS_AGGREGATION;
      DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserFollowMsg> {
      public Long sum;
      public String content;
      public Boolean is_aggregation;
      public Boolean is_sum;
      public List<MultiTransMsg> multi_trans_msgs;

      public Builder() {
      }

      /**
       * Seeds all five builder fields from the message so individual ones can be changed before
       * build(); a null message leaves them null.
       */
      public Builder(UserFollowMsg msg) {
         super(msg);
         if (msg != null) {
            this.content = msg.content;
            this.is_aggregation = msg.is_aggregation;
            this.is_sum = msg.is_sum;
            this.sum = msg.sum;
            this.multi_trans_msgs = copyOf(msg.multi_trans_msgs);
         }

      }

      /**
       * Each call makes a new message from the builder's current fields, so one builder can
       * produce several messages.
       */
      public UserFollowMsg build() {
         return new UserFollowMsg(this);
      }

      public UserFollowMsg.Builder content(String content) {
         this.content = content;
         return this;
      }

      public UserFollowMsg.Builder is_aggregation(Boolean is_aggregation) {
         this.is_aggregation = is_aggregation;
         return this;
      }

      public UserFollowMsg.Builder is_sum(Boolean is_sum) {
         this.is_sum = is_sum;
         return this;
      }

      /**
       * Replaces any earlier list with the value checkForNulls returns, without merging.
       */
      public UserFollowMsg.Builder multi_trans_msgs(List<MultiTransMsg> list) {
         this.multi_trans_msgs = checkForNulls(list);
         return this;
      }

      public UserFollowMsg.Builder sum(Long sum) {
         this.sum = sum;
         return this;
      }
   }
}
