package com.dalveren.live.playerwrapper.interfaces;

import android.util.Pair;
import android.view.View;

import com.dalveren.live.playerwrapper.adapter.PlayerTrackReporter;
import com.dalveren.sz.player.api.PlayerStatusListener;
import com.dalveren.sz.player.api.PlayerType;

import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for a playback wrapper. PlayerDefaults below supplies the omitted arguments for pause
 * and stop.
 */
public interface VideoPlayer {

  void addListener(@NotNull PlayerListener listener);

  void removeListener(@NotNull PlayerListener listener);

  boolean hasListener(@NotNull PlayerCallback callback);

  // pause playback
  void pause(boolean clearDisplay);

  // set playback link
  void setUrl(String url);

  void setDataSource(@NotNull String url);

  PlayOptions getViewModel();

  void setOptions(@NotNull PlayOptions viewModel);

  // prepare data
  void prepare();

  // play video
  boolean play();

  // resume a paused stream
  void resume();

  // video clip skip
  void seekTo(int poSS);

  void setMute(boolean isMutex);

  /**
   * stop video playback
   *
   * @param clearImage whether the rendered image is cleared when playback stops
   */
  void stop(boolean clearImage, boolean cleanStateMachine);

  /** destroy player */
  void destroy();

  /**
   * report a statistic event
   *
   * @param event the statistic event
   * @param param reported parameters
   */
  void reportStat(@NotNull PlayerEvent event, @NotNull Map<String, ?> param);

  @NotNull
  Pair<String, Boolean> getPlaybackStatus();

  // is playing
  boolean isPlaying();

  boolean isPaused();

  // get the current play address
  @NotNull
  String getUrl();

  boolean matchesUrl(@NotNull String url);

  @NotNull
  PlayerState getState();

  boolean isReady();

  /**
   * Whether the player has played to the end
   *
   * @return isPlaybackFinished
   */
  boolean isEnded();

  // bind playerView
  View getPlayerView();

  // get player data statistics
  @NotNull
  PlayerTrackReporter getAdapter();

  @NotNull
  PlayerType getPlayerType();

  long getCurrentPosition();

  int getDuration();

  int getVideoWidth();

  int getVideoHeight();

  PlayerCallback getCallback();

  void setListener(@NotNull PlayerStatusListener listener);

  void setOption(@NotNull String key, boolean value);

  void toggleSkipSFVLifecycle(boolean skip);

  void setLooping(boolean looping);

  /** player event */
  enum PlayerEvent {
    /** user click event */
    USER_CLICK_TIME,
    /** second page routing event */
    SECOND_PAGE_ROUTE_TIME,
    /** picture show event */
    PICTURE_DISPLAY_TIME,
    /** entrance flag */
    LIVE_ENTRANCE,
    /** is it the first session? */
    IS_FIRST_SESSION,
    /** is it the default live tab? */
    IS_DEFAULT_LIVE_TAB,
    /** is it full screen? */
    IS_FULL_SCREEN,
    /** image size information */
    RESOLUTION,
    /** session id */
    SESSION_ID,
    /** room id */
    ROOM_ID,
    /** live streaming scene */
    BIZ_SCENE_ID,
    /** live type */
    LIVE_TYPE,
    /** bit rate id */
    QUALITY_LEVEL_ID,
    /** bit rate change data */
    CHANGE_QUALITY_DATA,
    /** first frame received */
    RECEIVE_FIRST_FRAME,
    /** Page id*/
    PAGE_ID,
    /** slide direction*/
    SLIDE_DIRECTION;

    /**
     * Built once from values(), so getEntries returns the same list on every call instead of
     * copying the array each time.
     */
    private static final EnumEntries<PlayerEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PlayerEvent> getEntries() {
      return $ENTRIES;
    }
  }

  /** player status */
  enum PlayerState {

    /** idle state */
    IDLE,

    /** preparing state */
    PREPARE,

    /** playing state */
    PLAYING,

    /** error state */
    ERROR,

    /** Pause state */
    PAUSE,

    /** stop state */
    STOP,

    /** destruction state */
    DESTROY;

    /**
     * Cached once, the same way as the PlayerEvent entries.
     */
    private static final EnumEntries<PlayerState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PlayerState> getEntries() {
      return $ENTRIES;
    }
  }

  /**
   * Static helpers for calls that leave arguments out. Each set bit of mask marks one argument as
   * omitted, and that argument becomes false before the call is delegated.
   */
  final class PlayerDefaults {

    public static void pause(
      VideoPlayer videoPlayer, boolean clearDisplay, int mask, Object handler) {
      // Bit 0x1 means clearDisplay was omitted, so it becomes false whatever value was passed.
      if ((mask & 1) != 0) clearDisplay = false;
      // A non-null handler is always rejected. Only a null handler reaches the player.
      if (handler != null)
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: pause");
      else videoPlayer.pause(clearDisplay);
    }

    public static void stop(
      VideoPlayer videoPlayer,
      boolean clearImage,
      boolean cleanStateMachine,
      int mask,
      Object handler) {
      // Bits 0x1 and 0x2 default clearImage and cleanStateMachine independently. For example, mask
      // 3 ends up as stop(false, false).
      if ((mask & 1) != 0) {
        clearImage = false;
      }
      if ((mask & 2) != 0) cleanStateMachine = false;
      if (handler != null)
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: stop");
      else videoPlayer.stop(clearImage, cleanStateMachine);
    }
  }
}
