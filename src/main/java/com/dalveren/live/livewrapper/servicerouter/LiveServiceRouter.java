/*
 * Declares the contract that other app modules use to reach live-streaming features without
 * depending on their implementation. It covers live tab cells and tab-bar state, floating live
 * windows, preloading and showing live room views, anchor views, network and NTP clients, React
 * Native callback routing, activity results and page lifecycle stages. It holds no state or code
 * of its own, so every behaviour comes from the implementing class.
 */
package com.dalveren.live.livewrapper.servicerouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.google.gson.m;
import com.google.gson.s;
import com.dalveren.live.livewrapper.LiveEntranceInfo;
import com.dalveren.live.livewrapper.anchor.view.AnchorView;
import com.dalveren.live.livewrapper.network.LiveNetworkClient;
import com.dalveren.live.livewrapper.szntp.NtpClient;
import com.dalveren.sz.serviceinterface.LiveFloatingWindowCallbacks;

import java.util.List;
import java.util.Map;

public interface LiveServiceRouter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isLiveRoomSupported(final Context context);

    boolean isLiveStreaming();

    boolean isLiveFloatingShowing();

    boolean isLiveStreamingFragment(final Fragment fragment);

    /**
     * Returns a uikit TabCell for the given activity; the isRn flag is passed on to the
     * implementation.
     */
    TabCell createLiveTabCell(final Activity activity, boolean isRn);

    TabCell createLiveStreamingNativeTabView(final Activity mixTabActivity, boolean isChatMsgSwitchOn, boolean isDeleteMsgPopupShown);

    void prepareAnchorViewOptimize(Context context);

    void releaseCacheLiveTab();

    void clearLiveCache();

    /**
     * Takes an existing view, a parameter map and four Runnables for the implementation to invoke,
     * and returns a View.
     */
    View showAnimationText(View inGifLiveNameView, Map<String, Object> parameters, Runnable prepare, Runnable onStart, Runnable onGifStart, Runnable onCompleted);

    m getReadOnlyPreviousStreamingList();

    int getInsertTypeHelp(int adapterPosition);

    List<Integer> getInsertPositions(Context context);

    void clearInsertDataHelp();

    s getLiveStreamingInfo();

    String getLiveTabTitle();

    /**
     * The floating window is chosen by floatingType and mallId, with callbacks typed from
     * LiveFloatingWindowCallbacks.
     */
    void closeLiveFloatingWindow(int floatingType, String mallId, LiveFloatingWindowCallbacks.CoopListener coopListener);

    void showLiveFloatingWindow(int floatingType, String mallId, LiveFloatingWindowCallbacks.ClickListener clickListener, LiveFloatingWindowCallbacks.CoopListener coopListener);

    void cancelLiveRoomViewPreload(Context context);

    void initEnterFullScreeData(final Activity activity);

    /**
     * fromSource is a long passed along with the show flag.
     */
    void showHideLiveNativeTabView(View tabView, boolean show, long fromSource);

    void notifyRefreshLiveTab(View tabView);

    void showHideTabBarInMixTab(Context context, boolean show, long toJumpTabIndex);

    void preloadLiveRoomView(final Context context);

    void showHideLiveRoomInVideoTab(Context context, boolean isShow, long goodsId);

    /**
     * Updates a single string value under key for the given position; updateTrackParams below does
     * the same with a gson value.
     */
    void updateParams(int position, String key, String value);

    void updateTrackParams(int position, String key, s value);

    void initLiveRoom();

    boolean isInLiveTab();

    /**
     * Unlike onActivityResult, these variants also take the original context of the video or
     * mix-tab screen.
     */
    void onActivityResultInVideo(Context origContext, int requestCode, int resultCode, Intent data);

    void onActivityResultInMixTab(Context origContext, int requestCode, int resultCode, Intent data);

    boolean isLiveStreamingInfoEmpty();

    /**
     * Two separate mallId checks exist, and callers must pick between them.
     */
    boolean isLiveRoomOpened(String mallId);

    boolean isLiveRoomOpenedFor(String mallId);

    AnchorView createAnchorLoadingView(Context context);

    AnchorView createAnchorContentView(Context context);

    boolean isLiveRoomAvailable();

    boolean isLiveTabSelected();

    boolean shouldBottomViewDarkColorMode(View view);

    boolean isLiveTabLoaded();

    boolean shouldBottomViewTransparentMode(View view);

    int getLiveTabIndex();

    int getLiveTabCount();

    /**
     * Builds a request-parameter string from a URL, entry-source strings and a homepage-entry
     * flag.
     */
    String getLiveRequestParams(String url, String entrySource, boolean isHomepageGlobalEntry, String entrySourceType);

    /**
     * Returns a LiveRoomView from the shared service interface, wired to the given VideoListener.
     */
    com.dalveren.sz.serviceinterface.live.LiveRoomView getLiveRoomView(final Context context, final com.dalveren.sz.serviceinterface.video.VideoListener listener);

    LiveNetworkClient getLiveNetworkClient();

    NtpClient getNtpClient();

    boolean isHalfScreenPdpShowing();

    String buildLiveUrl(Context context, LiveEntranceInfo entranceInfos);

    void resumeLiveRoom();

    /**
     * Takes a fragment manager of type v and the list of mix-tab feed items.
     */
    void initMixTabLiveFeedItems(v manager, List<com.dalveren.sz.bizcommon.mixtab.bean.MixTabFeedItem> items);

    String getLiveEntranceSource();

    String getLiveRoomUrl();

    long getHostId();

    Activity getLiveActivity(final Context context);

    String getFromSource();

    String getFromPage();

    long getUserId();

    /**
     * The Promise overload lets the implementation answer the JS caller; the other overload takes
     * only a source and an extra string and returns nothing.
     */
    void onReceiveRnCallback(final String source, final String method, final Promise promise);

    void onReceiveRnCallback(final String source, final String extra);

    void notifyLiveEvent(final String extra);

    /**
     * Page lifecycle hooks receive an int stage and the page name.
     */
    void pageOnWillAppear(int startLiftStage, String pageName);

    void pageOnDisappear(int leaveLifeStage, String pageName);

    boolean isShowingPopup();

    com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenView createLiveFirstView();

    Context getContext();

    void prepareLiveTab(Context context);

    String getLiveStatus();

    /**
     * Builds a mix-tab feed view for a single feed item, using the given fragment manager.
     */
    com.dalveren.sz.bizcommon.mixtab.in.MixTabFeedView createLiveFeedView(final v fragmentManager, final com.dalveren.sz.bizcommon.mixtab.bean.MixTabFeedItem feedItem);

}
