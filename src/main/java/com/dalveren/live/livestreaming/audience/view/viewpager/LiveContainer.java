/*
 * Hosts the vertical swipe pager of live rooms and links it to a stack of session managers kept in
 * cacheItems, where the last entry is the active one. createPageItem picks a session manager and a
 * card type for each params object. getCurrentSessionManager returns the top entry's manager, or
 * lazily builds a fallback list manager, so it does not return null when the stack is empty. The
 * pager listener built in createPagerAdapter sends swipe, position and finish events to that
 * manager. The page-selection and tracking methods find neighbouring pages by a location that
 * wraps within 1 to 3, then bind or track the manager's previous, current or next tab item.
 * Refresh start and end show the login-guide loading overlay and send its tracking events.
 */
package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.base.delegate.LiveDelegate;
import com.dalveren.live.livestreaming.common.view.LoadingOverlay;
import com.dalveren.live.livestreaming.feature.lptab.ExploreInLiveManager;
import com.dalveren.live.livestreaming.feature.lptab.SessionListLiveNewManager;
import com.dalveren.live.livestreaming.feature.lptab.SessionSourcesKt;
import com.dalveren.live.livestreaming.feature.lptab.SingleRoomManager;
import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionSwipeCallback;
import com.dalveren.live.livestreaming.feature.lptab.api.SimpleSessionCallback;
import com.dalveren.live.livestreaming.feature.lptab.fullscreen.FullScreenRequestManager;
import com.dalveren.live.livestreaming.feature.lptab.fullscreen.FullScreenRequestManagerV2;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.LoginGuideHelper;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.endpoint.Preconditions;

import kotlin.collections.CollectionsKt;

/**
 * Relies on the base-class fields cacheItems, cubePager, defaultItem, mCtx_id, fullScreenEnabled,
 * lastAvatar and touchEnabled; most methods read the active session from the last element of
 * cacheItems.
 */
public final class LiveContainer extends BaseLiveContainer {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Reassigned on every updateLoadingState call with the overlay that LoginGuideHelper.show
     * returns; that same overlay is handed back on the next call and closed by dismissLoading.
     */
    public LoadingOverlay loadingOverlay;

    /**
     * Item content location of the active (or fallback) session manager; used as the location
     * value in guide tracking and in getSwipeLocationTrack.
     */
    private final int getLocation() {
        return getCurrentSessionManager().getItemContentLocation();
    }

