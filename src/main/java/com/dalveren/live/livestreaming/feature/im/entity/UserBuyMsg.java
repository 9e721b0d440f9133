/*
 * Defines an immutable Wire protocol-buffer message with two strings (tags 1 and 2) and two
 * repeated MultiTransMsg lists (tags 3 and 4). Instances come from the public constructor or from
 * the nested Builder, whose build() hands all four fields to the private constructor. equals
 * compares the four fields in tag order. hashCode combines them with a multiplier of 37, treating
 * an absent list as 1, and caches the result in the inherited hashCode field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserBuyMsg extends Message {
   public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
   /**
    * Default for tag 4; because both lists share the element type MultiTransMsg, only the tag
    * number tells them apart on the wire.
    */
   public static final List<MultiTransMsg> DEFAULT_MULTI_STREAMER_CONTENT = Collections.emptyList();
   private static final long serialVersionUID = 0L;
   @ProtoField(
      tag = 1,
      type = Message.Datatype.STRING
   )
   public final String content;
   @ProtoField(
      tag = 2,
      type = Message.Datatype.STRING
   )
   public final String streamer_content;
   @ProtoField(
      tag = 3,
      label = Message.Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_trans_msgs;
   @ProtoField(
      tag = 4,
      label = Message.Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_streamer_content;

   /**
    * Positional: list fills tag 3 (multi_trans_msgs) and list1 fills tag 4
    * (multi_streamer_content). Swapping them still compiles, since both have the same type, but
    * the entries would move to the other tag.
    */
   public UserBuyMsg(String content, String streamer_content, List<MultiTransMsg> list, List<MultiTransMsg> list1) {
      this.content = content;
      this.streamer_content = streamer_content;
      this.multi_trans_msgs = immutableCopyOf(list);
      this.multi_streamer_content = immutableCopyOf(list1);
   }

   private UserBuyMsg(UserBuyMsg.Builder builder) {
      this(builder.content, builder.streamer_content, builder.multi_trans_msgs, builder.multi_streamer_content);
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      boolean allEqual = true;
      if (other == this) {
         return true;
      } else {
         boolean result;
         if (!(other instanceof UserBuyMsg)) {
            result = false;
         } else {
            UserBuyMsg that = (UserBuyMsg)other;
            // Checks run in tag order and stop at the first mismatch; list equality follows the
            // List contract, so order and every element count.
            if (!this.equals(this.content, that.content) || !this.equals(this.streamer_content, that.streamer_content) || !this.equals(this.multi_trans_msgs, that.multi_trans_msgs) || !this.equals(this.multi_streamer_content, that.multi_streamer_content)) {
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
         // a missing repeated field hashes as 1
         hash = 1;
         String text = this.content;
         int contentHash;
         if (text != null) {
            contentHash = text.hashCode();
         } else {
            contentHash = 0;
         }

         text = this.streamer_content;
         int streamerContentHash;
         if (text != null) {
            streamerContentHash = text.hashCode();
         } else {
            streamerContentHash = 0;
         }

         List list = this.multi_trans_msgs;
         int transMsgsHash;
         if (list != null) {
            transMsgsHash = list.hashCode();
         } else {
            // A null multi_trans_msgs counts as 1, the same value an empty list hashes to under
            // the List contract, so null and empty lists hash alike.
            transMsgsHash = 1;
         }

         list = this.multi_streamer_content;
         if (list != null) {
            hash = list.hashCode();
         }

         // Example: with every field null the result is ((0*37+0)*37+1)*37+1 = 38. Only a result
         // of exactly 0 would leave the cache unset.
         result = (((contentHash * 37 + streamerContentHash) * 37 + transMsgsHash) * 37 + hash);
         this.hashCode = result;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserBuyMsg> {
      public String content;
      public String streamer_content;
      public List<MultiTransMsg> multi_trans_msgs;
      public List<MultiTransMsg> multi_streamer_content;

      public Builder() {
      }

      /**
       * A null message leaves all four builder fields null; otherwise both lists are taken through
       * copyOf.
       */
      public Builder(UserBuyMsg msg) {
         super(msg);
         if (msg != null) {
            this.content = msg.content;
            this.streamer_content = msg.streamer_content;
            this.multi_trans_msgs = copyOf(msg.multi_trans_msgs);
            this.multi_streamer_content = copyOf(msg.multi_streamer_content);
         }

      }

      public UserBuyMsg build() {
         return new UserBuyMsg(this);
      }

      public UserBuyMsg.Builder content(String content) {
         this.content = content;
         return this;
      }

      /**
       * Each list setter replaces the earlier list with the value returned by checkForNulls and
       * does not merge with it.
       */
      public UserBuyMsg.Builder multi_streamer_content(List<MultiTransMsg> list) {
         this.multi_streamer_content = checkForNulls(list);
         return this;
      }

      public UserBuyMsg.Builder multi_trans_msgs(List<MultiTransMsg> list) {
         this.multi_trans_msgs = checkForNulls(list);
         return this;
      }

      public UserBuyMsg.Builder streamer_content(String streamer_content) {
         this.streamer_content = streamer_content;
         return this;
      }
   }
}
