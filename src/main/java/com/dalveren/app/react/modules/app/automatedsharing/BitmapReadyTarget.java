/*
 * Image-loader target that receives the loaded bitmap and passes it on to a SaveBitmapTask posted
 * on ThreadExecutor. That task gets the same file name, promise resolver, sharing module and
 * callback id this target was built with. Saving and the later share step therefore run as
 * separate posted work, not inside the loader callback.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.thread.ThreadExecutor;
import com.dalveren.core.imageloader.target.SimpleTarget;
import com.dalveren.navigator.NavigatorResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public final class BitmapReadyTarget extends SimpleTarget {

    public final String fileName;
    public final PromiseResolver<DataResponse<NavigatorResult>> responder;
    public final AutomatedSharingModule owner;
    public final String callbackId;

    public BitmapReadyTarget(
        String fileName,
        PromiseResolver<DataResponse<NavigatorResult>> responder,
        AutomatedSharingModule owner, String callbackId) {
        this.fileName = fileName;
        this.responder = responder;
        this.owner = owner;
        this.callbackId = callbackId;
    }

    @Override
    public void onResourceReady(Object o) {
        // The cast assumes the load was requested as a bitmap, as ImageLoadTask does; any other
        // resource type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) o;

        ThreadExecutor.instance.post(new SaveBitmapTask(fileName, bitmap, responder, owner, callbackId));
    }
}
