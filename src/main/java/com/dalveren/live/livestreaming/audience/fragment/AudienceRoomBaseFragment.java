package com.dalveren.live.livestreaming.audience.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.anchorinfo.AudienceInfoView;
import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewListener;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.dalveren.tw.dfpluginshopee7.R;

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
    /** The player of the room's stream (the media player's view), null while the room has none to play. */
    public MmsPlayerView streamPlayer;
    /** The room's player: -1 when it has no stream or failed, 0 before it played, 1 once it plays. */
    public int playerState;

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
        if (streamPlayer != null) {
            if (playing) {
                streamPlayer.play();
            } else {
                streamPlayer.pause();
            }
        }
    }

    /**
     * Shows the room's session in the room's view: its player under the cover, which shows the list
     * item's cover until the first frame, and the host's header and the title of the list's item. The
     * player plays the stream at url in its first place; a room without a url has nothing to play
     * and keeps its cover.
     */
    public void bindRoom(ViewGroup root, LiveVideoContainer player, String url) {
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        root.addView(player, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = root.findViewById(R.id.iv_room_cover);
        LpTabItemEntity.Item item = tabItem != null ? tabItem.getItem() : null;
        if (item != null) {
            bindAnchorInfo(root.findViewById(R.id.audience_info_view), item);
            ((TextView) root.findViewById(R.id.tv_room_title)).setText(item.title);
            if (!TextUtils.isEmpty(item.cover)) {
                LiveStreamingHolder.getImageLoader().with(getContext()).load(item.cover).into((ImageView) coverView);
            }
        }
        if (TextUtils.isEmpty(url)) {
            playerState = -1;
            return;
        }
        streamPlayer = new MmsPlayerView(requireContext());
        streamPlayer.setSource(url);
        streamPlayer.setToNativePlayCallback(new RoomPlayerListener(this));
        player.bindViewWithIndex(streamPlayer, 0);
    }

    /**
     * Shows the session's host in the room's header: portrait, name and the follow button, which
     * shows once the live server tells whether the viewer follows the host's shop.
     */
    private void bindAnchorInfo(AudienceInfoView infoView, LpTabItemEntity.Item item) {
        UserInfoEntity user = new UserInfoEntity();
        user.userId = item.uid;
        // the list's shop of the host, else the shop that the session shows (a popular list's item gives only that)
        user.shopId = item.shop_id != 0L ? item.shop_id : item.productShopId;
        user.userName = item.username;
        user.avatarUrl = item.avatar;
        AudienceViewModel viewModel = new ViewModelProvider(requireActivity()).get(AudienceViewModel.class);
        infoView.setViewModelProvider(viewModel);
        infoView.setUserInfo(user);
        if (user.shopId != 0L) {
            viewModel.getFollowViewModel().loadFollowStatus(user.shopId);
        }
    }

    /** The pager resumes only its page in front: that room plays, and stops when it goes. */
    @Override
    public void onResume() {
        super.onResume();
        setPlaying(true);
    }

    @Override
    public void onPause() {
        setPlaying(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (streamPlayer != null) {
            streamPlayer.destroy();
            streamPlayer = null;
        }
        super.onDestroyView();
    }

    /** Hears the room's player: its first frame takes the cover away; an error ends the play. */
    static final class RoomPlayerListener implements PlayerViewListener {
        private final AudienceRoomBaseFragment room;

        RoomPlayerListener(AudienceRoomBaseFragment room) {
            this.room = room;
        }

        @Override
        public void onPlaying() {
            room.playerState = 1;
            if (room.coverView != null) {
                room.coverView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            room.playerState = -1;
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onPlayingWithParam(String videoUrl, long time) {
        }

        @Override
        public void onFirstFrameReady() {
        }

        @Override
        public void onBuffering() {
        }

        @Override
        public void onBufferEnd() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onProgress(int currentPosition, int duration) {
        }

        @Override
        public void onTaskKeyUpdate(String taskKey) {
        }

        @Override
        public void onVideoUrlChanged(UrlResult urlResult) {
        }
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
