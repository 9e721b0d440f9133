package com.dalveren.livenesscheckaurora.biz;

import androidx.annotation.NonNull;

import com.dalveren.livenesscheckaurora.video.VideoUploader;

import java.io.File;

import org.json.JSONObject;

/**
 * Holds a {@link VideoUploader} built from the given file, id and config.
 */
public class LivenessRecordHolder {

  public final VideoUploader recorder;

  public LivenessRecordHolder(
      @NonNull File baseFile,
      @NonNull String sessionId,
      @NonNull JSONObject config) {
    recorder = new VideoUploader(baseFile, sessionId, config);
  }

}
