/*
 * Image-loader target that receives the loaded bitmap and passes it on to a SaveBitmapTaskV2
 * posted on ThreadExecutor. That task gets the same file name, promise resolver, V2 sharing module
 * and callback id this target was built with. Saving and the later posting step therefore run as
 * separate posted work, not inside the loader callback.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.thread.ThreadExecutor;
import com.dalveren.core.imageloader.target.SimpleTarget;
import com.dalveren.navigator.NavigationData;
import com.dalveren.react.sdkv2.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse;

public final class BitmapReadyTargetV2 extends SimpleTarget {

    public final String fileName;
    public final PromiseResolver<DataResponse<NavigationData>> responder;
    public final AutomatedSharingModuleV2 owner;
    public final String callbackId;

    public BitmapReadyTargetV2(
        String fileName,
        PromiseResolver<DataResponse<NavigationData>> responder,
        AutomatedSharingModuleV2 owner, String callbackId) {
        this.fileName = fileName;
        this.responder = responder;
        this.owner = owner;
        this.callbackId = callbackId;
    }

    @Override
    public void onResourceReady(Object o) {
        // The cast assumes the load was requested as a bitmap, as ImageLoadTaskV2 does; any other
        // resource type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) o;

        ThreadExecutor.instance.post(new SaveBitmapTaskV2(fileName, bitmap, responder, owner, callbackId));
    }
}
