package com.dalveren.live.livestreaming.feature.floatwindow.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.dalveren.live.livestreaming.feature.floatwindow.search.FloatWindowParams;
import com.dalveren.live.livestreaming.feature.floatwindow.search.FloatingShowResult;
import com.dalveren.live.livestreaming.player.VideoLayout;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sz.serviceinterface.FloatingWindowService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The live streaming floating window that the app's pages ask the ServiceRouter for: the float
 * video service's window shows a room's video over the other screens, and closes again. The
 * page's data (a FloatWindowParams: whether the room is live, its cover) says how the window shows
 * it; the callback hears a FloatingShowResult.
 */
public class FloatingWindowServiceImpl implements FloatingWindowService, ServiceConnection {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The float video service's binder, once bound. */
    private FloatVideoService.LocalBinder binder;
    /** What waits for the binder, which gets null when the service can't be bound. */
    private final List<Consumer<FloatVideoService.LocalBinder>> waiting = new ArrayList<>();

    public FloatingWindowServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void showFloatingWindow(int roomId, String data, FloatingWindowListener listener, ResultCallback callback) {
        FloatWindowParams params;
        try {
            params = GsonHolder.JsonParser.fromJson(data, FloatWindowParams.class);
        } catch (JsonParseException e) {
            callback.onResult(FloatingShowResult.failed("Invalid params"));
            return;
        }
        withBinder(binder -> {
            FloatVideoService service = binder != null ? binder.service : null;
            if (service == null) {
                callback.onResult(FloatingShowResult.failed("Float window service unavailable"));
                return;
            }
            FloatVideoInfo info = new FloatVideoInfo();
            info.sessionId = roomId;
            info.type = params != null && params.isLive ? 1 : 2;
            info.coverUrl = params != null ? params.liveCover : null;
            info.showCover = info.coverUrl != null;
            info.videoLayout = new VideoLayout(context, null);
            info.autoPlay = true;
            binder.showFloatWindow(info);
            callback.onResult(showing(service, roomId) ? FloatingShowResult.success()
                    : FloatingShowResult.failed("Float window of room " + service.floatInfo.sessionId + " shows"));
        });
    }

    @Override
    public void closeFloatingWindow(int roomId, String data, ResultCallback callback) {
        withBinder(binder -> {
            FloatVideoService service = binder != null ? binder.service : null;
            if (service == null || !showing(service, roomId)) {
                callback.onResult(FloatingShowResult.failed("No float window of room " + roomId));
                return;
            }
            service.close();
            callback.onResult(FloatingShowResult.success());
        });
    }

    /** The room's own page shows it now: its window hides, and the room plays on in the page. */
    @Override
    public void onPageWillAppear(int roomId, String source) {
        withBinder(binder -> {
            FloatVideoService service = binder != null ? binder.service : null;
            if (service != null && showing(service, roomId)) {
                service.onPlaybackStateChanged(true, false);
            }
        });
    }

    @Override
    public void onPageDisappear(int roomId, String source) {
        // the window stays as it is
    }

    private static boolean showing(FloatVideoService service, int roomId) {
        return service.isFloating && service.floatInfo != null && service.floatInfo.sessionId == roomId;
    }

    /** Runs the action on the main thread with the float video service's binder, binding it first. */
    private void withBinder(Consumer<FloatVideoService.LocalBinder> action) {
        main.post(() -> {
            if (binder != null) {
                action.accept(binder);
                return;
            }
            waiting.add(action);
            if (waiting.size() == 1
                    && !context.bindService(new Intent(context, FloatVideoService.class), this, Context.BIND_AUTO_CREATE)) {
                onServiceConnected(null, null);
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service instanceof FloatVideoService.LocalBinder ? (FloatVideoService.LocalBinder) service : null;
        List<Consumer<FloatVideoService.LocalBinder>> actions = new ArrayList<>(waiting);
        waiting.clear();
        for (Consumer<FloatVideoService.LocalBinder> action : actions) {
            action.accept(binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
