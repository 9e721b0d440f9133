/*
 * Carries the parameters used to open a live audience page, as a bean with public fields plus
 * private strings reached through null-safe getters. Every argument constructor first calls the
 * no-arg constructor, which lays down defaults such as tabType 1 and empty strings. It then copies
 * its arguments and replaces null strings with "". The string getters return "" whenever the field
 * is null, even after a setter stored null. The source predicates compare the raw source field
 * against fixed literal sets: isNeedBuyInLiveSource is the shared base, and both
 * isNeedAutoShowCardSource and isNeedPdpCallbackSource extend it.
 */
package com.dalveren.live.livestreaming.audience.entity.param;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.network.preload.RecommendationExt;
import com.dalveren.sdk.bean.BaseBean;

@Keep
public class AudiencePageParams extends BaseBean {

  public String avatar;
  public String shareUrl = "";
  public String endPageUrl = "";
  public long sessionId;
  private String source = "";
  private String preSource = "";
  public String globalSessionId;
  public int index;
  public long tabId;
  public int tabType;
  private String from = "";
  public long uid;
  private String recommendationAlgorithm = "";
  private String recommendationInfo = "";
  private String recommendationReason = "";
  /**
   * Starts null, unlike the string fields. The no-arg and four-argument constructors leave it
   * null, while the other constructors give it an instance.
   */
  private RecommendationExt recommendationExt = null;
  private String videoRecommendationInfo = "";
  private String recommendation = "";
  private String lsPassThroughParams = "";
  public int fromType = 0;
  public long buyInLiveOriginSessionId;
  public long productItemId = 0;
  public long productShopId = 0;
  public String productRecommendedReason;

  public long recordId;
  public long currentLoginUserId;

  public long recommendationItemId = 0;
  public long recommendationShopId = 0;
  private String recordUrl = "";
  public String cmd = "";
  public String keyword = "";
  public String searchRequestId;
  public String searchSessionId = "";
  public String searchMid;
  public String searchTotalId = "";
  public int searchLocation;
  public String searchEntrance;
  public String searchKeyword;
  public String searchKeywordType;
  public int filterType = 0;
  public int entranceType = 0;
  private boolean shouldJumpToLandingPage;
  private boolean shouldShowProductList;
  public String cardContext = "";
  public long roomId = 0;
  public String livePlayUrl = "";
  public long videoWidth = 0;
  public long videoHeight = 0;

  public int sdkType = 0;
  public long startTime = 0;

  public int originRoomLocation = 0;
  /**
   * Three fields here default to -1, where most int fields in this class default to 0; code that
   * checks for "unset" must compare against -1.
   */
  public int videoContentLocation = -1;
  public int liveContentLocation = -1;
  public int itemType = -1;
  public String playParams = "";
  public String leaderBoardData = "";
  public String source_ctx = "";
  public int ymalLocation = 0;
  public long ymalItemId = 0L;
  public long ymalShopId = 0L;
  public String ymalLivestreamAlgoInfo = "";
  public String ymalPreUpStreamSequence = null;

  private String lp_tab_name = "";
  private long lp_tab_id = 0;
  private int lp_tab_location = 0;

  public boolean is_full = false;
  public String source_session_id = "";

  public boolean is_top_tabs;

  public String leaderBoardPropsData = "";

  public long clipId = 0;

  public boolean isSessionChangeForBuyInLive = false;

  public boolean is_full_screen_mode = false;

  public boolean is_explore = false;
  public boolean shouldReusePlayer = false;
  public boolean isNoSessionId = false;
  public boolean showSwipeUpGuide = false;

  public int streamingRoomMode = 0;

  public long shareUserId;

  /**
   * Each instance gets its own empty JsonObject, so the field is non-null unless a caller assigns
   * null to this public field.
   */
  public JsonObject previousSessionIds = new JsonObject();

  public int fullScreenType = 0;

  public long shopId = 0;

  public String videoId = "";
  public String videoInfo = "";

  /**
   * Reads the public isNoSessionId flag directly, so a caller can set the field and this method
   * sees the change immediately.
   */
  public boolean canIgnoreSessionId() {
    return isNoSessionId;
  }

  public String getEndPageUrl() {
    return endPageUrl == null ? "" : endPageUrl;
  }

  public String getFrom() {
    return from == null ? "" : from;
  }

  public int getIndex() {
    return index;
  }

  public long getLp_tab_id() {
    return lp_tab_id;
  }

  public int getLp_tab_location() {
    return lp_tab_location;
  }