    public LiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final PagerController createPagerAdapter(boolean hasHeader, int maxCache) {
        // The second argument is evaluated once, when the adapter is built: it is true only if the
        // active manager is a FullScreenRequestManager at that moment, and later changes of
        // manager do not update it.
        return FeedPagerController.create(AbTestConfig.followTabPreloadCount,
                getCurrentSessionManager() instanceof FullScreenRequestManager, hasHeader, maxCache,
                new PagerListener() {

                    @Override
                    public Context getHostContext() {
                        return getContext();
                    }

                    @Override
                    public void onMovePrevious() {
                        // Only the top cache item moves: its position counter is changed first and
                        // then its manager is told to move. With a null or empty stack the call
                        // does nothing.
                        final SessionCacheItem<AudiencePageParams> item = cacheItems != null
                                ? CollectionsKt.lastOrNull(cacheItems) : null;
                        if (item != null) {
                            item.position--;
                            item.sessionManager.moveToPrevious();
                        }
                    }

                    @Override
                    public void onMoveNext() {
                        // Mirror of onMovePrevious: the position is incremented before the manager
                        // moves to the next entry.
                        final SessionCacheItem<AudiencePageParams> item = cacheItems != null
                                ? CollectionsKt.lastOrNull(cacheItems) : null;
                        if (item != null) {
                            item.position++;
                            item.sessionManager.moveToNext();
                        }
                    }

                    @Override
                    public int getCurrentIndex() {
                        BaseSessionListNewManager<AudiencePageParams> currentSessionManager = getCurrentSessionManager();
                        // Falls back to index 0 when the current manager is not a BaseSessionListNewManager.
                        return currentSessionManager instanceof BaseSessionListNewManager
                                ? ((BaseSessionListNewManager) currentSessionManager).getCurrentIndex()
                                : 0;
                    }

                    @Override
                    public int findSessionPosition(int position, int count) {
                        BaseSessionListNewManager<AudiencePageParams> currentSessionManager = getCurrentSessionManager();
                        if (currentSessionManager instanceof BaseSessionListNewManager) {
                            return ((BaseSessionListNewManager) currentSessionManager).findSessionPosition(position, count);
                        }
                        return -1;
                    }

                    @Override
                    public int getCurrentPosition() {
                        // Reads the selected item straight from the pager; 0 before a pager
                        // exists.
                        VerticalViewPager pager = cubePager;
                        if (pager != null) {
                            return pager.getCurrentItem();
                        }
                        return 0;
                    }

                    @Override
                    public long getSwipeSessionId() {
                        // 0 means no swipe session when the active manager does not take swipe
                        // callbacks.
                        return getCurrentSessionManager() instanceof SessionSwipeCallback
                                ? ((SessionSwipeCallback) getCurrentSessionManager()).getSwipeSessionId()
                                : 0;
                    }

                    @Override
                    public boolean onSwipeEnd(long sessionId, long delta, String finishType, boolean isNewSession,
                            ScrollEdge swipeDirection) {
                        // For a new session the manager's callback runs whatever the A/B flag
                        // says, and the activity is told about the swipe even when nothing handled
                        // it. For the same session the manager is asked only when
                        // enableSwipeEndCallback is on; otherwise false is returned.
                        if (isNewSession) {
                            boolean handled = false;
                            BaseSessionListNewManager<AudiencePageParams> currentSessionManager = getCurrentSessionManager();
                            SessionSwipeCallback iCb = currentSessionManager instanceof SessionSwipeCallback
                                    ? (SessionSwipeCallback) currentSessionManager : null;
                            if (iCb != null) {
                                handled = iCb.onSwipeEnd(sessionId, delta, finishType, isNewSession, swipeDirection);
                            }
                            AudienceRoomActivity activity = getIAudienceActivity();
                            if (activity != null) {
                                activity.notifySessionSwiped();
                            }
                            return handled;
                        }
                        return getCurrentSessionManager() instanceof SessionSwipeCallback
                                && AbTestConfig.enableSwipeEndCallback
                                && ((SessionSwipeCallback) getCurrentSessionManager()).onSwipeEnd(sessionId,
                                delta,
                                finishType,
                                isNewSession,
                                swipeDirection);
                    }

                    @Override
                    public boolean onSessionFinish(long sessionId, long delta, String finishType) {
                        // False unless the manager implements SessionSwipeCallback and itself
                        // reports the finish as handled.
                        return getCurrentSessionManager() instanceof SessionSwipeCallback
                                && ((SessionSwipeCallback) getCurrentSessionManager())
                                .onSessionFinish(sessionId, delta, finishType);
                    }

                    @Override
                    public boolean isSwipeEnabled() {
                        // Swiping counts as disabled when the manager takes no swipe callbacks;
                        // isSwipeLocked below uses the same default and counts as unlocked.
                        return getCurrentSessionManager() instanceof SessionSwipeCallback
                                && ((SessionSwipeCallback) getCurrentSessionManager()).isSwipeEnabled();
                    }

                    @Override
                    public void onPageSwiped(int position, int curSwipeDirection, int location, long sessionId) {
                        // Only the directions -1, 0 and 1 do anything. With -1 the next page is
                        // tracked with direction 0, plus the previous page with direction 1 when
                        // location is 1. With 0 both neighbours are tracked with direction 0. With
                        // 1 the delegate's swipe-back runs first, then the previous page is
                        // tracked, plus the next page with direction 1 when location is 1.
                        switch (curSwipeDirection) {
                            case -1:
                                trackNextPage(position, 0, sessionId);
                                if (location == 1) {
                                    trackPreviousPage(position, 1, sessionId);
                                }
                                break;
                            case 0:
                                trackPreviousPage(position, 0, sessionId);
                                trackNextPage(position, 0, sessionId);
                                break;
                            case 1:
                                // When no delegate is available, only the tracking calls run.
                                LiveDelegate lp = ActivityUtils.getDelegate();
                                if (lp != null) {
                                    lp.onSwipeBack(getContext(),
                                            false,
                                            250L,
                                            true);
                                }

                                trackPreviousPage(position, 0, sessionId);
                                if (location == 1) {
                                    trackNextPage(position, 1, sessionId);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public boolean isSwipeLocked() {
                        return getCurrentSessionManager() instanceof SessionSwipeCallback
                                && ((SessionSwipeCallback) getCurrentSessionManager()).isSwipeLocked();
                    }

                });
    }

    @Override
    public final void setupSwipeInterceptor(SessionCubePager pageItem, SessionCacheItem item) {
        super.setupSwipeInterceptor(pageItem, item);
        // Each check reads the current real fragment again when it is called, so the interceptor
        // follows fragment changes without being reinstalled.
        pageItem.setSwipeInterceptor(new BaseCubePager.SwipeInterceptor() {
            @Override
            public void onSwipeBlocked(ScrollEdge direction) {
            }

            @Override
            public boolean interceptHorizontalSwipe() {
                AudienceRoomBaseFragment fragment = getRealFragment();
                // Only an AudienceRoomFragment can intercept; a null fragment or any other type
                // leaves the gesture to the pager.
                return fragment instanceof AudienceRoomFragment
                        && ((AudienceRoomFragment) fragment).shouldInterceptHorizontalSwipe();
            }

            @Override
            public boolean interceptVerticalSwipe() {
                AudienceRoomBaseFragment fragment = getRealFragment();
                return fragment instanceof AudienceRoomFragment
                        && ((AudienceRoomFragment) fragment).shouldInterceptVerticalSwipe();
            }

            @Override
            public boolean isSwipeBlocked() {
                AudienceRoomBaseFragment fragment = getRealFragment();
                // Swipes are blocked only while the fragment is an AudienceRoomFragment and the
                // activity reports an interaction in the current room.
                return fragment instanceof AudienceRoomFragment
                        && getIAudienceActivity() != null && getIAudienceActivity().isCurrentRoomInteracting();
            }
        });
    }

    @Override
    public final void setPageVisible(boolean visible) {
        // Forwards to the current page only; with no page shown the call does nothing. pausePage,
        // resumePage and onPageActiveChanged follow the same pattern.
        CubePageItem pageItem = getCurrentPage();
        if (pageItem != null) {
            pageItem.onVisibleChanged(visible);
        }
    }

    @Override
    public final boolean isTouchEnabled() {
        return touchEnabled;
    }

    public final void updateLoadingState(boolean requesting) {
        // The callback captures requesting, so each callback reports for the state it was created
        // with, even if a later call shows the guide in the other state.
        loadingOverlay = LoginGuideHelper.show(getContext(),
                getRealFragment(),
                loadingOverlay,
                requesting,
                new LoginGuideHelper.Callback() {
                    @Override
                    public void onShow(long delta) {
                        int location = getLocation();
                        // While a refresh is being requested, one show is tracked both as an
                        // exposure and as a click action. Otherwise a login-show event is sent
                        // with reason no_login when delta is 0 and first_time for any other delta.
                        if (requesting) {
                            AudienceTracker.trackGuideExposure(getContext(),
                                    location,
                                    getContentLocation());
                            AudienceTracker.trackGuideAction(getContext(),
                                    location,
                                    getContentLocation(),
                                    "click");
                        } else {
                            AudienceTracker.trackGuideLoginShow(getContext(),
                                    location,
                                    getCurrentSessionManager().getContentLocation(),
                                    delta == 0 ? "no_login" : "first_time");
                        }
                    }

                    @Override
                    public void onConfirm(long delta) {
                        // Only a confirmation made during a request has an effect: the active
                        // manager's view state is set to 2, then the confirm is tracked.
                        if (requesting) {
                            int location = getLocation();
                            BaseSessionListNewManager<AudiencePageParams> currentSessionManager = getCurrentSessionManager();
                            if (currentSessionManager != null) {
                                currentSessionManager.setViewState(2);
                            }
                            AudienceTracker.trackGuideConfirm(getContext(),
                                    location,
                                    getCurrentSessionManager().getContentLocation());
                        }
                    }
                });
    }

    @Override
    public final void setupFragment(FragmentManager fragmentManager, String ctxId,
            boolean hasHeader,
            Object data, BaseCubePager.PageCallback refreshListener) {
        // The data must be an AudiencePageParams, or the cast throws ClassCastException before the
        // base setup runs.
        AudiencePageParams params = (AudiencePageParams) data;
        super.setupFragment(fragmentManager, ctxId, hasHeader, params, refreshListener);
    }

    @Override
    public final void onRefreshStart() {
        // A refresh start shows the guide in requesting mode, and onRefreshEnd shows it in
        // non-requesting mode; both go through updateLoadingState.
        updateLoadingState(true);
    }

    @Override
    public final void onRefreshEnd() {
        updateLoadingState(false);
    }

    @Override
    public final void dismissLoading() {
        // Does nothing until an overlay has been stored.
        if (loadingOverlay != null) {
            loadingOverlay.dismiss();
        }
    }

    @Override
    public final void pausePage() {
        CubePageItem pageItem = getCurrentPage();
        if (pageItem != null) {
            pageItem.onPagePause();
        }
    }

    @Override
    public final void resumePage() {
        CubePageItem pageItem = getCurrentPage();
        if (pageItem != null) {
            pageItem.onPageResume();
        }
    }

    @Override
    public final void onPageActiveChanged(boolean active) {
        CubePageItem pageItem = getCurrentPage();
        if (pageItem != null) {
            pageItem.onActiveChanged(active);
        }
    }

    @Override
    public final void selectPreviousPage(int location, boolean forced) {
        // Runs for positive locations, or for any location when forced. The page is looked up by a
        // location that wraps within 1 to 3: location 2 finds page 1 and location 1 wraps to 3.
        // The index passed with it and to bindTabItem is always location - 1. The page is bound to
        // the top manager's previous tab item, which may be null.
        if (location > 0 || forced) {
            SessionCacheItem<AudiencePageParams> currentItem = cacheItems != null
                    ? CollectionsKt.lastOrNull(cacheItems) : null;
            int previousLocation = location == 1 ? 3 : location - 1;
            CubePageItem pageItem = null;
            if (cubePager != null && cubePager.pagerController != null) {
                pageItem = cubePager.pagerController.findPage(previousLocation, location - 1, 0);
            }
            LpTabItemEntity.TabItem previousTabItem = currentItem != null && currentItem.sessionManager != null
                    ? currentItem.sessionManager.getPreviousTabItem() : null;
            if (pageItem != null) {
                pageItem.bindTabItem(previousTabItem, location - 1);
            }
        }
    }

    @Override
    public final void onSwipeStateChanged(boolean curSessionLoaded, boolean newSessionLoaded) {

    }

    @Override
    public final void selectNextPage(int location, boolean forced) {
        // Mirror of selectPreviousPage: location 3 wraps to 1 and location 1 goes to 2. The page
        // is bound to the next tab item with index location + 1.
        if (location > 0 || forced) {
            SessionCacheItem<AudiencePageParams> currentItem = cacheItems != null
                    ? CollectionsKt.lastOrNull(cacheItems) : null;
            int nextLocation = location == 3 ? 1 : location + 1;
            CubePageItem pageItem = null;
            if (cubePager != null && cubePager.pagerController != null) {
                pageItem = cubePager.pagerController.findPage(nextLocation, location + 1, 0);
            }
            LpTabItemEntity.TabItem nextTabItem = currentItem != null && currentItem.sessionManager != null
                    ? currentItem.sessionManager.getNextTabItem() : null;
            if (pageItem != null) {
                pageItem.bindTabItem(nextTabItem, location + 1);
            }
        }
    }

    @Override
    public final void trackPageChange(int location) {
        // Non-positive locations are ignored. Otherwise the page at that location, with the same
        // value used as its index, is bound to the top manager's current tab item.
        if (location <= 0) {
            return;
        }
        CubePageItem nextPage = null;
        if (cubePager != null && cubePager.pagerController != null) {
            nextPage = cubePager.pagerController.findPage(location, location, 0);
        }
        SessionCacheItem<AudiencePageParams> cacheItem = cacheItems != null
                ? CollectionsKt.lastOrNull(cacheItems) : null;
        LpTabItemEntity.TabItem currentTabItem = cacheItem != null && cacheItem.sessionManager != null
                ? cacheItem.sessionManager.getCurrentTabItem() : null;
        if (nextPage != null) {
            nextPage.bindTabItem(currentTabItem, location);
        }
    }

    public final void trackNextPage(int position, int curSwipeDirection, long sessionId) {
        // Wraps like selectNextPage, so position 3 targets page 1. Nothing is tracked when the top
        // manager has no next tab item or that item has no payload; the call carries the
        // neighbour's session id, the direction and the caller's sessionId.
        int nextLocation = position == 3 ? 1 : position + 1;

        SessionCacheItem<AudiencePageParams> cacheItem = cacheItems != null
                ? CollectionsKt.lastOrNull(cacheItems) : null;
        BaseSessionListNewManager currentManager = cacheItem != null ? cacheItem.sessionManager : null;
        LpTabItemEntity.TabItem nextTabItem = currentManager != null ? currentManager.getNextTabItem() : null;

        if (nextTabItem != null && nextTabItem.getItem() != null) {
            CubePageItem nextPage = null;
            if (cubePager != null && cubePager.pagerController != null) {
                nextPage = cubePager.pagerController.findPage(nextLocation, position + 1, 0);
            }
            if (nextPage != null) {
                nextPage.trackSwipe(nextTabItem.getItem().getSession_id(), curSwipeDirection, sessionId);
            }
        }
    }

    public final void trackPreviousPage(int position, int curSwipeDirection, long sessionId) {
        // Wraps like selectPreviousPage, so position 1 targets page 3. As in trackNextPage,
        // nothing is tracked without a previous tab item and its payload.
        int preLocation = position == 1 ? 3 : position - 1;

        SessionCacheItem<AudiencePageParams> cacheItem = cacheItems != null
                ? CollectionsKt.lastOrNull(cacheItems) : null;
        BaseSessionListNewManager currentManager = cacheItem != null ? cacheItem.sessionManager : null;
        LpTabItemEntity.TabItem preTabItem = currentManager != null ? currentManager.getPreviousTabItem() : null;

        if (preTabItem != null && preTabItem.getItem() != null) {
            CubePageItem prePage = null;
            if (cubePager != null && cubePager.pagerController != null) {
                prePage = cubePager.pagerController.findPage(preLocation, position - 1, 0);
            }
            if (prePage != null) {
                prePage.trackSwipe(preTabItem.getItem().getSession_id(), curSwipeDirection, sessionId);
            }
        }
    }

    @Override
    public int getContentLocation() {
        // Calls the fallback manager when the stack is empty, so it still returns a value before
        // any room is pushed.
        return getCurrentSessionManager().getContentLocation();
    }

    @Override
    public long getCurrentSessionId() {
        // Comes from the pager controller, not from the session manager; 0 until both the pager
        // and its controller exist.
        if (cubePager != null && cubePager.pagerController != null) {
            return cubePager.pagerController.getSessionId();
        }
        return 0L;
    }

    @Override
    public int getSwipeLocationTrack() {
        return getLocation();
    }

    @Override
    public final int getSessionIndex(long sessionId) {
        // Maps a session id to the active manager's content location for that session.
        return getCurrentSessionManager().getSessionContentLocation(sessionId);
    }

    @Override
    public BaseSessionListNewManager<AudiencePageParams> getCurrentSessionManager() {
        // Only the last cache item counts as active. When there is no top item or it has no
        // manager, a default list manager is built once, with an empty context id, empty params
        // and a plain callback, and stored in defaultItem. Later calls reuse it whenever the stack
        // has no usable top item.
        SessionCacheItem<AudiencePageParams> topItem = cacheItems != null
                ? CollectionsKt.lastOrNull(cacheItems) : null;
        if (topItem != null && topItem.sessionManager != null) {
            return topItem.sessionManager;
        }
        if (defaultItem == null) {
            AudiencePageParams emptyObject = AudiencePageParams.createEmptyObject();
            Context context = getContext();
            final SimpleSessionCallback effectTracker = new SimpleSessionCallback(context);
            SessionListLiveNewManager sessionManager = new SessionListLiveNewManager("",
                    emptyObject,
                    false,
                    effectTracker);
            defaultItem = new SessionCacheItem<>(sessionManager);
        }
        return defaultItem.sessionManager;
    }

    @Override
    public final SessionCacheItem createPageItem(Object item, int location) {
        final AudiencePageParams param = (AudiencePageParams) item;
        BaseSessionListNewManager manager;
        int cardType;

        // Card type 3 covers the four search sources and takes priority over full screen. Type 5
        // needs fullScreenEnabled plus a full-screen source or the full-screen room flag. Every
        // other params object gets 1.
        if (param.getSource() != null
                && (Preconditions.areEqual(param.getSource(), "sv_search_live")
                || Preconditions.areEqual(param.getSource(), "sv_search_content")
                || Preconditions.areEqual(param.getSource(), "sv_search_user")
                || Preconditions.areEqual(param.getSource(), "sv_search_video"))) {
            cardType = 3;
        } else if (fullScreenEnabled
                && (SessionSourcesKt.isFullScreenSource(param.getSource(), getContext())
                || param.isFullScreenRoomInLiveAudience())) {
            cardType = 5;
        } else {
            cardType = 1;
        }

        // At location 0 for params that are not full, a full-screen room gets
        // FullScreenRequestManagerV2 when cardType is 5. It gets FullScreenRequestManager
        // otherwise, for example when fullScreenEnabled is false. Any other room gets a list
        // manager. At other locations, explore params get ExploreInLiveManager when the A/B flag
        // is on and full-screen mode is off; everything else gets a SingleRoomManager.
        if (location == 0 && !param.is_full) {
            if (SessionSourcesKt.isFullScreenSource(param.getSource(), getContext())
                    || param.isFullScreenRoomInLiveAudience()) {
                if (cardType == 5) {
                    manager = new FullScreenRequestManagerV2(
                            SessionSourcesKt.isFullScreenSource(param.getSource(),
                                    getContext()),
                            mCtx_id,
                            param,
                            cardType == 3,
                            new FullScreenV2Callback(this, param));
                } else {
                    manager = new FullScreenRequestManager(
                            SessionSourcesKt.isFullScreenSource(param.getSource(), getContext()),
                            mCtx_id,
                            param,
                            false,
                            new FullScreenCallback(this, param));
                }
            } else {
                manager = new SessionListLiveNewManager(mCtx_id, param, false,
                        new SessionListCallback(this, param));
            }
        } else if (AbTestConfig.enableExploreInLive && !param.is_full_screen_mode && param.is_explore) {
            manager = new ExploreInLiveManager(mCtx_id, param, new ExploreCallback(this, param));
        } else {
            manager = new SingleRoomManager(param, new SingleRoomCallback(this));
        }

        // The card type is stored with the chosen manager in the returned cache item.
        return new SessionCacheItem(manager, cardType);
    }

    @Override
    public String getBackSessionAvatar() {
        // With two or more items, the avatar comes from the item under the top one: its manager's
        // current page gives the session id (0 when absent), and a SessionListApi manager maps
        // that id to an avatar. With exactly one item lastAvatar is used. Any missing value leaves
        // the empty string.
        String avatar = "";
        if (cacheItems.size() >= 2) {
            SessionCacheItem<AudiencePageParams> backItem = cacheItems.get(cacheItems.size() - 2);
            BaseSessionListNewManager backManager = backItem != null ? backItem.sessionManager : null;

            AudiencePageParams audiencePageParams = backManager != null
                    ? (AudiencePageParams) backManager.getCurrentPage() : null;
            long sessionId = audiencePageParams != null ? audiencePageParams.sessionId : 0;
            String ava = backManager instanceof SessionListApi ? ((SessionListApi) backManager).getAvatarBySession(sessionId) : null;
            avatar = ava != null ? ava : avatar;
        } else if (cacheItems.size() == 1) {
            avatar = lastAvatar != null ? lastAvatar : avatar;
        }
        return avatar;
    }

}
