/*
 * Defines an immutable protobuf message, encoded through the Wire library, that holds a text
 * content, a boost flag, a boost type number and a repeated list of MultiTransMsg entries. Values
 * arrive either through the public constructor or through the nested Builder. The Builder's
 * build() passes its four fields to that same constructor and then attaches itself to the base
 * class. Since every field is final, equals compares the four fields in turn, and hashCode
 * computes its value once and caches it in the inherited hashCode field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserJoinMsg extends Message {
   private static final long serialVersionUID = 0L;
   /**
    * Nothing in this class applies these defaults: a field left unset stays null, so code that
    * reads a message has to fall back to these constants itself.
    */
   public static final Boolean DEFAULT_IS_BOOST;
   public static final Integer DEFAULT_BOOST_TYPE;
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
   public final Boolean is_boost;
   /**
    * UINT32 is held in a signed Integer, so wire values above 2147483647 read back here as
    * negative numbers.
    */
   @ProtoField(
      tag = 3,
      type = Datatype.UINT32
   )
   public final Integer boost_type;
   @ProtoField(
      tag = 4,
      label = Label.REPEATED,
      messageType = MultiTransMsg.class
   )
   public final List<MultiTransMsg> multi_trans_msgs;

   public UserJoinMsg(String content, Boolean isBoost, Integer boostType, List<MultiTransMsg> multiTransMsgs) {
      this.content = content;
      this.is_boost = isBoost;
      this.boost_type = boostType;
      this.multi_trans_msgs = (List)immutableCopyOf(multiTransMsgs);
   }

   private UserJoinMsg(UserJoinMsg.Builder builder) {
      this(builder.content, builder.is_boost, builder.boost_type, builder.multi_trans_msgs);
      // Java requires the this(...) call to come first, so the builder can be handed to the Wire
      // base class only after all four fields are set.
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof UserJoinMsg)) {
         return false;
      } else {
         UserJoinMsg o = (UserJoinMsg)other;
         // The && chain compares fields in declaration order and stops at the first mismatch; the
         // list is compared as a whole.
         return this.equals(this.content, o.content) && this.equals(this.is_boost, o.is_boost) && this.equals(this.boost_type, o.boost_type) && this.equals(this.multi_trans_msgs, o.multi_trans_msgs);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // A value of 0 means the hash has not been computed yet, which is safe to cache because the
      // fields are final. A message whose real hash is 0 is simply recomputed on each call and
      // gets the same value.
      if (result == 0) {
         result = this.content != null ? this.content.hashCode() : 0;
         result = result * 37 + (this.is_boost != null ? this.is_boost.hashCode() : 0);
         result = result * 37 + (this.boost_type != null ? this.boost_type.hashCode() : 0);
         // A null list adds 1 rather than 0. For example, content null, is_boost FALSE (hash
         // 1237), boost_type 2 and a null list trace as 0, 1237, 45771, then 1693527 + 1 =
         // 1693528.
         result = result * 37 + (this.multi_trans_msgs != null ? this.multi_trans_msgs.hashCode() : 1);
         this.hashCode = result;
      }

      return result;
   }

   static {
      DEFAULT_IS_BOOST = Boolean.FALSE;
      DEFAULT_BOOST_TYPE = 0;
      DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<UserJoinMsg> {
      public String content;
      public Boolean is_boost;
      public Integer boost_type;
      public List<MultiTransMsg> multi_trans_msgs;

      public Builder() {
      }

      public Builder(UserJoinMsg message) {
         super(message);
         if (message != null) {
            this.content = message.content;
            this.is_boost = message.is_boost;
            this.boost_type = message.boost_type;
            // The list goes through copyOf here, while the other three fields are assigned by
            // reference.
            this.multi_trans_msgs = (List)copyOf(message.multi_trans_msgs);
         }
      }

      public UserJoinMsg.Builder content(String content) {
         this.content = content;
         return this;
      }

      public UserJoinMsg.Builder is_boost(Boolean is_boost) {
         this.is_boost = is_boost;
         return this;
      }

      public UserJoinMsg.Builder boost_type(Integer boost_type) {
         this.boost_type = boost_type;
         return this;
      }

      public UserJoinMsg.Builder multi_trans_msgs(List<MultiTransMsg> multi_trans_msgs) {
         // This is the only setter that goes through checkForNulls; the scalar setters store
         // whatever they are given, including null.
         this.multi_trans_msgs = (List)checkForNulls(multi_trans_msgs);
         return this;
      }

      public UserJoinMsg build() {
         // Each call makes a new message. Changing a builder field afterwards doesn't affect
         // messages already built, because each one keeps its own final references.
         return new UserJoinMsg(this);
      }
   }
}
