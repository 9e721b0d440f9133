/*
 * Logs through Logger2.print, then asks the recorder to delete the file named by its zipName;
 * stopping does nothing else.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;

public final class StopRecordingTask implements Runnable {

    public final VideoUploader recorder;

    public StopRecordingTask(VideoUploader recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoUploader self = recorder;
        Logger2.print(null, VideoUploader.LOG_TAG, StringDecoder.decode(""));
        self.deleteFile(self.zipName);
    }
}
