/*
 * React Native view manager that creates RNVideoPlayerView instances under the JS name
 * SZRNVideoPlayerView. It forwards the props autoPlay, isMuted, isRepeat, source, timeout and
 * typeId to the view's setters. It registers eight direct events on top of those from the
 * superclass. It maps the command names pause, play, destroy and seekTo to ids 1 to 4 and runs
 * them in receiveCommand.
 */
package com.dalveren.feeds.feedlibrary.rn.video;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import java.util.Map;
import java.util.UUID;

public class SZVideoPlayerViewManager extends ViewGroupManager<RNVideoPlayerView> {

    private static final String TAG = "SZVideoPlayerViewManager";

    private static final int PAUSE = 1;
    private static final int PLAY = 2;
    private static final int DESTROY = 3;
    private static final int SEEK_TO = 4;

    /**
     * Static, so one value is shared by every view this class creates. Each createViewInstance
     * replaces it, and the property setters log the current value.
     */
    private static String id;

    @Override
    public String getName() {
        return "SZRNVideoPlayerView";
    }

    @Override
    public RNVideoPlayerView createViewInstance(ThemedReactContext reactContext) {
        // A new random UUID is generated for every view created; the view itself is built only
        // from the context.
        id = UUID.randomUUID().toString();
        return new RNVideoPlayerView(reactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The superclass map may be null. Its entries are copied into a new builder so the local
        // events can be added without changing that map.
        Map<String, Object> builder = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder builder1 = MapBuilder.builder();
        if (builder != null) {
            for (Map.Entry<String, Object> mEntry : builder.entrySet()) {
                String key = mEntry.getKey();
                Object value = mEntry.getValue();
                builder1.put(key, value);
            }
        }
        // Each event is registered with a registrationName equal to its key, so a native event
        // named onProgress is delivered to the JS prop onProgress.
        builder1.put("onBufferEnd", MapBuilder.of("registrationName", "onBufferEnd"));
        builder1.put("onBuffering", MapBuilder.of("registrationName", "onBuffering"));
        builder1.put("onEnd", MapBuilder.of("registrationName", "onEnd"));
        builder1.put("onError", MapBuilder.of("registrationName", "onError"));
        builder1.put("onPause", MapBuilder.of("registrationName", "onPause"));
        builder1.put("onPlaying", MapBuilder.of("registrationName", "onPlaying"));
        builder1.put("onProgress", MapBuilder.of("registrationName", "onProgress"));
        builder1.put("onRecycle", MapBuilder.of("registrationName", "onRecycle"));
        return builder1.build();
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(RNVideoPlayerView videoPlayer, boolean autoPlay) {
        FeedLogger.i(TAG, "setAutoPlay " + autoPlay + "," + id);
        videoPlayer.setAutoPlay(autoPlay);
    }

    @ReactProp(name = "isMuted")
    public void setIsMuted(RNVideoPlayerView videoPlayer, boolean isMute) {
        FeedLogger.i(TAG, "setIsMuted " + isMute + "," + id);
        videoPlayer.setIsMuted(isMute);
    }

    @ReactProp(name = "isRepeat")
    public void setIsRepeat(RNVideoPlayerView videoPlayer, boolean isRepeat) {
        FeedLogger.i(TAG, "setIsRepeat " + isRepeat + "," + id);
        videoPlayer.setIsRepeat(isRepeat);
    }

    @ReactProp(name = "source")
    public void setSource(RNVideoPlayerView videoPlayer, String source) {
        // Unlike the other setters, this one calls the view first and logs afterwards.
        videoPlayer.setSource(source);
        FeedLogger.i(TAG, "setSource " + source + "," + id);
    }

    @ReactProp(name = "timeout")
    public void setTimeout(RNVideoPlayerView videoPlayer, int timeout) {
        FeedLogger.i(TAG, "setTimeout " + timeout + "," + id);
        videoPlayer.setTimeout(timeout);
    }

    @ReactProp(name = "typeId")
    public void setTypeId(RNVideoPlayerView videoPlayer, int typeId) {
        FeedLogger.i(TAG, "setTypeId " + typeId + "," + id);
        videoPlayer.setTypeId(typeId);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // The ids here must match the constants checked in receiveCommand; for example "seekTo"
        // maps to 4, which reaches the SEEK_TO branch.
        return MapBuilder.of("pause", PAUSE, "seekTo", SEEK_TO, "destroy", DESTROY, "play", PLAY);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true tells React Native that this manager lays out its children.
        return true;
    }

    @Override
    public void receiveCommand(RNVideoPlayerView videoPlayer, int commandId, ReadableArray args) {
        // A null view ends the call before logging. Command ids other than the four known ones
        // fall through every branch and do nothing.
        if (videoPlayer == null) {
            return;
        }
        FeedLogger.i(TAG, "receiveCommand " + commandId + videoPlayer.getKeyId());
        if (commandId == PAUSE) {
            FeedLogger.i(TAG, "receiveCommand enter pause");
            videoPlayer.pause();
        } else if (commandId == PLAY) {
            videoPlayer.play();
        } else if (commandId == DESTROY) {
            videoPlayer.destroy();
        } else if (commandId == SEEK_TO) {
            // args.getInt(0) throws when args is empty or its first item is not a number. The
            // catch logs that and drops the seek, so the command has no effect.
            try {
                if (args != null) {
                    videoPlayer.seekTo(args.getInt(0));
                }
            } catch (Throwable ex) {
                FeedLogger.d(ex, "SEEK_TO");
            }
        }
    }

}