  public String getLp_tab_name() {
    return lp_tab_name == null ? "" : lp_tab_name;
  }

  public String getLsPassThroughParams() {
    return lsPassThroughParams == null ? "" : lsPassThroughParams;
  }

  public String getPreSource() {
    return preSource == null ? "" : preSource;
  }

  public String getRecommendation() {
    return recommendation == null ? "" : recommendation;
  }

  public String getRecommendationAlgorithm() {
    return recommendationAlgorithm == null ? "" : recommendationAlgorithm;
  }

  /**
   * When the field is null this returns a new RecommendationExt on every call without storing it,
   * so changes made to that returned object are lost.
   */
  public RecommendationExt getRecommendationExt() {
    return recommendationExt == null ? new RecommendationExt() : recommendationExt;
  }

  public String getRecommendationInfo() {
    return recommendationInfo == null ? "" : recommendationInfo;
  }

  public String getRecommendationReason() {
    return recommendationReason == null ? "" : recommendationReason;
  }

  public String getRecordUrl() {
    return recordUrl == null ? "" : recordUrl;
  }

  public String getSource() {
    return source == null ? "" : source;
  }

  public long getTabId() {
    return tabId;
  }

  public int getTabType() {
    return tabType;
  }

  public long getUid() {
    return uid;
  }

  public String getVideoRecommendationInfo() {
    return videoRecommendationInfo == null ? "" : videoRecommendationInfo;
  }

  /**
   * TextUtils.equals treats a null source as unequal to every literal, so a null source yields
   * false. Example: source "shopping_cart_live_entry" matches none of the eight literals listed
   * here but returns true through isNeedBuyInLiveSource.
   */
  public boolean isNeedAutoShowCardSource() {
    return TextUtils.equals(source, "live_tab_animation_gif")
        || TextUtils.equals(source, "live_tab_animation_text")
        || TextUtils.equals(source, "global_search_live_floating_entry")
        || TextUtils.equals(source, "pdp_search_live_floating_entry")
        || TextUtils.equals(source, "prefill_search_live_floating_entry")
        || TextUtils.equals(source, "other_search_live_floating_entry")
        || TextUtils.equals(source, "dd_card")
        || TextUtils.equals(source, "global_search_srp_live_card_entry")
        || isNeedBuyInLiveSource();
  }

  /**
   * Four literal sources; because both other source predicates call this one, adding a value here
   * changes all three results.
   */
  public boolean isNeedBuyInLiveSource() {
    return TextUtils.equals(source, "pdp_teaser_banner_live_entry")
        || TextUtils.equals(source, "pdp_sku_panel_live_entry")
        || TextUtils.equals(source, "shopping_cart_live_entry")
        || TextUtils.equals(source, "cart_sku_panel_live_entry");
  }

  /**
   * A superset of the buy-in-live sources that adds "pdp_live_entry"; for example
   * "pdp_sku_panel_live_entry" returns true through the first call.
   */
  public boolean isNeedPdpCallbackSource() {
    return isNeedBuyInLiveSource()
        || TextUtils.equals(source, "pdp_live_entry");
  }


  public boolean isFullScreenRoomInLiveAudience() {
    // Needs both this instance's streamingRoomMode to equal 1 and the static AbTestConfig flag to
    // be on. The constructors set mode 0, so the result is false until a caller sets the mode.
    return streamingRoomMode == 1 && AbTestConfig.fullScreenRoomEnabled;
  }

  public boolean isShouldJumpToLandingPage() {
    return shouldJumpToLandingPage;
  }

  public boolean isShouldShowProductList() {
    return shouldShowProductList;
  }

  /**
   * A shorter form of toString that omits endPageUrl, uid and the recommendation and product
   * fields. It concatenates the raw fields, so a null from prints as "null" rather than the ""
   * that getFrom returns.
   */
  public String logString() {
    return "AudiencePageParams{"
        + "sessionId="
        + sessionId
        + ", shareUrl='"
        + shareUrl
        + '\''
        + ", source='"
        + source
        + '\''
        + ", index="
        + index
        + ", tabId="
        + tabId
        + ", tabType="
        + tabType
        + ", from='"
        + from
        + '\''
        + '}';
  }

  public void setLp_tab_id(long lp_tab_id) {
    this.lp_tab_id = lp_tab_id;
  }

  public void setLp_tab_location(int lp_tab_location) {
    this.lp_tab_location = lp_tab_location;
  }

  public void setLp_tab_name(String lp_tab_name) {
    this.lp_tab_name = lp_tab_name;
  }

