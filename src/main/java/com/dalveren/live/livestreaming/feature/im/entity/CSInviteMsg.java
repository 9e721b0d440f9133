/*
 * Holds six optional fields (host_id, session_id, invite, source, expired_time, type) as an
 * immutable Wire protobuf value. The Builder collects the values, and build() hands it to the
 * private constructor, which copies them into final fields and attaches the builder to the Message
 * base. equals and hashCode cover all six fields in declaration order, and the hash is cached
 * after its first computation.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSInviteMsg extends Message {

   private static final long serialVersionUID = 0L;
   /**
    * Zero and false fallbacks for the six fields. No code here reads them, so unset fields remain
    * null in built messages.
    */
   public static final Long DEFAULT_HOST_ID = Long.valueOf(0L);
   public static final Long DEFAULT_SESSION_ID = Long.valueOf(0L);
   public static final Boolean DEFAULT_INVITE = Boolean.valueOf(false);
   public static final Integer DEFAULT_SOURCE = Integer.valueOf(0);
   public static final Long DEFAULT_EXPIRED_TIME = Long.valueOf(0L);
   public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
   /**
    * UINT64 values live in a signed Long, so values above Long.MAX_VALUE appear negative. Tags,
    * not field order, identify fields on the wire.
    */
   @ProtoField(
      tag = 1,
      type = Datatype.UINT64
   )
   public final Long host_id;
   @ProtoField(
      tag = 2,
      type = Datatype.UINT64
   )
   public final Long session_id;
   @ProtoField(
      tag = 3,
      type = Datatype.BOOL
   )
   public final Boolean invite;
   /**
    * A boxed Boolean, so null and false differ: in hashCode, null adds 0, true adds 1231 and false
    * adds 1237.
    */
   @ProtoField(
      tag = 4,
      type = Datatype.UINT32
   )
   public final Integer source;
   @ProtoField(
      tag = 5,
      type = Datatype.UINT64
   )
   public final Long expired_time;
   @ProtoField(
      tag = 6,
      type = Datatype.UINT32
   )
   public final Integer type;

   private CSInviteMsg(com.dalveren.live.livestreaming.feature.im.entity.CSInviteMsg.Builder builder) {
      // The arguments are positional, with three Longs and two Integers. Swapping same-typed ones,
      // such as host_id and session_id, would compile and store values under the wrong tags.
      this(builder.host_id, builder.session_id, builder.invite, builder.source, builder.expired_time, builder.type);
      this.setBuilder(builder);
   }

   /**
    * Stores the arguments as given; nulls stay null and nothing is checked.
    */
   public CSInviteMsg(Long host_id, Long session_id, Boolean invite, Integer source, Long expired_time, Integer type) {
      this.host_id = host_id;
      this.session_id = session_id;
      this.invite = invite;
      this.source = source;
      this.expired_time = expired_time;
      this.type = type;
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof CSInviteMsg)) {
         return false;
      } else {
         CSInviteMsg o = (CSInviteMsg)obj;
         // Uses the two-argument equals inherited from Message for each field and stops at the
         // first mismatch.
         return this.equals(this.host_id, o.host_id) && this.equals(this.session_id, o.session_id) && this.equals(this.invite, o.invite) && this.equals(this.source, o.source) && this.equals(this.expired_time, o.expired_time) && this.equals(this.type, o.type);
      }
   }

   /**
    * Example: with host_id = 1, invite = true and the rest null, the total runs 1, 37, 37*37+1231
    * = 2600, then 96200, 3559400 and finally 131697800.
    */
   public int hashCode() {
      int hashCode = this.hashCode;
      // Zero means "not computed", so an all-null message, whose hash is 0, recomputes on every
      // call.
      if (hashCode == 0) {
         int result = 0;
         result = result * 37 + (this.host_id != null ? this.host_id.hashCode() : 0);
         result = result * 37 + (this.session_id != null ? this.session_id.hashCode() : 0);
         result = result * 37 + (this.invite != null ? this.invite.hashCode() : 0);
         result = result * 37 + (this.source != null ? this.source.hashCode() : 0);
         result = result * 37 + (this.expired_time != null ? this.expired_time.hashCode() : 0);
         result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
         hashCode = result;
         this.hashCode = result;
      }

      return hashCode;
   }

   /**
    * Mutable holder whose public fields feed build(); changing it after build() does not alter
    * messages already built.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<CSInviteMsg> {
      public Long host_id;
      public Long session_id;
      public Boolean invite;
      public Integer source;
      public Long expired_time;
      public Integer type;

      public Builder() {
      }

      /**
       * Copies the message's field references; a null message leaves an empty builder after
       * super(message).
       */
      public Builder(CSInviteMsg message) {
         super(message);
         if (message != null) {
            this.host_id = message.host_id;
            this.session_id = message.session_id;
            this.invite = message.invite;
            this.source = message.source;
            this.expired_time = message.expired_time;
            this.type = message.type;
         }

      }

      /**
       * Stores the value unchanged, with null allowed to clear it, and returns this for chaining.
       */
      public CSInviteMsg.Builder host_id(Long host_id) {
         this.host_id = host_id;
         return this;
      }

      public CSInviteMsg.Builder session_id(Long session_id) {
         this.session_id = session_id;
         return this;
      }

      public CSInviteMsg.Builder invite(Boolean invite) {
         this.invite = invite;
         return this;
      }

      public CSInviteMsg.Builder source(Integer source) {
         this.source = source;
         return this;
      }

      public CSInviteMsg.Builder expired_time(Long expired_time) {
         this.expired_time = expired_time;
         return this;
      }

      public CSInviteMsg.Builder type(Integer type) {
         this.type = type;
         return this;
      }

      /**
       * Performs no validation; any field still unset ends up null.
       */
      public CSInviteMsg build() {
         return new CSInviteMsg(this);
      }
   }
}
