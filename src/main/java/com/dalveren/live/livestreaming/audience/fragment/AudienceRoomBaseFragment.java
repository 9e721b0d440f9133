package com.dalveren.live.livestreaming.audience.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;

/** A page of the audience rooms' pager that shows one session. */
public abstract class AudienceRoomBaseFragment extends Fragment implements CubePageItem {

    /** The screen that holds the pager of this room, set when the room is made. */
    public AudienceRoomActivity roomActivity;
    /** The parameters that the room was opened with. */
    public AudiencePageParams roomParams;
    /** The parameters of a replay's room, which the replay screen opens it with. */
    public AudienceReplayPageParams replayParams;
    /** The room's position in the pager, -1 until the pager places it. */
    public int pagePosition = -1;
    /** Whether the room is the one in front of the pager's last scroll. */
    public boolean inFront;
    /** Whether the room's stream plays. */
    public boolean isPlaying;
    /** The room's cover image, shown until its stream's first frame; null until its view is made. */
    public View coverView;

    /** Whether the viewer is busy in the room now (a popup or panel of it is open). */
    public boolean isInteracting() {
        return false;
    }

    /** The room's place in the screen's session list; no view of the room shows it. */
    public void setListPosition(int position) {
    }

    /** The room's state as the screen sets it (4 full screen); the room keeps no view of it. */
    public void setRoomState(int state) {
    }

    /** The explore list is loaded again in place: the room stops until the new rooms are bound. */
    public void onExploreRefresh() {
        setPlaying(false);
    }

    /** A comment for the room's comment list; this room has none, so nothing shows it. */
    public void showDanmaku(DanmakuEntity danmaku) {
    }

    /** The host changed the product; this room shows no product card to refresh. */
    public void refreshProductItem(long itemId, long shopId) {
    }
    /** The session list's item that the left-right container bound to this room, or null. */
    public LpTabItemEntity.TabItem tabItem;

    /** The session that the room shows, 0 while it has none. */
    public long getSessionId() {
        if (roomParams != null) {
            return roomParams.sessionId;
        }
        if (replayParams != null) {
            return replayParams.sessionId;
        }
        return tabItem != null && tabItem.getItem() != null ? tabItem.getItem().session_id : 0L;
    }

    /** The pager scrolled to position: the room notes whether it is the one in front. */
    public void onPagerScrolled(int position) {
        inFront = position == pagePosition;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    /** A clip message of the room's page; a room that plays no clips has nothing to do with it. */
    public void handleClipData(String message) {
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onPagePause() {
        setPlaying(false);
    }

    @Override
    public void onPageResume() {
        setPlaying(inFront);
    }

    @Override
    public void onActiveChanged(boolean active) {
        inFront = active;
        setPlaying(active);
    }

    @Override
    public void bindTabItem(LpTabItemEntity.TabItem item, int location) {
        tabItem = item;
        pagePosition = location;
    }

    @Override
    public void trackSwipe(long sessionId, int direction, long fromSessionId) {
        int itemType = tabItem != null ? tabItem.getItem_type() : 0;
        AudienceTracker.trackSwipe(getContext(), itemType, direction, fromSessionId, sessionId);
    }
}
