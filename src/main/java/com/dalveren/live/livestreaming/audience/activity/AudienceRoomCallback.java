package com.dalveren.live.livestreaming.audience.activity;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.viewmodel.SessionViewModel;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.route.param.RouteParam;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live screen offers the rooms, views and session lists in its pager: its pager and
 * session list, its React pages, picture-in-picture, the buy-in-live entry and the swipe guide.
 */
public interface AudienceRoomCallback extends AudienceRoomActivity {

    /** The screen's shared session view model when it is the room's, else null. */
    SessionViewModel getSessionViewModel(long roomId);

    boolean isAllowRbl();

    int getInstreamId();

    String getInstreamSource();

    String getBackPagerAvatar();

    ArrayList<Long> getSessionIds(int type);

    void setNeedShowDDGestureGuild(boolean show);

    long getCurrentSessionId();

    void onLpTabSessionViewed(long sessionId);

    void onLpTabSessionEnded(long sessionId);

    void onLpTabSessionExpired(long cartItemId);

    void onLpTabSessionStarted(long sessionId);

    void onLpTabSessionUpdated(long sessionId, long sellerId);

    void onLpTabStreamerChanged(long sessionId, long sellerId);

    SessionListApi getLpTabLiveManager();

    String getItemBagFromSource();

    void closeRnPage();

    void toggleRnPage();

    void openRnPage(String url, JsonObject params);

    boolean isRnPageShowing();

    int getRnProductPanelReactTag();

    AudienceReplayPageParams getReplayParams();

    AudiencePageParams getLiveParams();

    Object getPageParamsObject();

    int getListType();

    boolean isDoubleColumnShowing();

    boolean isDoubleColumnOpen();

    void onDoubleColumnEvent(String action);

    JsonObject getLiveInSearchJson();

    void onRouteRequested(RouteParam routeParam);

    boolean isBuyInLiveSessionChanged();

    long getBuyInLiveSessionId();

    void markBuyInLiveSessionChange(long sessionId, boolean isSameSession);

    boolean shouldShowBuyInGuide();

    void disableBuyInGuide();

    boolean isBuyInGuidePending();

    boolean hasActiveSessions();

    boolean isSessionListReady();

    void finishIfNoSessions();

    void onSessionsExpired(List<Long> expireList);

    boolean isSwipeUpGuideEnabled();

    boolean dismissGuideIfShown();

    void setListPosition(int position);

    void onFollowStateChanged(long sessionId, long streamerId, boolean isFollow);

    void setLpTabItemAvatar(String avatar);

    void setLpTabItemCover(String cover);

    void refreshSession();

    boolean usePrivateEndpoint();

    boolean isRouteEnabled();

    boolean isAudienceSwitchOn();

    String getFragmentKey(Fragment fragment);

    int getFragmentPosition(Fragment fragment);

    void setCurrentPage(int pageNumber, boolean animated);

    void setSwiping(boolean swiping);

    boolean setPendingSessionId(long sessionId);

    boolean isEntrySession(long sessionId);

    void updateRoomTracking(boolean isTopTabs);

    boolean isInPipMode();

    boolean isPipBlocked();

    void skipPipOnNextLeave();

    void reloadCubePager(boolean forceUpdate);

    void applyCubeBackground();

    void requestMiddleSessions();

    boolean shouldShowFloatWindow();

    void relaunch();

    void onProductInfoEvent(String data);

    void onPlayEvent(String data);

    void onCloseEvent(String data);

    void onEnterFullScreen();

    void launchWithPassThrough();

    void onRoomCleared();

    boolean isSessionListFullScreen();

    boolean getLoginState();

    boolean isPagerScrollIdle();

    boolean isLpTabLoading();
}
