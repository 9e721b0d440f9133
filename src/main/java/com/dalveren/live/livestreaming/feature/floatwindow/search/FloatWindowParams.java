/*
 * Holds the settings for one floating live window opened from search: stream, streamer, item,
 * position, and the search and tracking context. @Keep preserves the public field names through
 * code shrinking. Two getters normalize values: getSearchType prefers an explicit keyword type
 * string over the numeric code, and getItemPrice parses the text price.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

@Keep
public class FloatWindowParams {

    /**
     * 	Session id
     */
    public long sessionId;
    public String host;
    public String playUrl;
    public String bffInfo;
    /**
     * 	Streamer id
     */
    public int streamerId;
    /**
     * Room cover
     */
    public String liveCover;
    /**
     * Item cover
     */
    public String itemCover;
    /**
     * 	Item price
     */
    public String itemPrice;
    public int bizId;
    /**
     * Item shop id
     */
    public long productShopId;
    /**
     * Item id
     */
    public long productItemId;
    /**
     * roomId
     */
    public long roomId;
    public JsonObject liveRoomAppRLParams;
    /**
     * UI Type
     */
    public String uiType;
    /**
     * fromSource
     */
    public String fromSource;
    /**
     * uiStyle
     */
    public int uiStyle;
    /**
     * position
     */
    public int positionX;
    public int positionY;
    /**
     * requestId
     */
    public String requestId;
    /**
     * sceneId
     */
    public int sceneId;
    /**
     * 	Search keyword
     */
    public String searchKeyword;
    /**
     * When non-empty, getSearchType returns this as is in place of the numeric searchType.
     */
    public String searchKeywordType;
    public boolean voucher;
    public boolean coins;
    public String searchInfo;
    /**
     * 	tracking params
     */
    public JsonObject trackParams;
    /**
     * searchFE
     */
    public JsonObject searchFE;
    public String searchSessionId;
    public String searchScenario;
    public String searchFrom;
    public int searchType;
    public String searchPageTrackingId;
    public String searchPageId;

    public JsonObject searchParams;

    public int coverStyle;
    public String coverType;

    /**
     * Tracking config keyed by event name (impression, click, close). Each entry may give
     * operation, pageType and targetType strings.
     */
    public JsonObject trackNames;

    public boolean isLive;

    /**
     * Example: with searchKeywordType empty and searchType equal to SearchType.SHOP's code, this
     * returns SHOP's name. A code that matches none of the four types gives an empty string.
     */
    public String getSearchType() {
        if (!TextUtils.isEmpty(searchKeywordType)) {
            return searchKeywordType;
        }
        if (searchType == SearchType.KOL.getCode()) {
            return SearchType.KOL.getName();
        } else if (searchType == SearchType.SHOP.getCode()) {
            return SearchType.SHOP.getName();
        } else if (searchType == SearchType.PRODUCT.getCode()) {
            return SearchType.PRODUCT.getName();
        } else if (searchType == SearchType.NON_LIVING_INTENTION.getCode()) {
            return SearchType.NON_LIVING_INTENTION.getName();
        }
        return "";
    }

    /**
     * Returns -1 when itemPrice is null, empty or not a number, since parseDouble throws and the
     * error is swallowed. "12.50" gives 12.5.
     */
    public double getItemPrice() {
        try{
            return Double.parseDouble(itemPrice);
        }catch (Throwable ignored){
        }
        return -1D;
    }

    public long getProductItemId() {
        return productItemId;
    }

    public long getProductShopId() {
        return productShopId;
    }
}
