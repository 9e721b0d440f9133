/*
 * Groups the action-type names for template view events as private string constants, with no
 * methods: gestures and touch, rich text clicks, text input changes and focus, drawer showing and
 * hiding, and video playback and visibility.
 */
package com.dalveren.leego.render.v3;

public final class ITemplateViewKt {
    private static final String ACTION_CLICK = "tap";
    private static final String ACTION_LONG_PRESS = "longpress";
    private static final String ACTION_PAN = "pan";
    private static final String ACTION_ON_TOUCH_START = "onTouchStart";
    private static final String ACTION_ON_TOUCH_END = "onTouchEnd";
    private static final String ACTION_TYPE_RICH_TEXT_CLICK = "richTextClick";
    private static final String ACTION_ON_CHANGE = "onChange";
    private static final String ACTION_INPUT_ON_FOCUS = "onFocus";
    private static final String ACTION_INPUT_ON_BLUR = "onBlur";
    private static final String ACTION_INPUT_ON_SUBMIT_EDITING = "onSubmitEditing";

    /**
     * Opening and closing a drawer use the show and hide event names.
     */
    private static final String ACTION_TYPE_OPEN_DRAWER = "onShow";
    private static final String ACTION_TYPE_CLOSE_DRAWER = "onHide";


    /**
     * The video events cover playback state, user actions, eligibility, viewability and the mute
     * button.
     */
    private static final String ACTION_VIDEO_ON_PLAY = "onPlay";
    private static final String ACTION_VIDEO_ON_FINISH = "onFinish";
    private static final String ACTION_VIDEO_ON_ERROR = "onError";
    private static final String ACTION_VIDEO_ON_VIDEO_PLAY = "onVideoPlay";
    private static final String ACTION_VIDEO_ON_VIDEO_PAUSE = "onVideoPause";
    private static final String ACTION_VIDEO_ON_VIDEO_FINISH = "onVideoFinish";
    private static final String ACTION_VIDEO_ON_VIDEO_ON_USER_ACTION = "onUserAction";
    private static final String ACTION_VIDEO_ON_VIDEO_ELIGIBLE = "onVideoEligible";
    private static final String ACTION_VIDEO_ON_VIDEO_INELIGIBLE = "onVideoIneligible";

    private static final String ACTION_VIDEO_ON_VIEWABLE_CHANGED = "onViewableChanged";
    private static final String ACTION_VIDEO_ON_MUTE_BUTTON_CHANGE = "onMuteButtonChange";
}
