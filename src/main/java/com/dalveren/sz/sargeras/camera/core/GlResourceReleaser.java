/*
 * Tears down a CameraSurfaceHelper's GL resources in a fixed order: the SurfaceTexture, the OES
 * texture, the EGL core, then the native context. Last, it quits the helper's looper.
 */
package com.dalveren.sz.sargeras.camera.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public final class GlResourceReleaser implements Runnable {
    private static final String TAG = "l0";

    public final CameraSurfaceHelper owner;

    public GlResourceReleaser(CameraSurfaceHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final CameraSurfaceHelper owner = this.owner;
        if (owner.surfaceTexture != null) {
            owner.surfaceTexture.release();
            owner.surfaceTexture = null;
        }
        // A textureId of -1 means no texture exists. Deleting a texture needs a live GL context,
        // so this step comes before the EGL core is released.
        if (owner.textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{owner.textureId}, 0);
            owner.textureId = -1;
        }

        if (owner.eglCore != null) {
            owner.eglCore.release();
        }
        // The native context is deleted only if one was created and the session name is non-empty.
        // The context field is reset to 0 and session to null, so a later run skips this step.
        if (owner.eglContext != 0 && !owner.session.isEmpty()) {
            SSPEditorGLContext.deleteNativeContext(owner.session, owner.eglContext);
            SSPEditorLogger.i(TAG, "EglContext delete  session is " + owner.session + ", eglcontext is " + owner.eglContext);
            owner.eglContext = 0;
            owner.session = null;
        }
        owner.handler.getLooper().quit();
    }
}