  public void setLsPassThroughParams(String lsPassThroughParams) {
    this.lsPassThroughParams = lsPassThroughParams;
  }

  public void setPreSource(String preSource) {
    this.preSource = preSource;
  }

  public void setRecommendation(String recommendation) {
    this.recommendation = recommendation;
  }

  public void setRecommendationAlgorithm(String recommendationAlgorithm) {
    this.recommendationAlgorithm = recommendationAlgorithm;
  }

  public void setRecommendationExt(RecommendationExt recommendationExt) {
    this.recommendationExt = recommendationExt;
  }

  public void setRecommendationInfo(String recommendationInfo) {
    this.recommendationInfo = recommendationInfo;
  }

  public void setRecommendationReason(String recommendationReason) {
    this.recommendationReason = recommendationReason;
  }

  public void setShouldJumpToLandingPage(boolean shouldJumpToLandingPage) {
    this.shouldJumpToLandingPage = shouldJumpToLandingPage;
  }

  public void setShouldShowProductList(boolean shouldShowProductList) {
    this.shouldShowProductList = shouldShowProductList;
  }

  /**
   * Stores null as given; getSource then returns "", but the source predicates read the field
   * itself.
   */
  public void setSource(String source) {
    this.source = source;
  }

  public void setVideoRecommendationInfo(String videoRecommendationInfo) {
    this.videoRecommendationInfo = videoRecommendationInfo;
  }

  /**
   * Prints raw field values, so a null set through a setter appears as "null" rather than the ""
   * that the getters return.
   */
  @Override
  public String toString() {
    return "AudiencePageParams{"
        + "sessionId="
        + sessionId
        + ", shareUrl='"
        + shareUrl
        + '\''
        + ", endPageUrl='"
        + endPageUrl
        + '\''
        + ", source='"
        + source
        + '\''
        + ", index="
        + index
        + ", tabId="
        + tabId
        + ", tabType="
        + tabType
        + ", from='"
        + from
        + '\''
        + ", uid="
        + uid
        + ", recommendationAlgorithm='"
        + recommendationAlgorithm
        + '\''
        + ", recommendationInfo='"
        + recommendationInfo
        + '\''
        + ", lsPassThroughParams='"
        + lsPassThroughParams
        + '\''
        + ", fromType="
        + fromType
        + ", productItemId="
        + productItemId
        + ", productShopId="
        + productShopId
        + ", productRecommendedReason="
        + productRecommendedReason
        + ", playParams="
        + playParams
        + ", leaderBoardData="
        + leaderBoardData
        + ", preSource="
        + preSource
        + '}';
  }

  /**
   * Reassigns the same defaults as the field initializers. Every argument constructor calls this
   * first and then overwrites only the fields it receives.
   */
  public AudiencePageParams() {
    shareUrl = "";
    endPageUrl = "";
    source = "";
    recordUrl = "";
    index = 0;
    tabId = 0;
    // live pages default to tab type 1
    tabType = 1;
    from = "";
    uid = 0;
    fromType = 0;
    cmd = "";
    keyword = "";
    searchSessionId = "";
    searchTotalId = "";
    filterType = 0;
    entranceType = 0;
    originRoomLocation = 0;
    recommendationReason = "";
    streamingRoomMode = 0;
  }

  /**
   * Equivalent to the no-arg constructor, so recommendationExt stays null and tabType is 1.
   */
  public static AudiencePageParams createEmptyObject() {
    return new AudiencePageParams();
  }

  /**
   * Calls this() first, then assigns the arguments and fixes nulls. The later checks on
   * recommendation fields look at fields, not parameters, so after this constructor
   * recommendationExt is a fresh instance rather than null.
   */
  public AudiencePageParams(long sessionId, String shareUrl, long recordId, String endPageUrl,
      String source, String recordUrl) {
    this();
    this.sessionId = sessionId;
    this.shareUrl = shareUrl;
    this.recordId = recordId;
    this.endPageUrl = endPageUrl;
    this.source = source;
    this.recordUrl = recordUrl;
    fromType = 0;
    currentLoginUserId = 0;
    from = "";
    // Each null check tests the parameter after the field has already been assigned from it. For
    // example, passing shareUrl null leaves shareUrl as "".
    if (shareUrl == null) {
      this.shareUrl = "";
    }
    if (endPageUrl == null) {
      this.endPageUrl = "";
    }
    if (source == null) {
      this.source = "";
    }
    if (recordUrl == null) {
      this.recordUrl = "";
    }
    // These fields are not parameters here; the checks fill in any field still null after this().
    if (recommendationAlgorithm == null) {
      recommendationAlgorithm = "";
    }
    if (recommendationInfo == null) {
      recommendationInfo = "";
    }
    if (recommendationExt == null) {
      recommendationExt = new RecommendationExt();
    }
    if (videoRecommendationInfo == null) {
      videoRecommendationInfo = "";
    }
    if (recommendation == null) {
      recommendation = "";
    }
  }

