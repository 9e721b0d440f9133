package com.dalveren.live.livestreaming.audience.fragment;

import com.dalveren.live.livestreaming.audience.view.CleanableLayout;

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
