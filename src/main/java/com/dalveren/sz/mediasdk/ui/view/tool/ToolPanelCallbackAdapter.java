/*
 * Of the record button callbacks, seven reach the owner's recordCallback: stop, mode change,
 * progress, pause, resume, visibility and action. Step, start, state detail, text, reset and
 * message are dropped. The owner's field is read again on every call, so a callback set or cleared
 * later takes effect at once.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.RecordButtonHelper;

/**
 * Forwards a subset of record button callbacks to the owner's listener.
 */
public class ToolPanelCallbackAdapter implements RecordButtonHelper.Callback {

    public final CameraRecordToolbar owner;

    public ToolPanelCallbackAdapter(CameraRecordToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void onStepChanged(int len) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStateDetail(int state, String text, boolean showCancel, boolean showRemove,
                              boolean showBack, String countDownS) {
    }

    @Override
    public void onStop() {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onStop();
        }
    }

    @Override
    public void onModeChanged(boolean enhanceModeEnable, boolean lowLightEnable,
                              boolean flipEnable) {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onModeChanged(enhanceModeEnable, lowLightEnable, flipEnable);
        }
    }

    @Override
    public void onTextChanged(String text, boolean countDownShow) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onProgress(int progress) {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onPause() {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onResume();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean animate) {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        if (null != listener) {
            listener.onVisibilityChanged(visible, animate);
        }
    }

    @Override
    public void onMessage(int what, String content) {
    }

    @Override
    public boolean onAction(int action) {
        RecordButtonHelper.Callback listener = owner.recordCallback;
        return (null == listener) || listener.onAction(action);
    }
}
