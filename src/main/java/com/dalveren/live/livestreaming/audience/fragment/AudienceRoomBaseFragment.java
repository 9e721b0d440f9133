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

import java.util.ArrayList;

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
    /** The room's place in the screen's session list. */
    public int listPosition;
    /** The room's state as the screen last set it (4 full screen). */
    public int roomState;
    /** The comments that the screen added to the room, in order, for its comment list to show. */
    public final ArrayList<DanmakuEntity> addedDanmaku = new ArrayList<>();
    /** The product that the screen last told the room to show again (item and shop), 0 for none. */
    public long refreshedItemId;
    public long refreshedShopId;

    /** Whether the viewer is busy in the room now (a popup or panel of it is open). */
    public boolean isInteracting() {
        return false;
    }

    public void setListPosition(int position) {
        this.listPosition = position;
    }

    public void setRoomState(int state) {
        this.roomState = state;
    }

    /** The explore list is loaded again in place: the room stops until the new rooms are bound. */
    public void onExploreRefresh() {
        setPlaying(false);
    }

    /** Adds the comment to the room's comment list. */
    public void showDanmaku(DanmakuEntity danmaku) {
        if (danmaku != null) {
            addedDanmaku.add(danmaku);
        }
    }

    /** The host changed the product: the room shows it again. */
    public void refreshProductItem(long itemId, long shopId) {
        refreshedItemId = itemId;
        refreshedShopId = shopId;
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
