/*
 * Defines an immutable Wire protobuf message that carries a title, a message text, an unsigned
 * count, a severity string and a popup flag. It has no repeated field, so every field is a single
 * value passed straight through the constructor. The nested Builder, either empty or seeded from
 * an existing message, collects values and build() turns them into a new instance through that
 * constructor. equals and the lazily cached hashCode cover all five fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ViolationInfo extends Message {
   private static final long serialVersionUID = 0L;
   /**
    * These defaults are exposed for callers only; the constructor leaves unset fields null.
    */
   public static final Integer DEFAULT_COUNT;
   public static final Boolean DEFAULT_SHOW_POPUP;
   @ProtoField(
      tag = 1,
      type = Datatype.STRING
   )
   public final String title;
   @ProtoField(
      tag = 2,
      type = Datatype.STRING
   )
   public final String msg;
   /**
    * The UINT32 count sits in a signed Integer, so counts above 2147483647 read as negative.
    */
   @ProtoField(
      tag = 3,
      type = Datatype.UINT32
   )
   public final Integer count;
   @ProtoField(
      tag = 4,
      type = Datatype.STRING
   )
   public final String severity;
   @ProtoField(
      tag = 5,
      type = Datatype.BOOL
   )
   public final Boolean show_popup;

   public ViolationInfo(String title, String msg, Integer count, String severity, Boolean showPopup) {
      this.title = title;
      this.msg = msg;
      this.count = count;
      this.severity = severity;
      this.show_popup = showPopup;
   }

   private ViolationInfo(ViolationInfo.Builder builder) {
      this(builder.title, builder.msg, builder.count, builder.severity, builder.show_popup);
      // This runs after this(...) because the delegating constructor call has to come first in
      // Java.
      this.setBuilder(builder);
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ViolationInfo)) {
         return false;
      } else {
         ViolationInfo o = (ViolationInfo)other;
         // All five fields take part in equality, compared in declaration order until one differs.
         return this.equals(this.title, o.title) && this.equals(this.msg, o.msg) && this.equals(this.count, o.count) && this.equals(this.severity, o.severity) && this.equals(this.show_popup, o.show_popup);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // Because no field adds a nonzero constant when null, an all-null message hashes to 0. That
      // value is never cached, so it is recomputed on every call. With only count 3 and show_popup
      // TRUE (1231) set, the trace is 0, 0, 3, 111, then 4107 + 1231 = 5338.
      if (result == 0) {
         result = this.title != null ? this.title.hashCode() : 0;
         result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
         result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
         result = result * 37 + (this.severity != null ? this.severity.hashCode() : 0);
         result = result * 37 + (this.show_popup != null ? this.show_popup.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   static {
      DEFAULT_COUNT = 0;
      DEFAULT_SHOW_POPUP = Boolean.FALSE;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ViolationInfo> {
      public String title;
      public String msg;
      public Integer count;
      public String severity;
      public Boolean show_popup;

      public Builder() {
      }

      public Builder(ViolationInfo message) {
         super(message);
         // A null message leaves every builder field null, giving the same result as the
         // no-argument constructor.
         if (message != null) {
            this.title = message.title;
            this.msg = message.msg;
            this.count = message.count;
            this.severity = message.severity;
            this.show_popup = message.show_popup;
         }
      }

      public ViolationInfo.Builder title(String title) {
         this.title = title;
         return this;
      }

      public ViolationInfo.Builder msg(String msg) {
         this.msg = msg;
         return this;
      }

      public ViolationInfo.Builder count(Integer count) {
         this.count = count;
         return this;
      }

      public ViolationInfo.Builder severity(String severity) {
         this.severity = severity;
         return this;
      }

      public ViolationInfo.Builder show_popup(Boolean show_popup) {
         this.show_popup = show_popup;
         return this;
      }

      public ViolationInfo build() {
         // The builder keeps its values after build(), so it can be reused or changed for another
         // message without affecting this one.
         return new ViolationInfo(this);
      }
   }
}
