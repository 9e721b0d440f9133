/*
 * Carries the parameters used to open a replay audience page, as a bean with public fields plus
 * private strings reached through getters. Defaults come from field initializers, for example
 * tabType 4, so the empty constructor adds nothing to them. The two argument constructors set ids
 * and source, replace a null source or recordUrl with "", and store the isFromAm argument as the
 * landing-page flag. isClip and isFromOngoingWatchClipEntry derive their answers from clipId and
 * livingSessionId.
 */
package com.dalveren.live.livestreaming.audience.entity.param;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class AudienceReplayPageParams extends BaseBean {

  public long sessionId;
  public long uid;
  public String from = "";
  public long tabId = 0;
  public long currentLoginUserId = 0;
  public long productItemId;
  public long productShopId;
  public long shopId = 0;

  public long shareUserId;

  public long clipId = 0;

  public int originRoomLocation = 0;

  public long livingSessionId = 0;
  public long livingStreamerId = 0;
  public int productNum = 0;

  public String searchTotalId = "";

  public int fromType = 0;

  public int entranceType = 0;

  private String preSource = "";

  private boolean shouldJumpToLandingPage;

  private String lsPassThroughParams = "";

  private String source = "";

  /**
   * Defaults to 4, where the live page params use 1.
   */
  public int tabType = 4;

  public long recordId = 0;

  private String recordUrl = "";

  public int index = 0;

  public String keyword = "";

  public String cmd = "";

  public String searchSessionId = "";

  public String cardContext = "";

  public int filterType = 0;

  private String recommendationAlgorithm = "";

  public int ymalLocation = 0;
  public long ymalItemId = 0L;
  public long ymalShopId = 0L;

  public String source_ctx = "";

  public boolean is_full_screen_mode = false;

  public String ymalLivestreamAlgoInfo = "";
  /**
   * The only string here that defaults to null rather than "".
   */
  public String ymalPreUpStreamSequence = null;

  private String recommendationInfo = "";

  private String lp_tab_name = "";
  private long lp_tab_id = 0;
  private int lp_tab_location = 0;

  public boolean is_top_tabs = false;

  public boolean is_explore = false;
  /**
   * Returns a boxed Boolean that is true exactly when clipId is non-zero.
   */
  public Boolean isClip() {
    return clipId == 0 ? false : true;
  }

  /**
   * Needs both ids to be non-zero. Example: clipId 5 with livingSessionId 0 gives false, while
   * clipId 5 with livingSessionId 9 gives true.
   */
  public boolean isFromOngoingWatchClipEntry() {
    return clipId != 0 && livingSessionId != 0;
  }

  /**
   * Does not chain to the no-arg constructor, but the field initializers still run first. Null
   * source or recordUrl becomes "", lsPassThroughParams is stored as given, and isFromAm sets
   * shouldJumpToLandingPage.
   */
  public AudienceReplayPageParams(long uid, long sessionId, String shareUrl, long recordId,
      String endPageUrl, String source,
      String recordUrl, String lsPassThroughParams, boolean isFromAm) {

    this.uid = uid;
    this.sessionId = sessionId;
    this.recordId = recordId;
    this.source = source;
    this.recordUrl = recordUrl;
    fromType = 0;
    currentLoginUserId = 0;
    this.from = "";
    if (source == null) {
      this.source = "";
    }
    if (recordUrl == null) {
      this.recordUrl = "";
    }
    this.lsPassThroughParams = lsPassThroughParams;
    shouldJumpToLandingPage = isFromAm;
  }

  /**
   * Same steps as the constructor above, and also stores the product item and shop ids.
   */
  public AudienceReplayPageParams(long uid, long sessionId, String shareUrl, long recordId,
      String endPageUrl, String source,
      String recordUrl, long productItemId, long productShopId, String lsPassThroughParams,
      boolean isFromAm) {

    this.uid = uid;
    this.sessionId = sessionId;
    this.recordId = recordId;
    this.source = source;
    this.recordUrl = recordUrl;
    fromType = 0;
    currentLoginUserId = 0;
    this.from = "";
    this.productItemId = productItemId;
    this.productShopId = productShopId;
    if (source == null) {
      this.source = "";
    }
    if (recordUrl == null) {
      this.recordUrl = "";
    }
    this.lsPassThroughParams = lsPassThroughParams;
    shouldJumpToLandingPage = isFromAm;
  }

  public AudienceReplayPageParams() {

  }

  public int getIndex() {
    return index;
  }

  public long getTabId() {
    return tabId;
  }

  public int getTabType() {
    return tabType;
  }

  public String getFrom() {
    return from == null ? "" : from;
  }

  public String getRecordUrl() {
    return recordUrl == null ? "" : recordUrl;
  }

  public String getSource() {
    return source == null ? "" : source;
  }

  public long getUid() {
    return uid;
  }

  public int getFromType() {
    return fromType;
  }

  public long getCurrentLoginUserId() {
    return currentLoginUserId;
  }

  public String getLp_tab_name() {
    return lp_tab_name == null ? "" : lp_tab_name;
  }

  public void setLp_tab_name(String lp_tab_name) {
    this.lp_tab_name = lp_tab_name;
  }

  public long getLp_tab_id() {
    return lp_tab_id;
  }

  public void setLp_tab_id(long lp_tab_id) {
    this.lp_tab_id = lp_tab_id;
  }

  public int getLp_tab_location() {
    return lp_tab_location;
  }

  public void setLp_tab_location(int lp_tab_location) {
    this.lp_tab_location = lp_tab_location;
  }

  public String getRecommendationAlgorithm() {
    return recommendationAlgorithm == null ? "" : recommendationAlgorithm;
  }

  public String getRecommendationInfo() {
    return recommendationInfo == null ? "" : recommendationInfo;
  }

  public boolean isShouldJumpToLandingPage() {
    return shouldJumpToLandingPage;
  }

  public void setShouldJumpToLandingPage(boolean shouldJumpToLandingPage) {
    this.shouldJumpToLandingPage = shouldJumpToLandingPage;
  }

  public String getLsPassThroughParams() {
    return lsPassThroughParams == null ? "" : lsPassThroughParams;
  }

  /**
   * Unlike the other string getters, this returns the field without a null check, so it returns
   * null after setPreSource(null).
   */
  public String getPreSource() {
    return preSource;
  }

  public void setPreSource(String preSource) {
    this.preSource = preSource;
  }

  /**
   * Equivalent to the empty constructor, so every field keeps its initializer value.
   */
  public static AudienceReplayPageParams createEmptyObject() {
    return new AudienceReplayPageParams();
  }
}
