/*
 * Immutable value object of seven call-related ids, with equals and hashCode over all seven fields
 * so instances compare by content and can serve as map keys.
 */
package com.dalveren.chat.sdk;

import org.jetbrains.annotations.NotNull;

public final class VideoCallTrackingData {
  public final long conversationId;
  public final long shopId;
  public final long convoUserId;
  public final long convoShopId;
  public final long accountId;
  public final long consultationId;
  public final int bizId;

  /**
   * bizId is the second constructor argument even though it is the last declared field, so
   * arguments must follow this parameter order, not the field order.
   */
  public VideoCallTrackingData(long conversationId, int bizId, long shopId, long convoUserId, long convoShopId, long accountId, long consultationId) {
    this.conversationId = conversationId;
    this.bizId = bizId;
    this.shopId = shopId;
    this.convoUserId = convoUserId;
    this.convoShopId = convoShopId;
    this.accountId = accountId;
    this.consultationId = consultationId;
  }

  @NotNull
  public String toString() {
    return "ChatSdkVideoCallTrackingData(conversationId=" + this.conversationId + ", bizId=" + this.bizId + ", shopId=" + this.shopId + ", convoUserId=" + this.convoUserId + ", convoShopId=" + this.convoShopId + ", accountId=" + this.accountId + ", consultationId=" + this.consultationId + ')';
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof VideoCallTrackingData)) {
      return false;
    }
    VideoCallTrackingData other = (VideoCallTrackingData) o;
    // Compares fields one by one and stops at the first difference; all seven must match, and an
    // object of any other type is never equal.
    return this.conversationId != other.conversationId ? false : (this.bizId != other.bizId ? false : (this.shopId != other.shopId ? false : (this.convoUserId != other.convoUserId ? false : (this.convoShopId != other.convoShopId ? false : (this.accountId != other.accountId ? false : (this.consultationId == other.consultationId))))));
  }

  public int hashCode() {
    long value = this.conversationId;
    // Folds fields in the order conversationId, bizId, shopId, convoUserId, convoShopId,
    // accountId, consultationId with multiplier 31, so equal objects always produce equal hashes;
    // int overflow simply wraps around.
    int result = ((Long.hashCode(value) * 31 + Integer.hashCode(this.bizId)) * 31 + Long.hashCode(this.shopId)) * 31;
    result = ((result + Long.hashCode(this.convoUserId)) * 31 + Long.hashCode(this.convoShopId)) * 31;
    result = (result + Long.hashCode(this.accountId)) * 31;
    long consultation = this.consultationId;
    value = consultation;
    return result + Long.hashCode(value);
  }
}
