/*
 * Holds private string constants naming template event actions, grouped by component: gestures,
 * rich text, input, video, autoplay video, drawer and playback state. Because every constant is
 * private and the class declares no methods, nothing outside the class can read these values.
 */
package com.dalveren.leego.render.v2;

public final class ITemplateViewKt {
    // action
    private static final String ACTION_LONG_PRESS = "longpress";
    private static final String ACTION_PAN = "pan";
    private static final String ACTION_CLICK = "tap";
    /**
     * These values differ from the constants above in spelling: "longPress" and "longpress" are
     * distinct strings because Java string equality is case-sensitive, and "click" is distinct
     * from "tap".
     */
    private static final String ACTION_OLD_LONG_PRESS = "longPress";
    private static final String ACTION_OLD_CLICK = "click";

    //richText
    private static final String ACTION_TYPE_RICH_TEXT_CLICK = "richTextClick";

    //input
    private static final String ACTION_INPUT_ON_FOCUS = "onFocus";
    private static final String ACTION_INPUT_ON_BLUR = "onBlur";
    private static final String ACTION_INPUT_ON_SUBMIT_EDITING = "onSubmitEditing";
    private static final String ACTION_ON_TOUCH_START = "onTouchStart";
    private static final String ACTION_ON_TOUCH_END = "onTouchEnd";
    private static final String ACTION_ON_CHANGE = "onChange";

    // video
    private static final String ACTION_VIDEO_ON_PLAY = "onPlay";
    private static final String ACTION_VIDEO_ON_FINISH = "onFinish";
    private static final String ACTION_VIDEO_ON_ERROR = "onError";

    // autoplayvideo
    private static final String ACTION_VIDEO_ON_VIDEO_PLAY = "onVideoPlay";
    private static final String ACTION_VIDEO_ON_VIDEO_PAUSE = "onVideoPause";
    private static final String ACTION_VIDEO_ON_MUTE_BUTTON_CHANGE = "onMuteButtonChange";
    private static final String ACTION_VIDEO_ON_VIDEO_ON_USER_ACTION = "onUserAction";
    private static final String ACTION_VIDEO_ON_VIDEO_FINISH = "onVideoFinish";
    private static final String ACTION_VIDEO_ON_VIDEO_ELIGIBLE = "onVideoEligible";
    private static final String ACTION_VIDEO_ON_VIDEO_INELIGIBLE = "onVideoIneligible";
    private static final String ACTION_VIDEO_ON_VIEWABLE_CHANGED = "onViewableChanged";

    // drawer
    private static final String ACTION_TYPE_OPEN_DRAWER = "onShow";
    private static final String ACTION_TYPE_CLOSE_DRAWER = "onHide";


    /**
     * Unlike the others, these three constants are named in lower camel case, and each holds its
     * own name as its value.
     */
    private static final String onPlayStateChange = "onPlayStateChange";
    private static final String onPlayEvent = "onPlayEvent";
    private static final String onStateChange = "onStateChange";
}