  /**
   * Sets only the session id and three strings with null replacement. The recordId, recordUrl and
   * recommendation fields keep the no-arg defaults, and recommendationExt stays null.
   */
  public AudiencePageParams(long sessionId, String shareUrl, String endPageUrl,
      String source) {
    this();
    this.sessionId = sessionId;
    this.shareUrl = shareUrl;
    this.endPageUrl = endPageUrl;
    this.source = source;
    if (shareUrl == null) {
      this.shareUrl = "";
    }
    if (endPageUrl == null) {
      this.endPageUrl = "";
    }
    if (source == null) {
      this.source = "";
    }
  }

  /**
   * Adds uid, lsPassThroughParams, the landing-page flag and itemType to the record constructor's
   * steps. lsPassThroughParams is stored even when null, and its getter maps null to "".
   */
  public AudiencePageParams(long uid, long sessionId, String shareUrl, long recordId,
      String endPageUrl, String source, String recordUrl, String lsPassThroughParams,
      boolean shouldJumpToLandingPage, int itemType) {
    this();
    this.uid = uid;
    this.sessionId = sessionId;
    this.shareUrl = shareUrl;
    this.recordId = recordId;
    this.endPageUrl = endPageUrl;
    this.source = source;
    this.recordUrl = recordUrl;
    this.lsPassThroughParams = lsPassThroughParams;
    fromType = 0;
    currentLoginUserId = 0;
    from = "";
    if (shareUrl == null) {
      this.shareUrl = "";
    }
    if (endPageUrl == null) {
      this.endPageUrl = "";
    }
    if (source == null) {
      this.source = "";
    }
    if (recordUrl == null) {
      this.recordUrl = "";
    }
    if (recommendationAlgorithm == null) {
      recommendationAlgorithm = "";
    }
    if (recommendationInfo == null) {
      recommendationInfo = "";
    }
    if (recommendationExt == null) {
      recommendationExt = new RecommendationExt();
    }
    if (videoRecommendationInfo == null) {
      videoRecommendationInfo = "";
    }
    if (recommendation == null) {
      recommendation = "";
    }
    this.shouldJumpToLandingPage = shouldJumpToLandingPage;
    this.itemType = itemType;
  }

  /**
   * The only constructor that takes recommendation arguments. A null recommendationExt argument is
   * replaced by a new instance so that the field ends up non-null.
   */
  public AudiencePageParams(long uid, long sessionId, String shareUrl, String endPageUrl,
      String source, String recommendationAlgorithm, String recommendationInfo,
      String lsPassThroughParams, boolean shouldJumpToLandingPage, int itemType,
      RecommendationExt recommendationExt) {
    this();
    this.uid = uid;
    this.sessionId = sessionId;
    this.shareUrl = shareUrl;
    this.endPageUrl = endPageUrl;
    this.source = source;
    this.recommendationAlgorithm = recommendationAlgorithm;
    this.recommendationInfo = recommendationInfo;
    this.lsPassThroughParams = lsPassThroughParams;
    this.recommendationExt = recommendationExt;
    this.shouldJumpToLandingPage = shouldJumpToLandingPage;
    if (shareUrl == null) {
      this.shareUrl = "";
    }
    if (endPageUrl == null) {
      this.endPageUrl = "";
    }
    if (source == null) {
      this.source = "";
    }
    if (recommendationAlgorithm == null) {
      this.recommendationAlgorithm = "";
    }
    if (recommendationInfo == null) {
      this.recommendationInfo = "";
    }
    if (recommendationExt == null) {
      this.recommendationExt = new RecommendationExt();
    }
    // recordUrl is not a parameter of this constructor, so this check tests the field left by
    // this().
    if (recordUrl == null) {
      recordUrl = "";
    }
    if (videoRecommendationInfo == null) {
      videoRecommendationInfo = "";
    }
    if (recommendation == null) {
      recommendation = "";
    }
    // itemType is assigned last; constructors that do not take it leave the -1 default.
    this.itemType = itemType;
  }
}
