/*
 * Defines an immutable Wire protocol-buffer message carrying a text, a Boolean flag, an unsigned
 * 64-bit count and a list of MultiTransMsg entries, tagged 1 to 4. It is created directly or
 * through the nested Builder, whose build() routes its fields through the private constructor.
 * equals compares all four fields. hashCode folds them together with a multiplier of 37 and caches
 * the result in the hashCode field inherited from Message.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserCommentMsg extends Message {
   public static final Boolean DEFAULT_IS_SUM = Boolean.FALSE;
   public static final Long DEFAULT_SUM = 0L;
   public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
   private static final long serialVersionUID = 0L;
   @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
   )
   public final String content;
   @ProtoField(
      tag = 2,
      type = Message.Datatype.BOOL
   )
   public final Boolean is_sum;
   /**
    * UINT64 on the wire, but a Java Long is signed, so counts above Long.MAX_VALUE appear negative
    * here.
    */
   @ProtoField(
      tag = 3,
      type = Message.Datatype.UINT64
   )
   public final Long sum;
   @ProtoField(
      tag = 4,
      label = Message.Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_trans_msgs;

   /**
    * No defaults are applied: null arguments stay null, and only the list passes through
    * immutableCopyOf.
    */
   public UserCommentMsg(String content, Boolean is_sum, Long sum, List<MultiTransMsg> list) {
      this.content = content;
      this.is_sum = is_sum;
      this.sum = sum;
      this.multi_trans_msgs = immutableCopyOf(list);
   }

   /**
    * setBuilder runs only after this() has assigned every final field.
    */
   private UserCommentMsg(UserCommentMsg.Builder builder) {
      this(builder.content, builder.is_sum, builder.sum, builder.multi_trans_msgs);
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      boolean allEqual = true;
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof UserCommentMsg)) {
            result = false;
         } else {
            UserCommentMsg that = (UserCommentMsg)other;
            // Compared in the order content, is_sum, sum, list, stopping at the first difference;
            // a final class means only another UserCommentMsg can get past instanceof.
            if (!this.equals(this.content, that.content) || !this.equals(this.is_sum, that.is_sum) || !this.equals(this.sum, that.sum) || !this.equals(this.multi_trans_msgs, that.multi_trans_msgs)) {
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
      // The inherited cache uses 0 to mean not computed, so a hash that comes out as 0 is rebuilt
      // on every call.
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

         Boolean isSumValue = this.is_sum;
         int isSumHash;
         if (isSumValue != null) {
            isSumHash = isSumValue.hashCode();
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

         // Worked example: content null (0), is_sum FALSE (1237), sum 2 (2), list null (1) gives
         // ((0*37+1237)*37+2)*37+1 = 1693528.
         result = (((contentHash * 37 + isSumHash) * 37 + sumHash) * 37 + hash);
         this.hashCode = result;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserCommentMsg> {
      public Long sum;
      public String content;
      public Boolean is_sum;
      public List<MultiTransMsg> multi_trans_msgs;

      public Builder() {
      }

      /**
       * Copies every field of the given message into the builder so some can be overridden before
       * build(); with a null message the builder stays empty.
       */
      public Builder(UserCommentMsg msg) {
         super(msg);
         if (msg != null) {
            this.content = msg.content;
            this.is_sum = msg.is_sum;
            this.sum = msg.sum;
            this.multi_trans_msgs = copyOf(msg.multi_trans_msgs);
         }

      }

      public UserCommentMsg build() {
         return new UserCommentMsg(this);
      }

      public UserCommentMsg.Builder content(String content) {
         this.content = content;
         return this;
      }

      public UserCommentMsg.Builder is_sum(Boolean is_sum) {
         this.is_sum = is_sum;
         return this;
      }

      /**
       * Replaces any earlier list with the one returned by checkForNulls; entries are not
       * appended.
       */
      public UserCommentMsg.Builder multi_trans_msgs(List<MultiTransMsg> list) {
         this.multi_trans_msgs = checkForNulls(list);
         return this;
      }

      public UserCommentMsg.Builder sum(Long sum) {
         this.sum = sum;
         return this;
      }
   }
}
