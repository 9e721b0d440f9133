package com.dalveren.leego.render.common.keys;

/** The renderer's event types. */
public final class EventKeys {

  private EventKeys() {
  }

  /** The events of DRE templates by name. */
  public static final class DRE {

    private DRE() {
    }

    /** The renderer's event type of a DRE event name; -1 for a name it has none for. */
    public static int toVVEvent(String name) {
      if (name == null) {
        return -1;
      }
      switch (name) {
        case "tap":
          return 0;
        case "longpress":
          return 4;
        case "pan":
          return 28;
        case "onTouchStart":
          return 29;
        case "onTouchEnd":
          return 30;
        case "onFocus":
          return 12;
        case "onChange":
          return 13;
        case "onSubmitEditing":
          return 14;
        case "onBlur":
          return 15;
        case "richTextClick":
          return 16;
        case "onHide":
          return 32;
        case "onShow":
          return 31;
        case "onError":
          return 34;
        case "onPlay":
          return 35;
        case "onFinish":
          return 36;
        case "onViewableChanged":
          return 33;
        case "onUserAction":
          return 37;
        case "onMuteButtonChange":
          return 38;
        case "onPlayEvent":
          return 39;
        case "onStateChange":
          return 40;
        case "onPlayStateChange":
          return 41;
        default:
          return -1;
      }
    }
  }
}
