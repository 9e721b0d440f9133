/*
 * Immutable protobuf message with three optional numeric fields, a uint64 ranking at tag 1 and
 * uint32 values at tags 2 and 3, plus a nested CampaignBanner message at tag 4. Builder gathers
 * values through chainable setters. build hands the builder to the private constructor, which
 * delegates to the public one and then calls setBuilder. equals compares all four fields,
 * including campaign_banner through its own equals, and hashCode folds them in the same order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LeaderboardMsg extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are zero defaults that the shown constructors never apply, so unset fields remain null.
   */
  public static final Long DEFAULT_RANKING = 0L;
  public static final Integer DEFAULT_LEADERBOARD_TYPE = 0;
  public static final Integer DEFAULT_TRACK_ID = 0;

  @ProtoField(tag = 1, type = Datatype.UINT64)
  public final Long ranking;

  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer leaderboard_type;

  @ProtoField(tag = 3, type = Datatype.UINT32)
  public final Integer track_id;

  /**
   * This is a nested message field; null means no banner, and its equals and hashCode take part in
   * this message's own.
   */
  @ProtoField(tag = 4)
  public final CampaignBanner campaign_banner;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LeaderboardMsg)) {
      return false;
    }
    LeaderboardMsg other = (LeaderboardMsg) o;
    return equals(ranking, other.ranking)
        && equals(leaderboard_type, other.leaderboard_type)
        && equals(track_id, other.track_id)
        && equals(campaign_banner, other.campaign_banner);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = ranking != null ? ranking.hashCode() : 0;
      result = result * 37 + (leaderboard_type != null ? leaderboard_type.hashCode() : 0);
      result = result * 37 + (track_id != null ? track_id.hashCode() : 0);
      // Example: ranking 2, leaderboard_type 1, track_id 0 and no banner give 2, then 75, then
      // 2775, then 102675.
      result = result * 37 + (campaign_banner != null ? campaign_banner.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public LeaderboardMsg(Long ranking, Integer leaderboard_type, Integer track_id,
      CampaignBanner campaign_banner) {
    this.ranking = ranking;
    this.leaderboard_type = leaderboard_type;
    this.track_id = track_id;
    this.campaign_banner = campaign_banner;
  }

  private LeaderboardMsg(LeaderboardMsg.Builder builder) {
    // Builder fields are read only once, here, so later changes to the builder do not reach this
    // message's final fields.
    this(builder.ranking, builder.leaderboard_type, builder.track_id, builder.campaign_banner);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<LeaderboardMsg> {

    public Long ranking;
    public Integer leaderboard_type;
    public Integer track_id;
    public CampaignBanner campaign_banner;

    public Builder() {
      super();
    }

    public Builder(LeaderboardMsg message) {
      super(message);
      // A null source returns right after super(message), leaving every field null.
      if (message == null) return;
      this.ranking = message.ranking;
      this.leaderboard_type = message.leaderboard_type;
      this.track_id = message.track_id;
      this.campaign_banner = message.campaign_banner;
    }

    @Override
    public LeaderboardMsg build() {
      return new LeaderboardMsg(this);
    }

    public LeaderboardMsg.Builder campaign_banner(CampaignBanner campaign_banner) {
      this.campaign_banner = campaign_banner;
      return this;
    }

    public LeaderboardMsg.Builder leaderboard_type(Integer leaderboard_type) {
      this.leaderboard_type = leaderboard_type;
      return this;
    }

    public LeaderboardMsg.Builder ranking(Long ranking) {
      this.ranking = ranking;
      return this;
    }

    public LeaderboardMsg.Builder track_id(Integer track_id) {
      this.track_id = track_id;
      return this;
    }
  }
}
