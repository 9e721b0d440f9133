package com.dalveren.livenesscheckaurora;

import androidx.annotation.NonNull;

import java.io.File;

/** Hears how a liveness check goes: its session, states, colours, files and result. */
public interface LivenessCheckListener {

    void onGeneratedUUID(@NonNull String uuid);

    void onNativeLog(@NonNull String message);

    void onStateChanged(int state);

    void onColorChange(int color);

    /** The check's result with the business and SDK session ids. */
    void onResult(int livenessResult, int state, String bizSessionId, String sdkSessionId);

    void onResult(int result, @NonNull String progress);

    void onSaveDebugFile(@NonNull File file, @NonNull String desc);

    void onSaveCaptureImage(@NonNull File file);

    void onExtraInfo(int extraType, @NonNull String info);
}
