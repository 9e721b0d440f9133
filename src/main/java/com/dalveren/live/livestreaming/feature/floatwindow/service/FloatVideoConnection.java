package com.dalveren.live.livestreaming.feature.floatwindow.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatWindowController;

/**
 * A screen's binding to the float video service: once bound, the service's window shows the
 * session of the info; the screen reads the window through it and stops the service when it
 * finishes.
 */
public class FloatVideoConnection implements ServiceConnection {

    public final FloatVideoInfo info;
    public FloatVideoService.LocalBinder binder;

    public FloatVideoConnection(FloatVideoInfo info) {
        this.info = info;
    }

    /** Binds the screen to the service, which shows the window once it is bound. */
    public static FloatVideoConnection bind(Context context, FloatVideoInfo info) {
        FloatVideoConnection connection = new FloatVideoConnection(info);
        context.bindService(new Intent(context, FloatVideoService.class), connection, Context.BIND_AUTO_CREATE);
        return connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof FloatVideoService.LocalBinder) {
            binder = (FloatVideoService.LocalBinder) service;
            binder.showFloatWindow(info);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    /** The service's window, or null while the service is not bound. */
    public FloatWindowController getFloatWindow() {
        FloatVideoService.LocalBinder current = binder;
        FloatVideoService floatService = current != null ? current.service : null;
        return floatService != null ? floatService.floatWindowView : null;
    }
}
