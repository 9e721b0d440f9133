/*
 * Keeps a swipeable list of replay pages and the selected position in it, inheriting pageList,
 * selectedIndex, binding and lpTabApi from BaseSessionListNewManager. Each entry is identified by
 * a session id plus record id pair. removeSession drops matching entries, moves selectedIndex to
 * wherever the previously selected entry now sits, and may ask lpTabApi to load more. trackSlide
 * reports each swipe and consumes one-shot load types. The many per-params getters read one field
 * from the given params and return 0, an empty string or null when the params or the field is
 * null.
 */
package com.dalveren.live.livestreaming.feature.lptab;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.BiliSearchSourceBean;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.audience.entity.param.searchparam.SearchFilter;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SessionListReplayNewManager extends BaseSessionListNewManager<AudienceReplayPageParams> implements SessionListApi<AudienceReplayPageParams> {

    private int startIndex;
    private long tabId;
    private int tabType;
    /** How the list was loaded, reported with the next swipe; 1 and 2 only once. */
    int loadType;

    public SessionListReplayNewManager(String ctx_id, AudienceReplayPageParams originParams, LpTabApi lpTabApi) {
        super(ctx_id, originParams, lpTabApi);
        // binding must already be non-null here, since its index seeds both startIndex and the
        // inherited pageOffset.
        startIndex = pageOffset = binding.index;
        tabId = originParams.tabId;
        tabType = originParams.tabType;
    }

    @Override
    public long getSessionId(AudienceReplayPageParams params) {
        return params != null ? params.sessionId : 0L;
    }

    @Override
    public boolean removeSessions(List params) {
        return false;
    }

    @Override
    public boolean removeSession(long session_id, long record_id, String source, boolean extract_group_when_exit, ScrollEdge swipeDirection) {
        // With one entry or none, nothing is removed, so the last remaining page is never dropped.
        if (pageList.size() <= 1) {
            return false;
        }
        // Captured before the loop because removal shifts indices; the ids are matched again
        // afterwards to find where the selection moved. With nothing selected, both ids are 0.
        AudienceReplayPageParams lastParams = getCurrentParams();
        final long lastSid = getSessionId(lastParams);
        final long lastRecId = lastParams != null ? lastParams.recordId : 0L;
        final boolean[] remove = {false};

        final int[] removeIndex = {0};
        // Removes every entry whose session id and record id both match, not only the first.
        for (Iterator<AudienceReplayPageParams> iterator = (Iterator) pageList.iterator();
                iterator.hasNext(); ) {
            AudienceReplayPageParams params = iterator.next();
            if (params.sessionId == session_id && params.recordId == record_id) {
                iterator.remove();
                remove[0] = true;
            }
            if (!remove[0]) {
                removeIndex[0] = removeIndex[0] + 1;
            }
        }
        // selectedIndex is reset to wherever the previously selected item now sits; if it was
        // removed, it keeps its old value. Example: selected C at 2, remove B, C moves to 1, so
        // selectedIndex becomes 1.
        if (remove[0] && pageList.size() > 0) {
            int i = 0;
            for (Object obj : pageList) {
                int index = i++;
                AudienceReplayPageParams params = (AudienceReplayPageParams) obj;
                // point back at the session that was selected before the removal
                if (params.sessionId == lastSid && params.recordId == lastRecId) {
                    selectedIndex = index;
                    break;
                }
            }
        }
        // Example: A, B, C with C selected at 2; removing B leaves C at index 1, which equals size
        // - 1, so loadMore is called when extract_group_when_exit is set.
        if (extract_group_when_exit && selectedIndex == pageList.size() - 1) {
            lpTabApi.loadMore(swipeDirection);
        }
        // True when at least one entry matched and was removed.
        return remove[0];
    }

    @Override
    public AudienceReplayPageParams getCurrentParams() {
        // Returns null rather than throwing when selectedIndex is -1 or past the end, which can
        // happen after removeSession drops the selected entry itself.
        return selectedIndex >= 0 && selectedIndex < pageList.size() ? pageList.get(selectedIndex) : null;
    }

    @Override
    public boolean isLastSession(long session_id, long record_id, String source) {
        // Compares both ids against the final entry; source is not consulted, and an empty list
        // gives false.
        int size = pageList.size();
        if (size > 0) {
            AudienceReplayPageParams lastParam = pageList.get(size - 1);
            return lastParam.sessionId == session_id && lastParam.recordId == record_id;
        }
        return false;
    }

    @Override
    public boolean isAtEnd() {
        // Also requires lastIndex to be non-negative; an empty list can only match when
        // selectedIndex is -1.
        return endIndex >= 0 && selectedIndex == pageList.size() - 1;
    }

    @Override
    public void trackSlide(String slideAction) {
        // originSessionId comes from binding, the params the list was opened with, while curId is
        // the selected entry, or 0 when nothing is selected.
        AudienceReplayPageParams params = getCurrentParams();
        long curId = getSessionId(params);
        long originSessionId = getSessionId(binding);
        Context currentContext = lpTabApi.getCurrentContext();
        int itemType = getTabItemType(0, 0);
        // Read before the reset below, so this swipe still reports 1 or 2 and later swipes report
        // 0.
        int loadType = this.loadType;
        // load types 1 and 2 are reported only once
        if (loadType == 1 || loadType == 2) {
            this.loadType = 0;
        }
        AudienceTracker.trackSwipe(currentContext, itemType, loadType, originSessionId, curId);
        // Skipped when no item is selected, since params is dereferenced here.
        if (params != null) {
            AudienceTracker.trackSessionView(lpTabApi.getCurrentContext(), params.uid, getTabItemType(0, 0), params.sessionId, params.getSource(), params.getLsPassThroughParams());
        }
    }

    @Override
    public AudienceReplayPageParams toPageParams(LpTabItemEntity.TabItem item) {
        AudienceReplayPageParams params = null;
        // Only item type 2 becomes replay params; any other type returns null, so callers must
        // handle null. item and item.getItem() must be non-null.
        if (item.getItem_type() == 2) {
            params = new AudienceReplayPageParams(item.getItem().getUid(), item.getItem().getSession_id(), item.getItem().getShare_url(), item.getItem().getRecord_id(), item.getItem().getEndpage_url(),
                    binding.getSource(), item.getItem().getRecord_url(), binding.getLsPassThroughParams(), binding.isShouldJumpToLandingPage());
            // Source, pass-through params, jump flag, pre-source and LP tab fields come from
            // binding, so each page built here carries the entry page's context.
            params.setPreSource(binding.getPreSource());
            params.setLp_tab_name(binding.getLp_tab_name());
            params.setLp_tab_id(binding.getLp_tab_id());
            params.setLp_tab_location(binding.getLp_tab_location());
        }
        return params;
    }

    @Override
    public SessionListApi<AudienceReplayPageParams> asApi() {
        return this;
    }

    @Override
    public Boolean isLive() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isFirstPosition() {
        return selectedIndex == 0;
    }

    @Override
    public int getOriginLocation(String recordId) {
        return -1;
    }

    @Override
    public int getVideoLocation(String videoId) {
        return -1;
    }

    @Override
    public String getVideoId(AudienceReplayPageParams param) {
        return "";
    }

    @Override
    public long getRecordId(AudienceReplayPageParams params) {
        return params != null ? params.recordId : 0L;
    }

    @Override
    public BiliSearchSourceBean buildSearchParam(AudienceReplayPageParams audienceReplayPageParams) {
        // nextInt(999999) yields 0 to 999998.
        int randomNumber = kotlin.random.Random.Default.nextInt(999999);
        // Joined with underscores: region R, user 5, time 1000 and random 42 give "R_5_1000_42".
        String search_event_id = ShopeeRegionUtils.getRegion() + "_" + ShopeeRegionUtils.getUserId() + "_" + PriceFormatter.getCurrentTimeMillis() + "_" + randomNumber;
        String search_session_id = "";
        // A null params or null field leaves the id as an empty string; null params is accepted.
        if (audienceReplayPageParams != null && audienceReplayPageParams.searchSessionId != null) {
            search_session_id = audienceReplayPageParams.searchSessionId;
        }
        String search_total_id = "";
        if (audienceReplayPageParams != null && audienceReplayPageParams.searchTotalId != null) {
            search_total_id = audienceReplayPageParams.searchTotalId;
        }
        return new BiliSearchSourceBean(search_event_id, search_session_id, search_total_id);
    }

    @Override
    public String getAvatarBySession(long session_id) {
        return "";
    }

    @Override
    public String getCardContext(AudienceReplayPageParams params) {
        return params != null && params.cardContext != null ? params.cardContext : "";
    }

    @Override
    public String getCmd(AudienceReplayPageParams params) {
        return params != null && params.cmd != null ? params.cmd : "";
    }

    @Override
    public long getUid2(AudienceReplayPageParams params) {
        return params != null ? params.uid : 0L;
    }

    @Override
    public long getSessionId2() {
        // Same bounds check as getCurrentParams; 0 when there is no valid selection.
        return selectedIndex >= 0 && selectedIndex < pageList.size() ? pageList.get(selectedIndex).sessionId : 0L;
    }


    @Override
    public Integer getEntranceType(AudienceReplayPageParams params) {
        return params != null ? params.entranceType : 0;
    }

    @Override
    public int getFilterType(AudienceReplayPageParams params) {
        return params != null ? params.filterType : 0;
    }

    @Override
    public void refreshTracking() {

    }

    @Override
    public int getTabItemType(int recordId, int sId) {
        // Returns 2 whatever the arguments, the same item type toPageParams accepts; trackSlide
        // passes its result to both tracking calls.
        return 2;
    }

    @Override
    public String getFrom2(AudienceReplayPageParams params) {
        return params != null && params.from != null ? params.from : "";
    }

    @Override
    public ArrayList<Long> getNeighborSessionIds(int direction) {
        return new ArrayList<>();
    }

    @Override
    public String getSearchKeyword(AudienceReplayPageParams params) {
        return params != null && params.keyword != null ? params.keyword : "";
    }

    @Override
    public String getSourceTag(AudienceReplayPageParams params) {
        String source = "";
        if (params != null) {
            source = params.getSource();
        }
        // getSource may return null, which is mapped to an empty string.
        return source == null ? "" : source;
    }

    /** Replays are paged by the page they were opened from: the replay manager, its selection or a shop. */
    @Override
    public String getPageTag(AudienceReplayPageParams params) {
        // Delegates to getFrom2, so null params or a null from field give an empty tag.
        return getFrom2(params);
    }

    @Override
    public long getShopId(AudienceReplayPageParams params) {
        return params != null ? params.shopId : 0L;
    }

    /** A replay carries only the search's keyword: no language, platform, status or filter. */
    @Override
    public String getSearchLanguage(AudienceReplayPageParams params) {
        return null;
    }

    @Override
    public String getSearchPlatform(AudienceReplayPageParams params) {
        return null;
    }

    @Override
    public Integer getSearchStatus(AudienceReplayPageParams params) {
        return null;
    }

    @Override
    public int getSearchType(AudienceReplayPageParams params) {
        return 0;
    }

    @Override
    public SearchFilter getSearchFilter(AudienceReplayPageParams params) {
        return null;
    }
}
