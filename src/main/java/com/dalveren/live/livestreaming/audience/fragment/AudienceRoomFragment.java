package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.audience.entity.PlayParam;
import com.dalveren.live.livestreaming.audience.view.CleanableLayout;
import com.dalveren.live.livestreaming.base.PopupState;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.feature.costream.CoStreamController;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.util.GsonProvider;
import com.dalveren.tw.dfpluginshopee7.R;
import com.google.gson.JsonParseException;

import java.util.List;

/** The room of a live session. */
public class AudienceRoomFragment extends AudienceRoomBaseFragment {

    /** A popup that the room shows over it, of a type (4 the clean mode's guide). */
    public interface Popup {
        int getType();

        void dismiss();
    }

    /** The popups in front, the first one on top; null when none shows. */
    public Popup firstPopup;
    public Popup secondPopup;
    /** The room's layout whose views a left swipe hides. */
    public CleanableLayout cleanableLayout;
    /** Whether a popup of the room shows now. */
    public PopupState popupState = new PopupState();
    /** The lucky draw code that the room was opened with, for its draw to take. */
    public String luckyDrawCode;
    public final CoStreamController coStreamController = new CoStreamController();
    /** The room's player and share entry, made when the room is created. */
    public RoomBinding roomBinding;

    /** The views of a room that its screen reads: the player (its video size) and the share entry. */
    public static final class RoomBinding {
        public final LiveVideoContainer player;
        public final ShareHolder shareHolder = new ShareHolder();

        public RoomBinding(LiveVideoContainer player) {
            this.player = player;
        }
    }

    /** The room's share entry: its share manager (isShowing while the share sheet shows). */
    public static final class ShareHolder {
        public ShareManager shareManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomBinding = new RoomBinding(new LiveVideoContainer(requireContext(), null));
        roomBinding.shareHolder.shareManager = new ShareManager(requireActivity());
    }

    /**
     * The room's view: the player of the session's stream, its cover, and the session's views in the
     * layout that a left swipe cleans.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.live_streaming_fragment_audience_room, container, false);
        cleanableLayout = root.findViewById(R.id.cleanable_layout);
        cleanableLayout.cleanOverlay = root.findViewById(R.id.clean_overlay);
        cleanableLayout.addCleanableView(root.findViewById(R.id.room_session_info));
        bindRoom(root, roomBinding.player, getStreamUrl());
        return root;
    }

    /** The first URL of the session's play settings (a PlayParam as JSON), or null when they give none. */
    public String getStreamUrl() {
        if (roomParams == null || TextUtils.isEmpty(roomParams.playParams)) {
            return null;
        }
        try {
            PlayParam playParam = GsonProvider.gson.fromJson(roomParams.playParams, PlayParam.class);
            List<String> urls = playParam != null ? playParam.getPlay_url_list() : null;
            return urls != null && !urls.isEmpty() ? urls.get(0) : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public CoStreamController getCoStreamController() {
        return coStreamController;
    }

    @Override
    public boolean isInteracting() {
        return firstPopup != null || (popupState != null && popupState.isShowing);
    }

    /** Opens the room's cart panel (the SDK's cart page); animated when the screen was relaunched for it. */
    public void showCartPanel(boolean animated) {
        if (getActivity() != null) {
            SdkRegistry.instance.cartModule.open(getActivity());
        }
    }

    /** A page that the room opened returned its result: the room plays on when it is in front. */
    public void onActivityResultBack() {
        setPlaying(inFront);
    }

    /** The room's page asked it to play or pause. */
    public void onPlayEvent(boolean isPlay, String source) {
        setPlaying(isPlay);
    }

    public void enterPipMode() {
        if (cleanableLayout != null) {
            cleanableLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void exitPipMode() {
        if (cleanableLayout != null) {
            cleanableLayout.setVisibility(View.VISIBLE);
        }
    }

    /** A left swipe hides the room's views; false when they are hidden already or there are none. */
    public boolean onSwipeLeft() {
        if (cleanableLayout == null || cleanableLayout.hasCleanState) {
            return false;
        }
        cleanableLayout.enterCleanMode(true);
        return true;
    }

    /** The room takes horizontal swipes for itself while it has a layout that a left swipe cleans. */
    public boolean shouldInterceptHorizontalSwipe() {
        return cleanableLayout != null;
    }

    /** The room keeps vertical swipes while a popup shows over it. */
    public boolean shouldInterceptVerticalSwipe() {
        return firstPopup != null;
    }
}
